/*
 * Skips through both stages by setting levelTimer while paused: 354 ends stage one and loads level
 * 2, and 401 in stage two clears the game and returns to the menu with level back at 1.
 */
package app.pager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Stage2Test {
    @Test
    public void stageOneLeadsToStageTwoAndItsClearToTheMenu() {
        Game.inPlay();
        Game.pause();
        Game.clearSlots();
        Game.set("levelTimer", 354);
        Game.resume();
        Game.waitFor("stage 2 loader", () -> (Integer) Game.get("level") == 2);
        Game.waitFor("stage 2", () -> Game.state() == 8);

        Game.pause();
        Game.clearSlots();
        Game.set("levelTimer", 401);
        Game.resume();
        Game.waitFor("clear", () -> (Boolean) Game.get("gameCleared"));
        Game.waitFor("menu", () -> Game.state() == 2);
        assertEquals(1, Game.get("level"));
    }
}
