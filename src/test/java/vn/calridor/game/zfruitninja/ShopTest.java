/*
 * Drives the shop through Robolectric: the Katana purchase is refused with 2000 coins and accepted
 * with 3000, and the bought knife then doubles the score in play. The helper buyKatana opens the
 * price dialog and confirms it, so each call makes one full purchase attempt.
 */
package vn.calridor.game.zfruitninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import com.cp.fruitsamurai.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends GameWindow {
	void buyKatana() throws Exception {
		// Reset first so the wait below sees only the dialog this tap opens, not one left from an
		// earlier attempt.
		ShadowAlertDialog.reset();
		tap(410, 355);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Buy the Katana for 2200 coins?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		onGame(() -> null);
	}

	@Test
	public void buyingAKnifeCostsItsPriceOncePerVisitAndPlaysWithItsMultiplier() throws Throwable {
		play(() -> {
			tap(140, 224);
			waitFor(screenIs(game.shopScreen));
			assertEquals(View.GONE, MainActivity.adView.getVisibility());
			List<Thread> ads = adsAsked();
			onGame(() -> game.setCoins(2000));
			buyKatana();
			// The pause gives any extra ad request time to start before the count is checked.
			Thread.sleep(300);
			assertEquals("one ad a tap", 1, ads.size());
			assertEquals("You don't have enough coin. Cut more to get more!", ShadowToast.getTextOfLatestToast());
			assertEquals(2000, game.getCoins());

			onGame(() -> game.setCoins(3000));
			buyKatana();
			assertEquals("You've purchased a Katana", ShadowToast.getTextOfLatestToast());
			// 3000 minus the 2200 price leaves 800.
			assertEquals(800, activity.getCoins());
			assertEquals(1, activity.getNumKnife3Bought());
			assertEquals(2f, Static.xScore, 0);

			ShadowAlertDialog.reset();
			tap(410, 200);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Bạn đã mua"));

			tap(700, 80);
			waitFor(screenIs(game.playScreen));
			waitForWave();
			swipe(1, MissionTest.MISSION);
			// The Katana's 2x multiplier is why one swipe reaches 100.
			assertEquals(100, Static.score);
		});
	}
}
