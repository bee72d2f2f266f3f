package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class RoleSelectTest {
    private static String firstLine() {
        return ((String[]) Game.get(Game.get("keyHandler"), "lines"))[0];
    }

    private static Object rebuiltText(Object old) {
        Game.waitFor("description", () -> Game.get("keyHandler") != null && Game.get("keyHandler") != old);
        return Game.get("keyHandler");
    }

    @Test
    public void upDownChangeTheRoleAndRightLeftPageItsDescription() {
        Game.atRoleSelect();
        String[] roleNames = (String[]) Game.get("roleNames");
        assertEquals(0, Game.get("menuIndex"));
        Object text = Game.get("keyHandler");
        Game.key(Game.DOWN);
        assertEquals(1, Game.get("menuIndex"));
        text = rebuiltText(text);
        assertEquals(roleNames[1].substring(0, 4), firstLine().substring(0, 4));
        Game.key(Game.UP);
        Game.key(Game.UP);
        assertEquals(2, Game.get("menuIndex"));
        text = rebuiltText(text);
        assertEquals(roleNames[2].substring(0, 4), firstLine().substring(0, 4));

        // One line a page, so the description spans several pages.
        Game.set("rowCount", 1);
        Game.set("keyHandler", null);
        Object paged = rebuiltText(null);
        assertNotSame(text, paged);
        Game.key(Game.RIGHT);
        assertEquals(1, Game.get(paged, "currentPage"));
        Game.key(Game.LEFT);
        assertEquals(0, Game.get(paged, "currentPage"));
    }
}
