/*
 * Pauses play with the button at (40, 40), resumes from the pause stage at (400, 240), pauses
 * again, and leaves for the menu at (400, 170).
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

public class PauseTest extends GameWindow {
	@Test
	public void pauseContinuesPlayOrGoesBackToTheMenu() throws Throwable {
		play(() -> {
			enterPlay(140, 224);
			tap(40, 40);
			waitFor(() -> Gdx.input.getInputProcessor() == game.playScreen.stage1);
			tap(400, 240);
			waitFor(() -> Gdx.input.getInputProcessor() == game.playScreen);
			tap(40, 40);
			waitFor(() -> Gdx.input.getInputProcessor() == game.playScreen.stage1);
			tap(400, 170);
			waitFor(screenIs(game.mainMenuScreen));
		});
	}
}
