/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui.DirectGraphics), which no registry serves: a small
 * working replacement with only the member that the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
    /**
     * Draws the image at (x, y) with the anchor; manipulation 8192 flips it horizontally, 0 draws
     * it as it is.
     */
    void drawImage(Image image, int x, int y, int anchor, int manipulation);
}
