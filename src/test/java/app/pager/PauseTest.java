package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        Game.key(Game.FIRE);
        assertEquals(5, Game.state());
        Game.key(Game.RIGHT_SOFT);
        assertEquals(21, Game.state());

        Game.key(Game.DOWN);
        Game.key(Game.DOWN);
        Game.key(Game.FIRE);
        assertEquals(2, Game.state());
        assertFalse((Boolean) Game.get("inDialog"));
        assertNull(((Image[]) Game.get("playerFrames"))[0]);
    }
}
