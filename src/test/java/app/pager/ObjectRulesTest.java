/*
 * Calls the screen's private slot methods through reflection, each test starting with every slot
 * freed: where spawnObject puts a type and how it fills the slot, which objects getCollisionSide
 * sees, and what startShot does in mode 0 and mode 3.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ObjectRulesTest {
    @Before
    public void emptySlots() {
        Game.start();
        Game.clearSlots();
    }

    private static int side(int x, int y) {
        return (Integer) Game.call("getCollisionSide", x, y, 20, 30);
    }

    @Test
    public void collisionSideComesFromLiveObjectsInSlots15To22() {
        // A type 19 container at (100, 100), raised 10 above its base: half its type's width is 16.
        Game.call("spawnObject", 100, 130, 19, 0, true);
        // spawnObject set the base of slot 15, the first of the range, to the given 130; it is
        // overwritten here.
        Game.ints("enemyBaseY")[15] = 110;
        // Around the centre (100, 100): x 95 gives 1, x 105 gives 2, y 108 gives 3, y 92 gives 4,
        // and x 150, beyond the half width of 16, gives 5.
        assertEquals(1, side(95, 101));
        assertEquals(2, side(105, 101));
        assertEquals(3, side(100, 108));
        assertEquals(4, side(100, 92));
        assertEquals(5, side(150, 101));

        // Moving only the base, to 20 below the object, turns the point that gave 1 into 5.
        Game.ints("enemyBaseY")[15] = 120;
        assertEquals(5, side(95, 101));

        Game.clearSlots();
        // Type 9 goes to slot 0, outside 15 to 22, so the same point now gives 5.
        Game.call("spawnObject", 100, 100, 9, 0, true);
        Game.ints("enemyBaseY")[0] = 100;
        assertEquals(5, side(95, 101));
    }

    @Test
    public void spawnObjectFillsTheRangeOfItsType() {
        int[] typeHealth = Game.ints("typeHealth");
        // Set first so the last check shows that false leaves the base as it was.
        Game.ints("enemyBaseY")[15] = -1;
        Game.call("spawnObject", 50, 200, 19, 30, false);
        assertTrue(Game.flags("enemyAlive")[15]);
        // Type 19 sits 30 less than the given y: 200 gives 170.
        assertEquals(170, Game.ints("enemyY")[15]);
        assertEquals(30, Game.ints("enemyState")[15]);
        assertFalse(Game.flags("enemyFacingLeft")[15]);
        assertEquals(typeHealth[19], Game.ints("enemyHealth")[15]);
        assertEquals(-1, Game.ints("enemyBaseY")[15]);

        // Slot 15 is taken, so this goes to 16, and true sets its base to the given y.
        Game.call("spawnObject", 60, 200, 12, 11, true);
        assertEquals(12, Game.ints("enemyType")[16]);
        assertEquals(200, Game.ints("enemyBaseY")[16]);

        Game.call("spawnObject", 70, 140, 9, 0, true);
        assertTrue(Game.flags("enemyAlive")[0]);
        assertEquals(140, Game.ints("enemyY")[0]);
        assertEquals(typeHealth[9], Game.ints("enemyHealth")[0]);

        for (int i = 0; i < 6; i++) {
            Game.call("spawnObject", 80, 200, 20, 0, true);
        }
        assertEquals(20, Game.ints("enemyType")[22]);
        // With 15 to 22 all alive after six type 20 spawns, no slot takes the type 21 spawn, and
        // free slot 1 stays empty.
        Game.call("spawnObject", 90, 200, 21, 0, true);
        for (int slot = 0; slot < 30; slot++) {
            assertTrue(slot + " took the spawn", Game.ints("enemyType")[slot] != 21);
        }
        assertFalse(Game.flags("enemyAlive")[1]);
    }

    @Test
    public void startShotModeZeroOnlyBlocksAndOtherModesPlaceTheShot() {
        // Set first so mode 0 can be seen to leave the shot's position and activity alone.
        Game.set("shotX", -1);
        Game.set("shotActive", false);
        Game.set("attackPhase", 0);
        Game.call("startShot", 10, 20, 0, true);
        assertEquals(0, Game.get("shotType"));
        assertTrue((Boolean) Game.get("shotBlocked"));
        assertTrue((Boolean) Game.get("swingFacingLeft"));
        assertEquals(1, Game.get("attackPhase"));
        assertEquals(-1, Game.get("shotX"));
        assertFalse((Boolean) Game.get("shotActive"));

        Game.set("attackPhase", 0);
        Game.call("startShot", 10, 20, 3, false);
        assertEquals(3, Game.get("shotType"));
        assertEquals(10, Game.get("shotX"));
        assertEquals(20, Game.get("shotY"));
        assertFalse((Boolean) Game.get("shotFacingLeft"));
        assertTrue((Boolean) Game.get("shotActive"));
        assertEquals(1, Game.get("attackPhase"));
    }
}
