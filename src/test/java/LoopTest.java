/*
 * Starts the game loop through MainWin, waits up to five seconds for a monster in the hero's
 * region to move or hurt the hero, then stops the loop with pauseApp.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The game loop that MainWin.startApp runs. */
public class LoopTest {
	@Test
	public void monsterInTheHerosRegionActsWithinSeconds() throws Exception {
		Phone p = new Phone().play();
		p.at(7, 4);
		p.press(Phone.RIGHT);
		DTSprite slime = p.sprites.getSprite(0);
		int x = slime.getMapArrayIndexX(), y = slime.getMapArrayIndexY();
		p.midlet.startApp();
		long end = System.currentTimeMillis() + 5000;
		// Polls every 50 ms until the slime leaves its tile, the hero drops below 20 HP or time
		// runs out.
		while (slime.getMapArrayIndexX() == x && slime.getMapArrayIndexY() == y
				&& p.hero.getHP() == 20 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		p.midlet.pauseApp();
		assertTrue("the slime stepped or struck",
				slime.getMapArrayIndexX() != x || slime.getMapArrayIndexY() != y || p.hero.getHP() < 20);
	}
}
