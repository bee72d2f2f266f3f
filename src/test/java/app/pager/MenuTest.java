package app.pager;

import org.junit.Test;

public class MenuTest {
    @Test
    public void upAndDownMoveOverTheThreeItems() {
        Game.atMenu();
        Game.expect("bottomRow", 0);
        Game.key(Game.DOWN);
        Game.expect("bottomRow", 1);
        Game.key(Game.DOWN);
        Game.expect("bottomRow", 2);
        Game.key(Game.DOWN);
        Game.expect("bottomRow", 0);
        Game.key(Game.UP);
        Game.expect("bottomRow", 2);
    }
}
