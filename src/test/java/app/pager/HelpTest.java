package app.pager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest {
    @Test
    public void helpPagesForwardAndBackAndTheRightSoftKeyReturns() {
        Game.atMenu();
        Game.key(Game.DOWN);
        Game.key(Game.FIRE);
        assertEquals(5, Game.state());
        assertEquals(0, Game.get("hintTimer"));
        Game.key(Game.DOWN);
        assertEquals(1, Game.get("hintTimer"));
        Game.key(Game.UP);
        Game.key(Game.UP);
        assertEquals(7, Game.get("hintTimer"));
        Game.key(Game.FIRE);
        assertEquals(0, Game.get("hintTimer"));
        Game.key(Game.RIGHT_SOFT);
        assertEquals(2, Game.state());
    }
}
