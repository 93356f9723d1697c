/*
 * Walks the hero onto quest tiles of the world map and checks the messages, items, tile changes
 * and game state that follow, reading tiles from the live array getMap returns. readAll closes
 * each message so the next key moves the hero again; the last test runs the loop and samples
 * painted pixels through the ending's stages.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The quest on map 1, each step walked onto its tile through DTSceneManager.keyPressed. */
public class QuestTest {
	static DTItem item(int id) {
		return new DTItem("", id, 1, 40);
	}

	static int count(Phone p, int id) {
		// Counts held entries with the id, not their quantities.
		int n = 0;
		for (int i = 0; i < p.hero.getAllHeroItems().getSize(); i++) {
			if (p.hero.getAllHeroItems().getItem(i).getItemID() == id) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void tabletsShowTheirInscriptions() {
		Phone p = new Phone().play();
		p.at(12, 35);
		p.press(Phone.UP);
		assertEquals(DTCharacterSprite.CHATDISPLAY, p.hero.getDisplayMode());
		assertTrue(p.hero.getMessagePaint().startsWith("碑文上写着: 照着地之神的指引"));
		p.readAll();
		p.at(41, 3);
		p.press(Phone.UP);
		assertEquals("碑文上写着: 这里沙漠走廊.", p.hero.getMessagePaint());
	}

	@Test
	public void ringThenChestsGiveDragonSwordAndHelmet() {
		Phone p = new Phone().play();
		int[][] world = p.map.getMap();
		p.at(52, 20);
		p.press(Phone.UP);
		// Before the ring is held, the chest tile [18][52] is still 0.
		assertEquals("no chest before the ring", 0, world[18][52]);

		p.at(51, 42);
		p.press(Phone.UP);
		assertEquals("取得 龙之戒", p.hero.getMessagePaint());
		assertTrue(p.hero.hasItem(420));
		p.readAll();
		p.press(Phone.DOWN);
		// Stepping off after reading leaves the emptied chest tile at 0.
		assertEquals(0, world[41][51]);

		openChest(p, 52, 18, 37, 115);
		// Taking sword 115 takes away knife 101.
		assertFalse("the knife is given up", p.hero.hasItem(101));
		openChest(p, 19, 51, 32, 225);
	}

	/** Walks up onto the chest at (x, y): it shows as tile, gives the item, then turns to sand. */
	static void openChest(Phone p, int x, int y, int tile, int id) {
		int[][] world = p.map.getMap();
		// The first UP brings the hero beside the chest, where its tile is checked; the second
		// takes the item.
		p.at(x, y + 2);
		p.press(Phone.UP);
		assertEquals(tile, world[y][x]);
		p.press(Phone.UP);
		assertTrue(p.hero.hasItem(id));
		p.readAll();
		p.press(Phone.DOWN);
		assertEquals(0, world[y][x]);
	}

	@Test
	public void holySwordIsGivenOnceAndBirdGives500Exp() {
		Phone p = new Phone().play();
		p.at(59, 60);
		p.press(Phone.UP);
		assertEquals("取得 最强之剑 圣雷剑", p.hero.getMessagePaint());
		p.readAll();
		p.press(Phone.DOWN, Phone.UP);
		// Coming back onto the emptied tile gives no second sword.
		assertEquals(1, count(p, 125));
		assertEquals(0, p.map.getMap()[59][59]);

		p.at(43, 44);
		p.press(Phone.UP);
		assertTrue(p.hero.getMessagePaint().startsWith("路行鸟"));
		assertEquals(500, ((Integer) Phone.field(p.hero, "exp")).intValue());
		p.readAll();
		p.press(Phone.FIRE);
		// After the bird's message FIRE opens no further talk, and the 500 exp leave the hero at
		// level 2.
		assertEquals("the bird's magic works once", 0, p.hero.getDisplayMode());
		assertEquals(2, ((Integer) Phone.field(p.hero, "lv")).intValue());
	}

	@Test
	public void bridgeOpensToTheLairOnlyWithSwordAndHelmet() {
		Phone p = new Phone().play();
		p.at(43, 5);
		p.press(Phone.RIGHT);
		// Clears the sprites so none stands in the way of the walk.
		p.sprites.removeAllSprite();
		p.hero.addItemToHero(item(115));
		p.press(Phone.RIGHT);
		assertEquals("closed with the sword alone", 43, p.hero.getMapArrayIndexX());

		p.hero.addItemToHero(item(225));
		p.press(Phone.RIGHT);
		// With both 115 and 225 held, the rock at [5][44] becomes DESERT (4).
		assertEquals(4, p.map.getMap()[5][44]);
		p.press(Phone.RIGHT, Phone.RIGHT, Phone.DOWN, Phone.DOWN);
		for (int i = 0; i < 11; i++) {
			p.press(Phone.RIGHT);
		}
		// The walk ends in region (7,0), where the dragon speaks.
		assertEquals(7, p.hero.getMapX());
		assertEquals(0, p.hero.getMapY());
		assertTrue("the dragon speaks", p.hero.getMessagePaint().startsWith("没想到你竟然能达到这里"));
	}

	@Test
	public void lairSpeechesThenTheEnding() throws Exception {
		Phone p = new Phone().play();
		p.at(56, 6);
		p.press(Phone.UP);
		assertTrue(p.hero.getMessagePaint().startsWith("没想到"));
		assertEquals("the spirits", 11, p.sprites.size());
		p.readAll();
		p.press(Phone.DOWN);
		// While the 11 spirits remain, stepping back gives no closing speech.
		assertEquals("no closing speech while sprites remain", 0, p.hero.getDisplayMode());

		p.sprites.removeAllSprite();
		p.press(Phone.UP);
		assertTrue(p.hero.getMessagePaint().startsWith("呜...你果然是"));
		p.readAll();
		p.press(Phone.UP);
		// After the closing speech the next UP ends the game (state 5).
		assertEquals("GAME_END", 5, p.state());

		// The loop advances the ending's clock; each stage is drawn once, as the display paints.
		p.midlet.startApp();
		int[] seen = new int[5];
		long end = System.currentTimeMillis() + 12000;
		int stage = 0;
		while (stage < 4 && System.currentTimeMillis() < end) {
			p.paint();
			stage = ((Integer) Phone.field(p.canvas, "cgstate")).intValue();
			// Only the first frame of each stage is sampled; stage 1 must be black at (2,2).
			if (stage > 0 && seen[stage] == 0) {
				seen[stage] = p.pixel(10, 10);
				if (stage == 1) {
					assertEquals(0, p.pixel(2, 2));
				}
			}
			Thread.sleep(50);
		}
		p.midlet.pauseApp();
		assertEquals("The End", 4, stage);
		assertEquals("first picture", 0x606060, seen[2]);
		assertEquals("second picture", 0x606060, seen[3]);
		assertEquals("The End on black", 0, seen[4]);
	}
}
