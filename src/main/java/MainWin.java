/*
 * MIDlet entry point that creates and shows the game canvas, then passes platform start and pause
 * calls on to the canvas's game-loop thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainWin extends MIDlet{
	private GameCanvas game;

	public MainWin(){
		game=new GameCanvas(this);
		//display the game canvas first.
        Display.getDisplay(this).setCurrent(game);
	}
	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void startApp() {
		// Runs again after each pause; doStartApp only starts a new loop thread when none is
		// current.
		game.doStartApp();
	}

	public void pauseApp() {
		game.doPauseApp();
	}

}
