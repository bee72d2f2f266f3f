/*
 * Checks that the logos, state 1, come before the menu, which ends with both slot x values at 128
 * and its image loaded.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void logosGiveWayToTheMenu() {
        Game.start();
        Game.waitFor("logos", () -> Game.state() == 1);
        Game.atMenu();
        assertEquals(128, Game.get("leftSlotX"));
        assertEquals(128, Game.get("middleSlotX"));
        assertTrue(Game.get("menuImage") != null);
    }
}
