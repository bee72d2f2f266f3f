package app.pager;

import org.junit.Test;

public class KeyTest {
    /** Key events reach the canvas on the emulator's event thread, so each bit is waited for. */
    @Test
    public void keyReleasedClearsOnlyItsOwnBit() {
        Game.atMenu();
        Game.display().keyPressed(49);
        Game.display().keyPressed(50);
        Game.expect("heldKeys", 0x20000 | 0x40000);
        Game.display().keyReleased(49);
        Game.expect("heldKeys", 0x40000);
        Game.display().keyPressed(Game.LEFT);
        Game.expect("heldKeys", 0x40000 | 0x100000);
        Game.display().keyReleased(Game.LEFT);
        Game.expect("heldKeys", 0x40000);
        Game.display().keyReleased(50);
        Game.expect("heldKeys", 0);
    }
}
