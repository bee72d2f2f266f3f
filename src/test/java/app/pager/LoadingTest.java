/*
 * Confirms the second role and checks that the loading bar, state 7, passes step 5 and ends in
 * play, state 8, at level 1 with two lives and the checked images loaded.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LoadingTest {
    @Test
    public void theBarRunsToPlay() {
        Game.atRoleSelect();
        // DOWN moves the choice from role 0 to role 1.
        Game.key(Game.DOWN);
        Game.key(Game.FIRE);
        Game.waitFor("loading bar", () -> Game.state() == 7 && (Integer) Game.get("loadStep") > 5);
        Game.waitFor("play", () -> Game.state() == 8);
        assertEquals(1, Game.get("level"));
        assertEquals(2, Game.get("lifeCount"));
        assertNotNull(((Image[]) Game.get("playerFrames"))[22]);
        assertNotNull(((Image[]) Game.get("roleIcons"))[1]);
        assertNotNull(Game.get("backImage"));
        assertNotNull(Game.get("enemy26Image"));
    }
}
