/*
 * Checks that choosing the last menu item shuts the MIDlet down: Fzwz's static instance field,
 * read by reflection, is set while the menu shows and becomes null after the exit.
 */
package app.pager;

import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitDestroysTheMidlet() throws Exception {
        Game.atMenu();
        Field instance = Fzwz.class.getDeclaredField("instance");
        instance.setAccessible(true);
        assertNotNull(instance.get(null));
        // UP from the first item wraps to the last, index 2.
        Game.key(Game.UP);
        Game.expect("menuSelection", 2);
        Game.key(Game.FIRE);
        // quitApp clears the instance once destroyApp and notifyDestroyed have returned.
        Game.waitFor("exit", () -> {
            try {
                return instance.get(null) == null;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
