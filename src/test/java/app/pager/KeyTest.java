package app.pager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyTest {
    @Test
    public void keyReleasedClearsOnlyItsOwnBit() {
        Game.atMenu();
        Game.display().keyPressed(49);
        Game.display().keyPressed(50);
        assertEquals(0x20000 | 0x40000, Game.get("hoverIndex"));
        Game.display().keyReleased(49);
        assertEquals(0x40000, Game.get("hoverIndex"));
        Game.display().keyPressed(Game.LEFT);
        assertEquals(0x40000 | 0x100000, Game.get("hoverIndex"));
        Game.display().keyReleased(Game.LEFT);
        assertEquals(0x40000, Game.get("hoverIndex"));
        Game.display().keyReleased(50);
        assertEquals(0, Game.get("hoverIndex"));
    }
}
