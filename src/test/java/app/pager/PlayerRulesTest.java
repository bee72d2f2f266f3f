/*
 * Calls loseLife and resetGame directly on the running screen and checks the fields they set: when
 * a life is spent, what a respawn resets, and how a new run starts.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PlayerRulesTest {
    @Before
    public void startDevice() {
        Game.start();
    }

    @Test
    public void loseLifeSpendsALifeOnlyAtZeroEnergyAndFreezesWithNoneLeft() {
        Game.set("lifeCount", 2);
        Game.set("energy", 3);
        Game.set("alive", true);
        // With energy 3 left, loseLife takes no life and the player stays alive.
        Game.call("loseLife");
        assertEquals(2, Game.get("lifeCount"));
        assertTrue((Boolean) Game.get("alive"));

        Game.set("energy", 0);
        Game.set("shotActive", true);
        // At zero energy a life goes, 2 to 1, energy refills to 6, the active shot ends, and the
        // player is put at y 120 with action 20.
        Game.call("loseLife");
        assertEquals(1, Game.get("lifeCount"));
        assertEquals(6, Game.get("energy"));
        assertTrue((Boolean) Game.get("alive"));
        assertFalse((Boolean) Game.get("shotActive"));
        assertEquals(120, Game.get("playerY"));
        assertEquals(20, Game.get("actionId"));
        assertEquals(2, Game.get("comboSide"));

        Game.set("lifeCount", 0);
        Game.set("energy", 0);
        // With no lives left the count stays at 0, and the player dies with gameOver set.
        Game.call("loseLife");
        assertEquals(0, Game.get("lifeCount"));
        assertFalse((Boolean) Game.get("alive"));
        assertTrue((Boolean) Game.get("gameOver"));
    }

    @Test
    public void resetGameStartsAFreshRunHigherAndFalling() {
        Game.set("lifeCount", 2);
        Game.set("gameOver", true);
        Game.call("resetGame", 0);
        // The run starts 40 above the base, y 80 against 120, with action 6.
        assertEquals(80, Game.get("playerY"));
        assertEquals(120, Game.get("baseY"));
        assertEquals(6, Game.get("actionId"));
        assertEquals(0, Game.get("comboSide"));
        assertEquals(6, Game.get("energy"));
        assertFalse((Boolean) Game.get("gameOver"));
    }
}
