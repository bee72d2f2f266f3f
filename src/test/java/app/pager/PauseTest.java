/*
 * Pauses play and tries each pause menu item, state 21: continue returns to play, help, state 5,
 * comes back to the pause menu on the right soft key, and the third item goes to the menu,
 * releasing the player frames.
 */
package app.pager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PauseTest {
    @Test
    public void pauseContinuesShowsHelpAndGoesToTheMenu() {
        Game.inPlay();
        Game.pause();
        assertTrue((Boolean) Game.get("inDialog"));
        Game.resume();
        assertFalse((Boolean) Game.get("inDialog"));

        Game.pause();
        Game.key(Game.DOWN);
        Game.expect("menuSelection", 1);
        Game.key(Game.FIRE);
        Game.expect("screenState", 5);
        Game.key(Game.RIGHT_SOFT);
        Game.expect("screenState", 21);

        // The pause menu comes back from help with item 0 selected, so two DOWNs reach item 2.
        Game.key(Game.DOWN);
        Game.expect("menuSelection", 1);
        Game.key(Game.DOWN);
        Game.expect("menuSelection", 2);
        Game.key(Game.FIRE);
        Game.expect("screenState", 2);
        // The images are released just after the state changes.
        Game.waitFor("released frames", () -> ((Image[]) Game.get("playerFrames"))[0] == null);
        Game.expect("inDialog", false);
    }
}
