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
        Game.expect("bottomRow", 1);
        Game.key(Game.FIRE);
        Game.expect("state2", 5);
        Game.key(Game.RIGHT_SOFT);
        Game.expect("state2", 21);

        Game.key(Game.DOWN);
        Game.expect("bottomRow", 1);
        Game.key(Game.DOWN);
        Game.expect("bottomRow", 2);
        Game.key(Game.FIRE);
        Game.expect("state2", 2);
        // The images are released just after the state changes.
        Game.waitFor("released frames", () -> ((Image[]) Game.get("playerFrames"))[0] == null);
        Game.expect("inDialog", false);
    }
}
