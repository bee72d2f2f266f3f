package app.pager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Fzwz in MicroEmulator's Headless host and reaches into the running ResourceScreen. */
final class Game {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static ResourceScreen screen;

    private Game() {
    }

    /** Starts the MIDlet once per test JVM and waits for its canvas to be shown. */
    static ResourceScreen start() {
        if (screen == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[]{"--appclassloader", "system", Fzwz.class.getName()});
            for (int i = 0; i < 200 && screen == null; i++) {
                DisplayAccess display = display();
                if (display != null && display.getCurrent() instanceof ResourceScreen) {
                    screen = (ResourceScreen) display.getCurrent();
                } else {
                    sleep(50);
                }
            }
        }
        return screen;
    }

    /** Starts the game and waits until the menu has slid in and takes keys. */
    static ResourceScreen atMenu() {
        start();
        waitFor("menu", () -> state() == 2 && (Boolean) get("running"));
        return screen;
    }

    /** Starts behind the licence check, as a paid result does, and waits for the role screen. */
    static ResourceScreen atRoleSelect() {
        atMenu();
        call("applyChanges");
        waitFor("role select", () -> state() == 20 && get("roleText") != null);
        return screen;
    }

    /** Confirms the first role and waits through the loading bar until play. */
    static ResourceScreen inPlay() {
        if (start() != null && state() != 8) {
            atRoleSelect();
            key(FIRE);
            waitFor("play", () -> state() == 8);
        }
        return screen;
    }

    /** Opens the pause menu, where update() does not run, so the scene can be set up. */
    static void pause() {
        key(LEFT_SOFT);
        waitFor("pause", () -> state() == 21);
    }

    /** Picks "continue" in the pause menu. */
    static void resume() {
        key(FIRE);
        waitFor("play", () -> state() == 8);
    }

    /** Frees every object slot. */
    static void clearSlots() {
        java.util.Arrays.fill(flags("enemyAlive"), false);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key the way the emulator's keypad sends it. */
    static void key(int keyCode) {
        hold(keyCode, 0);
        sleep(250);
    }

    /** Holds a key down for ms milliseconds, then releases it. */
    static void hold(int keyCode, long ms) {
        display().keyPressed(keyCode);
        sleep(ms);
        display().keyReleased(keyCode);
    }

    static int state() {
        return (Integer) get("screenState");
    }

    static void waitFor(String what, BooleanSupplier condition) {
        if (!holdsWithin30s(condition)) {
            throw new AssertionError("timed out waiting for " + what + " (screenState " + state() + ")");
        }
    }

    /** Waits until a field of the screen holds value, as a key's effect comes a frame or more later. */
    static void expect(String name, Object value) {
        expect(screen, name, value);
    }

    /** Waits until a field of target holds value; fails with the value it holds at the end. */
    static void expect(Object target, String name, Object value) {
        if (!holdsWithin30s(() -> Objects.equals(value, get(target, name)))) {
            throw new AssertionError("timed out waiting for " + name + " " + value + ", still " + get(target, name));
        }
    }

    private static boolean holdsWithin30s(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(20);
        }
        return true;
    }

    static Object get(String name) {
        return get(screen, name);
    }

    /** Reads a private field of the screen or of another of the game's objects. */
    static Object get(Object target, String name) {
        try {
            return field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static void set(String name, Object value) {
        try {
            field(ResourceScreen.class, name).set(screen, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static int[] ints(String name) {
        return (int[]) get(name);
    }

    static boolean[] flags(String name) {
        return (boolean[]) get(name);
    }

    static Object call(String name, Object... args) {
        for (Method m : ResourceScreen.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(screen, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(name);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
