/*
 * Drives the game in a real window from the menu. A double touch on the menu button reaches the
 * shop with exactly one interstitial request, and that request is made on the game's thread. The
 * test then goes from play through pause back to the menu, opens the store page from download, and
 * checks that quitting asks first: no keeps the game running, and yes disposes it.
 */
package vn.calridor.game.zfruitninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends GameWindow {
	volatile boolean exited;

	/**
	 * Resets the dialog record so the wait below sees only the dialog raised by this tap at the
	 * quit button.
	 */
	void quit(int answer) throws Exception {
		ShadowAlertDialog.reset();
		tap(740, 60);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		answer(answer);
	}

	@Test
	public void downloadOpensTheStoreAndQuitAsksBeforeItExits() throws Throwable {
		play(() -> {
			List<Thread> ads = adsAsked();
			Thread gameThread = onGame(() -> Thread.currentThread());
			onGame(() -> {
				// Both touches run in one game-thread task, so they land back to back as a double
				// tap.
				touch(140, 224);
				touch(140, 224);
			});
			waitFor(screenIs(game.shopScreen));
			assertEquals("one blink, its action on the game's thread", Arrays.asList(gameThread), ads);
			tap(700, 80);
			waitFor(screenIs(game.playScreen));
			tap(40, 40);
			waitFor(() -> Gdx.input.getInputProcessor() == game.playScreen.stage1);
			tap(400, 170);
			waitFor(() -> game.getScreen() == game.mainMenuScreen && !game.mainMenuScreen.btnDownload.hasActions());

			tap(80, 80);
			Intent store = startedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=com.cp.fruitsamurai", store.getDataString());

			// The libGDX app is disposed only on a real exit, so the dispose callback setting this
			// flag proves the game closed.
			onGame(() -> Gdx.app.addLifecycleListener(new LifecycleListener() {
				public void pause() {
				}

				public void resume() {
				}

				public void dispose() {
					exited = true;
				}
			}));
			quit(DialogInterface.BUTTON_NEGATIVE);
			// After no, neither the exit dialog flag nor the flag for the menu's running thread
			// may stay set.
			assertFalse(onGame(() -> game.mainMenuScreen.showDialogExit || MenuScreen.flagrunThread));
			quit(DialogInterface.BUTTON_POSITIVE);
			long end = System.currentTimeMillis() + 10000;
			while (!exited && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertTrue(exited);
		});
	}
}
