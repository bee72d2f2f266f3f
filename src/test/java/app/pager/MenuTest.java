/*
 * Checks that UP and DOWN move the menu selection over its three items, wrapping from 2 to 0 and
 * from 0 back to 2.
 */
package app.pager;

import org.junit.Test;

public class MenuTest {
    @Test
    public void upAndDownMoveOverTheThreeItems() {
        Game.atMenu();
        Game.expect("menuSelection", 0);
        Game.key(Game.DOWN);
        Game.expect("menuSelection", 1);
        Game.key(Game.DOWN);
        Game.expect("menuSelection", 2);
        Game.key(Game.DOWN);
        Game.expect("menuSelection", 0);
        Game.key(Game.UP);
        Game.expect("menuSelection", 2);
    }
}
