/*
 * Plays through a fresh Phone per test, pressing keys into GameCanvas, painting frames and reading
 * private fields by reflection. Several tests call moveMonster or autoCure directly to step time
 * without the loop thread; the pause test starts that thread and stops it before ending.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The jobs of play, through GameCanvas.keyPressed and paint as the phone hands them on. */
public class PlayTest {
	@Test
	public void menuTogglesAndStartsPlay() {
		Phone p = new Phone();
		p.press(Phone.FIRE);
		// FIRE on the title opens the menu (state 2); DOWN then UP leaves entry 0 chosen, and FIRE
		// starts play (state 4).
		assertEquals("menu", 2, p.state());
		p.press(Phone.DOWN);
		assertEquals(1, ((Integer) Phone.field(p.canvas, "menuchoice")).intValue());
		p.press(Phone.UP, Phone.FIRE);
		assertEquals("play", 4, p.state());
	}

	@Test
	public void savedGameIsLoadedFromTheMenu() throws Exception {
		try {
			// Removes any saved game first; the exception when no store exists is ignored.
			RecordStore.deleteRecordStore(DTCharacterSprite.HERORS);
		} catch (Exception e) {
		}
		Phone none = new Phone();
		none.press(Phone.FIRE, Phone.DOWN, Phone.FIRE);
		// Entry 1 loads; with no store the menu stays up, and a new game then gives the starting
		// knife and two herbs.
		assertEquals("no saved game: the menu stays up", 2, none.state());
		none.press(Phone.UP, Phone.FIRE);
		DTItemManager held = ((DTSceneManager) Phone.field(none.canvas, "scenemanager")).getHero().getAllHeroItems();
		assertEquals("a new game after it holds the hero's own items", 2, held.getSize());
		assertEquals("小刀", held.getItem(0).toString());
		assertEquals(1, held.getItem(0).getQuantity());
		assertEquals("药草", held.getItem(1).toString());
		assertEquals(2, held.getItem(1).getQuantity());

		Phone saver = new Phone().play();
		saver.hero.setLv(3);
		saver.hero.setAccount(77);
		saver.hero.addItemToHero(new DTItem("龙之剑", 115, 1, 40));
		// # opens the options menu and two DOWNs reach the save entry; the store is read after a
		// frame is painted.
		saver.press(Phone.POUND, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		saver.paint();
		RecordStore rs = RecordStore.openRecordStore(DTCharacterSprite.HERORS, false);
		// Record 1 holds dash-separated hero fields, level 3 first and money 77 last; record 2
		// lists id-quantity pairs, each followed by a dash: 101×1, 1×2, 115×1.
		assertEquals("3-20-20-1-1-0-5-77", new String(rs.getRecord(1)));
		assertEquals("101-1-1-2-115-1-", new String(rs.getRecord(2)));
		rs.closeRecordStore();

		Phone loader = new Phone();
		loader.press(Phone.FIRE, Phone.DOWN, Phone.FIRE);
		assertEquals(4, loader.state());
		assertEquals(3, ((Integer) Phone.field(loader.hero, "lv")).intValue());
		assertEquals(77, ((Integer) Phone.field(loader.hero, "account")).intValue());
		DTItemManager items = loader.hero.getAllHeroItems();
		assertEquals(3, items.getSize());
		assertEquals("小刀", items.getItem(0).toString());
		assertEquals(2, items.getItem(1).getQuantity());
		assertEquals("龙之剑", items.getItem(2).toString());
	}

	/** Enters the town and stands the hero below the townsperson at (x, y), facing up. */
	static Phone facing(int x, int y) {
		Phone p = new Phone().play();
		p.press(Phone.UP, Phone.RIGHT);
		// The townsperson blocks the step, so UP only turns the hero to face them.
		p.at(x, y + 1);
		p.press(Phone.UP);
		return p;
	}

	@Test
	public void talkTurnsPagesOf24Characters() {
		Phone p = facing(10, 4);
		p.press(Phone.FIRE);
		assertEquals(DTCharacterSprite.CHATDISPLAY, p.hero.getDisplayMode());
		String king = p.hero.getMessagePaint();
		assertTrue(king.startsWith("我是帕不尼加的国王"));
		p.paint();
		assertEquals("chat box border", 0xffffff, p.pixel(9, 40));
		int presses = 0;
		while (p.hero.getDisplayMode() == DTCharacterSprite.CHATDISPLAY) {
			p.press(Phone.FIRE);
			presses++;
		}
		// One press per 24-character page, rounded up: a 50-character speech takes (50+23)/24 = 3
		// presses.
		assertEquals((king.length() + 23) / 24, presses);
	}

	@Test
	public void shopSellsForMoney() {
		Phone p = facing(5, 10);
		p.press(Phone.FIRE);
		assertEquals(DTCharacterSprite.STOREDISPLAY, p.hero.getDisplayMode());
		// Three entries: three RIGHTs from 0 come back to 0, and LEFT from 0 wraps to 2.
		p.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
		assertEquals("6 wraps", 0, p.hero.getPurchaseItem());
		p.press(Phone.LEFT);
		assertEquals("4 wraps", 2, p.hero.getPurchaseItem());
		p.press(Phone.FIRE);
		assertEquals("the entry with id -1 buys nothing", 20, money(p));
		assertEquals(2, p.hero.getAllHeroItems().getSize());
		assertEquals(0, p.hero.getDisplayMode());

		// The store reopens and FIRE buys entry 0, herbs for 20, stacked onto the held herbs
		// instead of a new entry.
		p.press(Phone.FIRE, Phone.FIRE);
		assertEquals("herbs for 20", 0, money(p));
		assertEquals("held herbs count up", 3, p.hero.getAllHeroItems().getItem(1).getQuantity());

		// With 0 money entry 1 is refused and the list stays at two items.
		p.press(Phone.FIRE, Phone.RIGHT, Phone.FIRE);
		assertEquals("too little money", 2, p.hero.getAllHeroItems().getSize());
		p.hero.setAccount(50);
		p.press(Phone.FIRE, Phone.RIGHT, Phone.STAR);
		assertEquals("* leaves without buying", 50, money(p));
		assertEquals(0, p.hero.getDisplayMode());
		// Entry 1 costs 40: 50 − 40 = 10, and item id 2 is appended as a third entry.
		p.press(Phone.FIRE, Phone.RIGHT, Phone.FIRE);
		assertEquals(10, money(p));
		assertEquals(2, p.hero.getAllHeroItems().getItem(2).getItemID());
		assertEquals(1, p.hero.getAllHeroItems().getItem(2).getQuantity());
	}

	static int money(Phone p) {
		return ((Integer) Phone.field(p.hero, "account")).intValue();
	}

	@Test
	public void strikesKillAMonsterForExpMoneyAndALevel() {
		Phone p = new Phone().play();
		p.hero.setHitPoint(6);
		DTMonsterSprite slime = p.monster(3, 5, 10, 1, 5);
		// Each strike takes the hero's hit point from the monster: 10 − 6 = 4, then the second
		// kills it.
		p.press(Phone.FIRE);
		assertEquals(4, slime.getHP());
		assertEquals(1, p.sprites.size());
		p.press(Phone.FIRE);
		assertEquals(0, p.sprites.size());
		// Money 20 plus 5/3 + 1 = 2; the 5 exp lift the hero to level 2 with lvupexp 6.
		assertEquals(20 + 5 / 3 + 1, money(p));
		assertEquals(2, ((Integer) Phone.field(p.hero, "lv")).intValue());
		assertEquals(5 + 1, ((Integer) Phone.field(p.hero, "lvupexp")).intValue());
		assertTrue(p.hero.getMaxHP() > 20);
		assertTrue(p.hero.getHitPoint() >= 6 && p.hero.getDef() >= 1);
	}

	@Test
	public void aMonsterLeavesTheWholeScreenToDrawOnWhenWidthAndHeightDiffer() {
		Phone p = new Phone();
		// SCREENHEIGHT is static and shared by every Phone, so finally puts back 128 for later
		// tests.
		GameCanvas.SCREENHEIGHT = 96;
		try {
			Graphics g = p.screen.getGraphics();
			new DTMonsterSprite(Image.createImage(16, 16), 16, 16, 10, 1, 5, 0, 100).paint(g);
			assertEquals(128, g.getClipWidth());
			assertEquals(96, g.getClipHeight());
		} finally {
			GameCanvas.SCREENHEIGHT = 128;
		}
	}

	@Test
	public void regionTeamsArePlacedOnEntry() {
		Phone p = new Phone().play();
		p.at(7, 4);
		// x 8 is region (1,0) with a team of three; back in region (0,0) none are placed.
		p.press(Phone.RIGHT);
		assertEquals(3, p.sprites.size());
		p.press(Phone.LEFT);
		assertEquals("none in region (0,0)", 0, p.sprites.size());
		p.at(40, 37);
		p.press(Phone.RIGHT);
		assertEquals(4, p.sprites.size());
		// Three DOWNs take y from 37 to 40, region (5,5).
		p.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
		assertEquals("none in region (5,5)", 0, p.sprites.size());
	}

	@Test
	public void monstersStepAroundRockAndSprites() {
		Phone p = new Phone().play();
		p.at(43, 6);
		DTMonsterSprite walled = p.monster(45, 3, 10, 1, 1);
		// [3][44] is rock, so the monster at (45,3) steps down to y 4 instead of left.
		p.scene.moveMonster(100);
		assertEquals("rock to the left: down instead", 4, walled.getMapArrayIndexY());
		assertEquals(45, walled.getMapArrayIndexX());

		p.sprites.removeAllSprite();
		p.at(3, 4);
		DTMonsterSprite behind = p.monster(6, 5, 10, 1, 1);
		p.monster(5, 5, 10, 1, 1);
		// The monster at (5,5) fills the left tile, so the one at (6,5) steps up.
		p.scene.moveMonster(100);
		assertEquals("a monster to the left: up instead", 4, behind.getMapArrayIndexY());
		assertEquals(6, behind.getMapArrayIndexX());
	}

	@Test
	public void adjacentMonsterTurnsThenStrikesAndAFallenHeroIsPutBack() {
		Phone p = new Phone().play();
		DTMonsterSprite bat = p.monster(4, 4, 45, 15, 30);
		// The first call only turns the adjacent bat toward the hero; the next strikes for 15
		// minus DEF 1 = 14.
		p.scene.moveMonster(100);
		assertEquals(DTSprite.FACELEFT, bat.getDirection());
		assertEquals(20, p.hero.getHP());
		p.scene.moveMonster(100);
		assertEquals("hit minus DEF", 20 - 14, p.hero.getHP());
		p.hero.setDef(30);
		p.scene.moveMonster(100);
		// With DEF 30, 15 − 30 is raised to the floor of 1.
		assertEquals("at least 1", 5, p.hero.getHP());

		p.hero.setHP(1);
		// At 1 HP the hero falls: he is put back at (4,4) with 20/3 = 6 HP and all sprites are
		// cleared.
		p.scene.moveMonster(100);
		assertEquals(4, p.hero.getMapArrayIndexX());
		assertEquals(4, p.hero.getMapArrayIndexY());
		assertEquals(20 / 3, p.hero.getHP());
		assertEquals(0, p.sprites.size());
	}

	@Test
	public void healingAfter8000ms() {
		Phone p = new Phone().play();
		p.hero.setHP(10);
		p.hero.autoCure(7900);
		p.hero.autoCure(100);
		// Elapsed time adds up: 7900 + 100 = 8000 does not heal yet, and 8100 heals 1 to 5 HP.
		assertEquals(10, p.hero.getHP());
		p.hero.autoCure(100);
		assertTrue(p.hero.getHP() >= 11 && p.hero.getHP() <= 15);
		p.hero.setHP(19);
		p.hero.autoCure(8000);
		p.hero.autoCure(100);
		// From 19 the heal is capped at max HP 20.
		assertEquals(20, p.hero.getHP());
	}

	@Test
	public void optionsMenuCyclesPagesAndUsesItems() {
		Phone p = new Phone().play();
		p.press(Phone.POUND);
		assertEquals(DTCharacterSprite.OPTIONALDISPLAY, p.hero.getDisplayMode());
		p.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
		assertEquals(DTCharacterSprite.STATUSMENU, p.hero.getMenuChoice());
		p.press(Phone.UP);
		assertEquals(DTCharacterSprite.SAVEMENU, p.hero.getMenuChoice());
		p.press(Phone.UP);
		assertEquals(DTCharacterSprite.ITEMSMENU, p.hero.getMenuChoice());

		p.hero.setMaxHP(100);
		p.hero.setHP(10);
		p.hero.addItemToHero(new DTItem("仙药", 2, 1, 40));
		p.hero.addItemToHero(new DTItem("钢剑", 105, 1, 250));
		p.hero.addItemToHero(new DTItem("钢盾", 205, 1, 300));
		p.press(Phone.FIRE, Phone.UP);
		// Five items are held, so UP from 0 wraps to 4; two DOWNs wrap to 0 and stop on herbs at
		// 1.
		assertEquals("the cursor wraps", 4, p.hero.getSelectedItem());
		p.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals("herbs heal 25", 35, p.hero.getHP());
		assertEquals(1, p.hero.getAllHeroItems().getItem(1).getQuantity());
		p.press(Phone.DOWN, Phone.FIRE);
		assertEquals("仙药 heals 40", 75, p.hero.getHP());
		assertFalse("used up", p.hero.hasItem(2));
		assertEquals(0, p.hero.getSelectedItem());

		p.press(Phone.FIRE);
		assertEquals("knife", 2, p.hero.getHitPoint());
		p.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		// After the used-up item is removed the sword sits at index 2; equipping it unequips the
		// knife.
		assertEquals("steel sword replaces the knife", 6, p.hero.getHitPoint());
		assertFalse(p.hero.getAllHeroItems().getItem(0).getIsEquiped());
		p.press(Phone.DOWN, Phone.FIRE);
		assertEquals("steel shield", 6, p.hero.getDef());
		p.press(Phone.STAR);
		assertFalse(p.hero.getIsItemSelected());
		p.press(Phone.POUND);
		assertEquals(0, p.hero.getDisplayMode());
	}

	@Test
	public void pauseStopsTheLoopAndResumes() throws Exception {
		Phone p = new Phone().play();
		p.midlet.startApp();
		// The loop runs on the thread held in currentThread; PAUSE ends it and a second PAUSE
		// starts a new one.
		Thread loop = (Thread) Phone.field(p.canvas, "currentThread");
		p.press(Phone.PAUSE);
		loop.join(2000);
		assertFalse(loop.isAlive());
		p.paint();
		assertEquals("Paused", 0xff0000, p.pixel(64, 70));

		p.press(Phone.PAUSE);
		loop = (Thread) Phone.field(p.canvas, "currentThread");
		assertTrue(loop.isAlive());
		p.midlet.pauseApp();
		loop.join(2000);
		assertFalse(loop.isAlive());
		p.midlet.startApp();
		assertTrue(((Thread) Phone.field(p.canvas, "currentThread")).isAlive());
		p.midlet.pauseApp();
	}
}
