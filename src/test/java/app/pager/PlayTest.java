/*
 * Drives play with real key events after setting the screen's fields while paused, where no frame
 * runs: walking and attacking, scrolling into a wave, a hit lowering enemy health, a broken
 * container dropping an item, and a knock-back costing a life or ending the game.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {
    /** Pauses play with no objects left and the player standing at x. */
    private static void standAt(int x) {
        Game.inPlay();
        Game.pause();
        Game.clearSlots();
        Game.set("actionId", 0);
        Game.set("playerX", x);
        Game.set("playerY", Game.get("baseY"));
        Game.set("facingLeft", false);
    }

    /** Puts an object of the given type and state in slot 0. */
    private static void place(int type, int state, int x, int y) {
        Game.ints("enemyType")[0] = type;
        Game.ints("enemyState")[0] = state;
        Game.ints("enemyX")[0] = x;
        Game.ints("enemyY")[0] = y;
        // The base equals y, so the object starts at no height above it.
        Game.ints("enemyBaseY")[0] = y;
        Game.flags("enemyFacingLeft")[0] = true;
        Game.flags("enemyAlive")[0] = true;
    }

    @Test
    public void playerWalksAndAttacks() {
        standAt(40);
        Game.resume();
        Game.display().keyPressed(Game.RIGHT);
        Game.waitFor("walk", () -> (Integer) Game.get("playerX") > 60);
        Game.display().keyReleased(Game.RIGHT);
        Game.waitFor("idle", () -> (Integer) Game.get("actionId") == 0);
        Game.hold(Game.FIRE, 0);
        // Any action id from 11 to 14 counts as the attack, and the next wait checks that it ends
        // by itself with no key held.
        Game.waitFor("attack", () -> (Integer) Game.get("actionId") >= 11 && (Integer) Game.get("actionId") <= 14);
        Game.waitFor("attack ends", () -> (Integer) Game.get("actionId") == 0);
    }

    @Test
    public void scrollingBringsTheNextWave() {
        standAt(116);
        // From x 116 with levelTimer 12, walking right scrolls the background and advances the
        // timer; by the time slot 0 comes alive it is at least 16.
        Game.set("levelTimer", 12);
        int scrolled = (Integer) Game.get("backgroundOffset");
        Game.resume();
        Game.display().keyPressed(Game.RIGHT);
        Game.waitFor("wave", () -> Game.flags("enemyAlive")[0]);
        Game.display().keyReleased(Game.RIGHT);
        assertTrue((Integer) Game.get("levelTimer") >= 16);
        assertTrue(scrolled != (Integer) Game.get("backgroundOffset"));
        // The wave puts type 6 in slot 0 and type 20 in slot 15.
        assertEquals(6, Game.ints("enemyType")[0]);
        assertEquals(20, Game.ints("enemyType")[15]);
    }

    @Test
    public void anAttackTakesEnemyHitPoints() {
        standAt(60);
        int baseY = (Integer) Game.get("baseY");
        place(9, 3, 75, baseY);
        Game.ints("enemyHealth")[0] = 20;
        Game.ints("enemyStateTimer")[0] = -100; // keeps the enemy staggered in place
        Game.resume();
        Game.hold(Game.FIRE, 0);
        // One hit on the enemy 15 to the right takes 2 points, 20 to 18.
        Game.waitFor("hit", () -> Game.ints("enemyHealth")[0] == 18);
    }

    @Test
    public void aContainerBrokenAfterAnObjectInState11DropsItsItem() {
        standAt(40);
        Game.call("spawnObject", 100, 190, 12, 11, true); // slot 15; state 11's frame tables end at type 15
        Game.call("spawnObject", 200, 180, 19, 30, false); // slot 16, just broken
        Game.ints("enemyStateTimer")[16] = 0;
        // inDialog stays set, so the game's loop runs no frame and each one runs here.
        Game.set("screenState", 8);
        for (int frame = 0; frame < 20 && Game.flags("enemyAlive")[16]; frame++) {
            Game.call("update");
        }
        // The dropped item appears in slot 0 as type 26.
        assertEquals(26, Game.ints("enemyType")[0]);
        // State 21 is put back so that resume's FIRE acts on the pause menu and play restarts from
        // there.
        Game.set("screenState", 21);
        Game.resume();
    }

    /** Throws an object at the player, who has the given lives and one point of energy left. */
    private static void knockBack(int lives) {
        standAt(100);
        Game.set("lifeCount", lives);
        Game.set("energy", 1);
        // Type 15 in state 22, 30 to the right and 5 below the player's base.
        place(15, 22, 130, (Integer) Game.get("baseY") + 5);
        Game.resume();
    }

    @Test
    public void aKnockBackWithNoEnergyLeftCostsALife() {
        knockBack(2);
        Game.waitFor("life lost", () -> (Integer) Game.get("lifeCount") == 1);
        // Losing the life refills energy to 6 and play goes on in state 8.
        assertEquals(6, Game.get("energy"));
        assertEquals(8, Game.state());
    }

    @Test
    public void gameOverReturnsToTheMenu() {
        knockBack(0);
        // With no lives left the hit ends the run, and the game returns to the menu by itself.
        Game.waitFor("game over", () -> (Boolean) Game.get("gameOver"));
        Game.waitFor("menu", () -> Game.state() == 2);
    }
}
