/*
 * Moves the hero with key presses on the world and town maps and checks position, facing, region
 * and painted pixels.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Walking on the maps that DTMapManager holds. */
public class MapTest {
	@Test
	public void walkIsStoppedByRockSpriteAndMapEdge() {
		Phone p = new Phone().play();
		p.at(50, 9);
		// Row 8 is rock from column 45 on, so the step to [8][50] is refused.
		p.press(Phone.UP);
		assertEquals("rock at [8][50]", 9, p.hero.getMapArrayIndexY());
		assertEquals("a blocked key still turns the hero", DTSprite.FACEUP, p.hero.getDirection());

		p.at(3, 4);
		p.monster(4, 4, 10, 1, 1);
		p.press(Phone.RIGHT);
		assertEquals(3, p.hero.getMapArrayIndexX());

		p.at(0, 0);
		// At each corner both outward keys are refused by the edge checks.
		p.press(Phone.LEFT, Phone.UP);
		assertEquals(0, p.hero.getMapArrayIndexX());
		assertEquals(0, p.hero.getMapArrayIndexY());
		p.at(63, 63);
		p.press(Phone.RIGHT, Phone.DOWN);
		assertEquals(63, p.hero.getMapArrayIndexX());
		assertEquals(63, p.hero.getMapArrayIndexY());
	}

	@Test
	public void crossingIntoTheNextRegionDrawsIt() {
		Phone p = new Phone().play();
		p.at(3, 7);
		p.press(Phone.DOWN);
		assertEquals(8, p.hero.getMapArrayIndexY());
		// Row 8 divided by 8 gives region row 1, and row 8 is that region's top line.
		assertEquals(1, p.hero.getMapY());
		assertEquals("the hero is drawn at the top of the new region", 0, p.hero.getY());
		p.paint();
		// (63, 15) lies in the 16-pixel cell of region column 3, row 0, where the hero stands;
		// (120, 120) falls in the tile at row 15, column 7.
		assertEquals("hero", 0x2040ff, p.pixel(63, 15));
		assertEquals("sand", 0xe8d8a0, p.pixel(120, 120));
	}

	@Test
	public void townIsEnteredAndLeft() {
		Phone p = new Phone().play();
		p.press(Phone.UP, Phone.RIGHT);
		assertEquals(2, p.map.getCurrentMap());
		assertEquals(11, p.hero.getMapArrayIndexX());
		assertEquals(22, p.hero.getMapArrayIndexY());
		// Entering fills the sprite manager with 23 townsfolk; going back to map 1 empties it.
		assertEquals("the townsfolk", 23, p.sprites.size());

		p.press(Phone.DOWN);
		assertEquals(1, p.map.getCurrentMap());
		assertEquals(4, p.hero.getMapArrayIndexX());
		assertEquals(4, p.hero.getMapArrayIndexY());
		assertEquals(0, p.sprites.size());
	}
}
