/*
 * MIDlet that builds a single ResourceScreen from the "/cd.d" resource when constructed and makes
 * it current each time the platform calls startApp; the static instance lets quitApp end the
 * application from any class.
 */
package app.pager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Fzwz extends MIDlet{
	private ResourceScreen screen;
	private static Fzwz instance;

	public Fzwz(){
		instance = this;
		String resource ="/cd.d";
		screen = new ResourceScreen(this,resource,-1);
	}
	protected void pauseApp() {

	}
	protected void startApp()  {
		Display display = Display.getDisplay(this);
		display.setCurrent(screen);
	}
	protected void destroyApp(boolean unconditional)  {
	}
	/**
	 * Needs the constructor to have run first; a second call throws NullPointerException because
	 * instance is cleared after notifyDestroyed.
	 */
	public static void quitApp(){
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}
}
