/*
 * Plays mission mode to its end. The asserted scores fit 50 points per mission fruit cut, minus 80
 * for cutting any other fruit, and minus 40 for each wave missed, never going below zero. Each
 * missed wave also costs a life. At zero lives, the best score of 20 is saved, input moves to
 * stage3, and the score is shared both automatically and from a button. A second game checks that
 * missing a wave when the score is zero keeps it at zero.
 */
package vn.calridor.game.zfruitninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.Gdx;

import java.util.function.Predicate;

import org.junit.Test;

public class MissionTest extends GameWindow {
	/**
	 * A fruit counts as a mission fruit when its type matches one of the first three entries of
	 * arrFruitMission.
	 */
	static final Predicate<Fruit> MISSION = f -> f.type == Fruit.arrFruitMission[0] || f.type == Fruit.arrFruitMission[1]
			|| f.type == Fruit.arrFruitMission[2];

	/**
	 * Sends every fruit below the board so the whole wave is missed, then waits for the life count
	 * to reach the given value.
	 */
	void missWaveUntil(final int lives) throws Exception {
		dropAll();
		waitFor(() -> Static.life == lives);
	}

	@Test
	public void missionFruitsScoreOthersAndMissesCostUntilTheLastLifeLoses() throws Throwable {
		play(() -> {
			enterPlay(140, 224);
			waitForWave();
			swipe(1, MISSION);
			assertEquals(50, Static.score);
			swipe(1, MISSION);
			assertEquals(100, Static.score);
			swipe(1, MISSION.negate());
			assertEquals(20, Static.score);
			missWaveUntil(2);
			assertEquals(0, Static.score);

			waitForWave();
			swipe(1, MISSION);
			missWaveUntil(1);
			assertEquals(10, Static.score);
			waitForWave();
			swipe(1, MISSION);
			missWaveUntil(0);
			// Score trace: 0 + 50 = 50, minus 40 for the missed wave = 10; then 10 + 50 = 60,
			// minus 40 = 20, which becomes the best score.
			assertEquals(20, activity.getMaxScore());
			assertSame(game.playScreen.stage3, onGame(() -> Gdx.input.getInputProcessor()));
			assertTrue(startedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(": 20"));
			tap(300, 170);
			assertTrue(startedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(": 20"));

			tap(500, 170);
			waitFor(screenIs(game.mainMenuScreen));
			// Waits until the menu button's animation has finished and its scale is back to 1
			// before tapping it.
			waitFor(() -> game.mainMenuScreen.btn1.getScaleX() == 1);
			enterPlay(140, 224);
			waitForWave();
			swipe(1, MISSION);
			missWaveUntil(2);
			waitForWave();
			missWaveUntil(1);
			assertEquals("a wave missed whole costs at most the score", 0, Static.score);
		});
	}
}
