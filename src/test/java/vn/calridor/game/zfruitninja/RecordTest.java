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

import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecordTest extends GameWindow {
	static final Predicate<Fruit> BOMB = f -> f.type == 27;

	@Test
	public void combosBombsAndTimeUpBonusLeadToTheWinScreen() throws Throwable {
		play(() -> {
			enterPlay(400, 230);
			assertFalse(Static.isMissionMode);
			waitForWave();
			swipe(3, BOMB.negate());
			assertEquals(3 * 50 + 300, Static.score);
			assertTrue("the juice is seen while it fades", onGame(() -> {
				final float[] alpha = { 0 };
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

			final int coins = Static.coins;
			onGame(() -> game.playScreen.time = 0.1f);
			waitFor(() -> Static.coins != coins);
			int bonus = Static.coins - coins;
			assertTrue(bonus >= 400 && bonus <= 490 && bonus % 10 == 0);
			assertEquals(Static.coins, activity.getCoins());
			assertEquals("You've got " + bonus + " coin.", ShadowToast.getTextOfLatestToast());
			waitFor(() -> Gdx.input.getInputProcessor() == game.playScreen.stage2 && Static.score > 450);
			assertEquals(450 + 800, Static.score);
			assertEquals(1250, activity.getMaxScore());
			tap(300, 170);
			assertTrue(startedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(": 1250"));

			tap(500, 170);
			waitFor(screenIs(game.shopScreen));
			tap(700, 80);
			waitFor(screenIs(game.playScreen));
			waitForWave();
			swipe(3, BOMB.negate());
			onGame(() -> {
				Fruit bomb = Fruit.fruitPool.obtain();
				bomb.setParam(game.playScreen, new Vector2(), new Vector2(), 27, 0);
				Fruit.arrFruit.add(bomb);
			});
			swipe(1, BOMB);
			assertEquals(450 - 120, Static.score);
			assertEquals(2, Static.life);

			tap(40, 40);
			waitFor(() -> Gdx.input.getInputProcessor() == game.playScreen.stage1);
			tap(400, 170);
			waitFor(() -> game.getScreen() == game.mainMenuScreen && !game.mainMenuScreen.btnDownload.hasActions());
			tap(80, 80);
			assertEquals("market://details?id=com.cp.fruitsamurai", startedActivity().getDataString());
		});
	}
}
