package app.pager;

import org.junit.Test;

public class KeyTest {
    /** Key events reach the canvas on the emulator's event thread, so wait for their effect. */
    private static void expectHeld(int bits) {
        Game.waitFor("held bits " + Integer.toHexString(bits), () -> (Integer) Game.get("hoverIndex") == bits);
    }

    @Test
    public void keyReleasedClearsOnlyItsOwnBit() {
        Game.atMenu();
        Game.display().keyPressed(49);
        Game.display().keyPressed(50);
        expectHeld(0x20000 | 0x40000);
        Game.display().keyReleased(49);
        expectHeld(0x40000);
        Game.display().keyPressed(Game.LEFT);
        expectHeld(0x40000 | 0x100000);
        Game.display().keyReleased(Game.LEFT);
        expectHeld(0x40000);
        Game.display().keyReleased(50);
        expectHeld(0);
    }
}
