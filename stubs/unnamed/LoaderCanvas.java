/*
 * Stand-in for the billing SDK's canvas (unnamed.LoaderCanvas), which no registry serves. It is no
 * billing service: it paints through drawContent, hands keys to onKey, starts the game's own loop
 * on the first paint and answers every purchase as unpaid. It holds no signing key and makes none.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public abstract class LoaderCanvas extends Canvas {
    private Thread loop;

    /** resource names the SDK's own configuration, which the stand-in does not need. */
    public LoaderCanvas(MIDlet midlet, String resource, int mode) {
    }

    public abstract boolean drawContent(Graphics g);

    protected abstract boolean onKey(int keyCode);

    protected abstract void onFinished(int result);

    public abstract void runStandalone();

    protected void paint(Graphics g) {
        if (loop == null) {
            loop = new Thread() {
                public void run() {
                    runStandalone();
                }
            };
            loop.start();
        }
        drawContent(g);
    }

    protected void keyPressed(int keyCode) {
        onKey(keyCode);
    }

    /** Begins a purchase: with no billing service behind it, the answer is unpaid, at once. */
    protected void start2(String message, int item, boolean confirm) {
        onFinished(0);
    }

    /** The SDK signs value with its private key; the stand-in has none and hands it back unsigned. */
    protected int encrypt(int value) {
        return value;
    }

    /** The SDK's record of a completed purchase; the stand-in never completes one. */
    protected void saveProgress() {
    }
}
