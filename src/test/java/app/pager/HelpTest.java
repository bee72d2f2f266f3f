package app.pager;

import org.junit.Test;

public class HelpTest {
    @Test
    public void helpPagesForwardAndBackAndTheRightSoftKeyReturns() {
        Game.atMenu();
        Game.key(Game.DOWN);
        Game.expect("bottomRow", 1);
        Game.key(Game.FIRE);
        Game.expect("state2", 5);
        Game.expect("hintTimer", 0);
        Game.key(Game.DOWN);
        Game.expect("hintTimer", 1);
        Game.key(Game.UP);
        Game.expect("hintTimer", 0);
        Game.key(Game.UP);
        Game.expect("hintTimer", 7);
        Game.key(Game.FIRE);
        Game.expect("hintTimer", 0);
        Game.key(Game.RIGHT_SOFT);
        Game.expect("state2", 2);
    }
}
