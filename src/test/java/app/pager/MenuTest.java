package app.pager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {
    @Test
    public void upAndDownMoveOverTheThreeItems() {
        Game.atMenu();
        assertEquals(0, Game.get("bottomRow"));
        Game.key(Game.DOWN);
        assertEquals(1, Game.get("bottomRow"));
        Game.key(Game.DOWN);
        assertEquals(2, Game.get("bottomRow"));
        Game.key(Game.DOWN);
        assertEquals(0, Game.get("bottomRow"));
        Game.key(Game.UP);
        assertEquals(2, Game.get("bottomRow"));
    }
}
