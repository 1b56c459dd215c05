/*
 * Plays the mode entered from (400, 230), which is not mission mode, from a combo through time-up,
 * then a second round with a bomb. Along the way it checks that fading juice is drawn with alpha
 * above zero, and that pooled objects which all end in the same frame are all removed. Time-up
 * gives a coin bonus that is saved and announced by toast, then a score bonus for a best score of
 * 1250, and the result is shared. In the second round, cutting a bomb costs score and a life, and
 * the screen shake ends with the camera centred.
 */
package vn.calridor.game.zfruitninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecordTest extends GameWindow {
	/**
	 * Fruits of type 27 are treated as bombs.
	 */
	static final Predicate<Fruit> BOMB = f -> f.type == 27;

	@Test
	public void combosBombsAndTimeUpBonusLeadToTheWinScreen() throws Throwable {
		play(() -> {
			enterPlay(400, 230);
			assertFalse(Static.isMissionMode);
			waitForWave();
			swipe(3, BOMB.negate());
			// Three fruits in one swipe score 3 × 50, plus 300 for the combo: 450.
			assertEquals(3 * 50 + 300, Static.score);
			assertTrue("the juice is seen while it fades", onGame(() -> {
				final float[] alpha = { 0 };
				// Drawing is replaced by recording the highest batch alpha, so nothing is rendered
				// and only the colour is checked.
				SpriteBatch batch = new SpriteBatch() {
					@Override
					public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
							float scaleX, float scaleY, float rotation) {
						alpha[0] = Math.max(alpha[0], getColor().a);
					}
				};
				Particles.drawAll(game.playScreen.regionBubble, batch);
				batch.dispose();
				return alpha[0] > 0;
			}));
			assertTrue("what ends in the same frame all leaves in it", onGame(() -> {
				List<Object> ended = new ArrayList<>();
				// Two of each kind are set up to end in the same update, so the check also covers
				// two finished items sitting next to each other in one list.
				for (int i = 0; i < 2; i++) {
					Stain stain = Stain.stainPool.obtain();
					stain.setParam(0, 0);
					stain.state = Stain.HIDE;
					stain.time = 5;
					Score score = Score.scorePool.obtain();
					score.setParam("", 0, 0, false);
					score.time = 2;
					Cut cut = Cut.cutPool.obtain();
					cut.setParam(game.playScreen.regionCut[0], 0, 0, 1, 0);
					cut.time = 1;
					PlayScreen.MyPoint point = PlayScreen.MyPoint.pointPool.obtain();
					point.time = 1;
					Particles juice = Particles.particlePool.obtain();
					juice.setParam((byte) 0, 0, new Vector2(), new Vector2(), 1);
					Fruit fruit = Fruit.fruitPool.obtain();
					fruit.setParam(game.playScreen, new Vector2(0, -200), new Vector2(), 0, 0);
					Stain.arrStains.add(stain);
					Score.arrScore.add(score);
					Cut.arrCut.add(cut);
					PlayScreen.MyPoint.arrMyPoint.add(point);
					Particles.arrParticle.add(juice);
					Fruit.arrFruit.add(fruit);
					ended.addAll(Arrays.asList(stain, score, cut, point, juice, fruit));
				}
				Stain.updateAll();
				Score.updateAll();
				Cut.updateAll();
				PlayScreen.MyPoint.updateAll();
				Particles.updateAll(0);
				Fruit.updateAll(0.94f);
				List<Object> left = new ArrayList<>(Stain.arrStains);
				left.addAll(Score.arrScore);
				left.addAll(Cut.arrCut);
				left.addAll(PlayScreen.MyPoint.arrMyPoint);
				left.addAll(Particles.arrParticle);
				left.addAll(Fruit.arrFruit);
				return Collections.disjoint(ended, left);
			}));

			final int coins = Static.coins;
			// Leaves a tenth of a second of play, so the time-up bonus starts almost at once.
			onGame(() -> game.playScreen.time = 0.1f);
			waitFor(() -> Static.coins != coins);
			tap(500, 170);
			int bonus = Static.coins - coins;
			// The test accepts a bonus between 400 and 490 in steps of 10, and expects the same
			// total to be saved and shown in the toast.
			assertTrue(bonus >= 400 && bonus <= 490 && bonus % 10 == 0);
			assertEquals(Static.coins, activity.getCoins());
			assertEquals("You've got " + bonus + " coin.", ShadowToast.getTextOfLatestToast());
			waitFor(() -> Gdx.input.getInputProcessor() == game.playScreen.stage2 && Static.score > 450);
			// The score bonus adds 800 to the 450 from the combo, and that total becomes the saved
			// best score.
			assertEquals(450 + 800, Static.score);
			assertEquals(1250, activity.getMaxScore());
			Thread.sleep(1500);
			// The tap at (500, 170) made during the bonus must not have left play.
			assertSame("a tap in the bonus goes nowhere", game.playScreen, onGame(() -> game.getScreen()));
			tap(300, 170);
			assertTrue(startedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(": 1250"));

			tap(500, 170);
			waitFor(screenIs(game.shopScreen));
			tap(700, 80);
			waitFor(screenIs(game.playScreen));
			waitForWave();
			swipe(3, BOMB.negate());
			// Adds a bomb so the next swipe has one to pick.
			onGame(() -> {
				Fruit bomb = Fruit.fruitPool.obtain();
				bomb.setParam(game.playScreen, new Vector2(), new Vector2(), 27, 0);
				Fruit.arrFruit.add(bomb);
			});
			swipe(1, BOMB);
			// Cutting the bomb takes 120 from the 450 of the new combo, leaving 330, and one life.
			assertEquals(450 - 120, Static.score);
			assertEquals(2, Static.life);
			waitFor(() -> !game.playScreen.isExplosionBomb);
			// (400, 240) is the centre of the 800 × 480 world.
			assertEquals("the shake ends centred", new Vector3(400, 240, 0), onGame(() -> game.playScreen.guiCam.position.cpy()));

			tap(40, 40);
			waitFor(() -> Gdx.input.getInputProcessor() == game.playScreen.stage1);
			tap(400, 170);
			waitFor(() -> game.getScreen() == game.mainMenuScreen && !game.mainMenuScreen.btnDownload.hasActions());
			tap(80, 80);
			assertEquals("market://details?id=com.cp.fruitsamurai", startedActivity().getDataString());
		});
	}
}
