/*
 * Checks which badge images the high-score screen shows after the best score and knife purchase
 * counts are saved. assertBadges goes to the score screen, reads its private regionMask array by
 * reflection, compares it to the named regions in order, then returns to the menu so it can run
 * again.
 */
package vn.calridor.game.zfruitninja;

import static org.junit.Assert.assertArrayEquals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Field;

import org.junit.Test;

public class TitlesTest extends GameWindow {
	void assertBadges(String... lit) throws Exception {
		// Waits for the menu button's scale to settle at 1 before tapping.
		waitFor(() -> game.mainMenuScreen.btn3.getScaleX() == 1);
		tap(260, 130);
		waitFor(screenIs(game.scoreScreen));
		Field mask = HighScoreScreen.class.getDeclaredField("regionMask");
		mask.setAccessible(true);
		TextureRegion[] badges = new TextureRegion[8];
		for (int i = 0; i < 8; i++) {
			badges[i] = Assets.packhighscore.findRegion(lit[i]);
		}
		assertArrayEquals(badges, (TextureRegion[]) mask.get(game.scoreScreen));

		tap(740, 60);
		waitFor(screenIs(game.mainMenuScreen));
	}

	@Test
	public void theBadgesFollowTheBestScoreAndTheKnivesBought() throws Throwable {
		play(() -> {
			activity.saveMaxScore(2500);
			for (int i = 0; i < 3; i++) {
				activity.saveKnife3Bought();
			}
			assertBadges("socap2", "luyentap2", "trungcap1", "sieucap1", "nhagiau2", "sanhdieu1", "daigia1", "bacthay1");

			// Ten knife2 purchases change only the sixth and seventh badges.
			for (int i = 0; i < 10; i++) {
				activity.saveKnife2Bought();
			}
			assertBadges("socap2", "luyentap2", "trungcap1", "sieucap1", "nhagiau2", "sanhdieu2", "daigia2", "bacthay1");
		});
	}
}
