import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * The game as the phone runs it: MicroEmulator's windowless phone with an in-memory record
 * store, a new MainWin for each Phone, keys handed to its GameCanvas and frames painted into a
 * 128x128 image.
 */
public class Phone {
	static final int PAUSE = Canvas.KEY_NUM1, UP = Canvas.KEY_NUM2, LEFT = Canvas.KEY_NUM4,
			FIRE = Canvas.KEY_NUM5, RIGHT = Canvas.KEY_NUM6, DOWN = Canvas.KEY_NUM8,
			STAR = Canvas.KEY_STAR, POUND = Canvas.KEY_POUND;

	static {
		try {
			Common emulator = (Common) field(new Headless(), "emulator");
			ArrayList params = new ArrayList();
			// Record stores live in memory, so a game saved by one Phone can be loaded by a later
			// Phone in the same JVM.
			params.add("--rms");
			params.add("memory");
			emulator.initParams(params, new DeviceEntry("Default device", null,
					"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	final MainWin midlet = new MainWin();
	/**
	 * Field initialisers run in order, and each one reads a private field of the object built
	 * above it.
	 */
	final GameCanvas canvas = (GameCanvas) field(midlet, "game");
	final DTSceneManager scene = (DTSceneManager) field(canvas, "scenemanager");
	final DTCharacterSprite hero = scene.getHero();
	final DTSpriteManager sprites = (DTSpriteManager) field(scene, "spritemanager");
	final DTMapManager map = (DTMapManager) field(scene, "mapmanager");
	final Image screen = Image.createImage(128, 128);

	static Object field(Object o, String name) {
		try {
			// getDeclaredField finds only fields declared on o's own class, not inherited ones.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	int state() {
		return ((Integer) field(canvas, "gamestate")).intValue();
	}

	/** Title, then the menu's first entry: a new game. */
	Phone play() {
		press(FIRE, FIRE);
		return this;
	}

	void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			canvas.keyPressed(keys[i]);
		}
	}

	/** Puts the hero on a tile, as a test's starting point. */
	void at(int x, int y) {
		hero.setMapArrayIndexX(x);
		hero.setMapArrayIndexY(y);
	}

	/** Closes the chat box with 5, page by page. */
	void readAll() {
		while (hero.getDisplayMode() == DTCharacterSprite.CHATDISPLAY) {
			press(FIRE);
		}
	}

	DTMonsterSprite monster(int x, int y, int hp, int hit, int exp) {
		DTMonsterSprite m = new DTMonsterSprite(null, 16, 16, hp, hit, exp, 0, 100);
		m.setMapArrayIndexX(x);
		m.setMapArrayIndexY(y);
		sprites.addSprite(m);
		return m;
	}

	void paint() {
		canvas.paint(screen.getGraphics());
	}

	int pixel(int x, int y) {
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so tests compare plain 0xRRGGBB colours.
		return rgb[0] & 0xffffff;
	}
}
