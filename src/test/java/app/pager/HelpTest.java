/*
 * Opens help from menu item 1 and checks that keys turn its pages and that the right soft key
 * returns to the menu, state 2.
 */
package app.pager;

import org.junit.Test;

public class HelpTest {
    @Test
    public void helpPagesForwardAndBackAndTheRightSoftKeyReturns() {
        Game.atMenu();
        Game.key(Game.DOWN);
        Game.expect("menuSelection", 1);
        Game.key(Game.FIRE);
        Game.expect("screenState", 5);
        Game.expect("helpPage", 0);
        Game.key(Game.DOWN);
        Game.expect("helpPage", 1);
        Game.key(Game.UP);
        Game.expect("helpPage", 0);
        // UP on page 0 wraps to the last page, 7.
        Game.key(Game.UP);
        Game.expect("helpPage", 7);
        Game.key(Game.FIRE);
        Game.expect("helpPage", 0);
        Game.key(Game.RIGHT_SOFT);
        Game.expect("screenState", 2);
    }
}
