/*
 * Checks role selection, state 20: UP and DOWN change roleIndex with a wrap from 0 to 2, each
 * change rebuilds roleText from that role's description, and RIGHT and LEFT page through the
 * rebuilt text.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoleSelectTest {
    private static String firstLine() {
        return ((String[]) Game.get(Game.get("roleText"), "lines"))[0];
    }

    /**
     * Waits until roleText is a non-null object other than old, which is how a rebuild shows.
     */
    private static Object rebuiltText(Object old) {
        Game.waitFor("description", () -> Game.get("roleText") != null && Game.get("roleText") != old);
        return Game.get("roleText");
    }

    @Test
    public void upDownChangeTheRoleAndRightLeftPageItsDescription() {
        Game.atRoleSelect();
        String[] roleDescriptions = (String[]) Game.get("roleDescriptions");
        assertEquals(0, Game.get("roleIndex"));
        Object text = Game.get("roleText");
        Game.key(Game.DOWN);
        Game.expect("roleIndex", 1);
        text = rebuiltText(text);
        // Only the first four characters are compared, as wrapping can end the first line before
        // the description does.
        assertEquals(roleDescriptions[1].substring(0, 4), firstLine().substring(0, 4));
        Game.key(Game.UP);
        Game.expect("roleIndex", 0);
        text = rebuiltText(text);
        Game.key(Game.UP);
        Game.expect("roleIndex", 2);
        text = rebuiltText(text);
        assertEquals(roleDescriptions[2].substring(0, 4), firstLine().substring(0, 4));

        // One line a page, so the description spans several pages.
        Game.set("rowCount", 1);
        // Setting roleText to null makes the screen build a new one, which picks up rowCount 1.
        Game.set("roleText", null);
        Object paged = rebuiltText(null);
        assertNotSame(text, paged);
        assertTrue("the description wraps to several lines only with a CJK font", (Integer) Game.get(paged, "pageCount") > 1);
        Game.key(Game.RIGHT);
        Game.expect(paged, "currentPage", 1);
        Game.key(Game.LEFT);
        Game.expect(paged, "currentPage", 0);
    }
}
