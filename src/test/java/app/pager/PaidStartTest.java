/*
 * Checks that the first menu item stops at the licence error, clears busy and stays on the menu,
 * state 2.
 */
package app.pager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PaidStartTest {
    @Test
    public void theFirstItemEndsAtTheLicenceCheck() {
        Game.atMenu();
        Game.key(Game.FIRE);
        Game.waitFor("licence check", () -> "程序不合法".equals(Game.get("errorMessage")));
        Game.expect("busy", false);
        Game.sleep(300);
        assertEquals(2, Game.state());
    }
}
