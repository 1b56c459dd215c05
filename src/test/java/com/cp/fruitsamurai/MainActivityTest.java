/*
 * Robolectric tests of MainActivity, each starting from a freshly set-up activity. They cover the
 * wiring built in onCreate, saved progress read back by a second activity, dialog answers, alert
 * and toast text, store and share intents, banner visibility, and the rule that coins are credited
 * only after the store accepts. Two helpers read the message of the most recent AlertDialog and
 * press one of its buttons.
 */
package com.cp.fruitsamurai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.StoreBilling;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vn.calridor.game.zfruitninja.Static;
import vn.calridor.game.zfruitninja.interfacedilaog.ConfirmInterface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;

	@Before
	public void start() {
		// setup runs create, start and resume, so onCreate has already built the game, the banner
		// and the ad handler.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String latestAlert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		// Runs anything the click posted to the main looper before the test goes on.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startBuildsTheGameWithTheActivityAsItsHandlerAndTheBanner() {
		assertSame(activity, activity.game.requestHandler);
		// The banner's parent is the RelativeLayout, whose parent is the activity's content frame.
		assertSame(activity.findViewById(android.R.id.content), MainActivity.adView.getParent().getParent());
		assertNotNull(activity.admodoHandler.fb_intad);
	}

	@Test
	public void progressIsReadBackByTheNextStartAndTheBestScoreOnlyRises() {
		assertEquals(Static.coins, activity.getCoins());
		activity.saveCoins(777);
		activity.saveMaxScore(300);
		activity.saveMaxScore(200);
		activity.saveKnife1Bought();
		activity.saveKnife1Bought();
		// A second activity reads the same preferences file, so these values prove the data was
		// stored and not just held in memory.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(777, next.getCoins());
		assertEquals(300, next.getMaxScore());
		assertEquals(2, next.getNumKnife1Bought());
	}

	@Test
	public void confirmCallsYesOrNo() {
		final StringBuilder said = new StringBuilder();
		ConfirmInterface answers = new ConfirmInterface() {
			public void yes() {
				said.append("yes ");
			}

			public void no() {
				said.append("no ");
			}
		};
		// No comes first and yes second, so the expected order is "no yes ".
		activity.confirm(answers);
		answer(DialogInterface.BUTTON_NEGATIVE);
		activity.confirm(answers);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("no yes ", said.toString());
	}

	@Test
	public void alertsAndToastsShowTheirText() {
		activity.showAleftDialog("already bought");
		assertEquals("already bought", latestAlert());
		activity.showToast("You've got 420 coin.");
		assertEquals("You've got 420 coin.", ShadowToast.getTextOfLatestToast());
		activity.saveMaxScore(4200);
		// Called through the game rather than the activity, which checks that the game forwards
		// the request.
		activity.game.onViewScore();
		assertTrue(latestAlert().contains("4200"));
		activity.game.onInfo();
		assertEquals("Fruit Samurai 1.0", latestAlert());
	}

	@Test
	public void downloadOpensTheStorePageAndSendScoreSharesTheScore() {
		activity.game.onDownload();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.cp.fruitsamurai", store.getDataString());
		activity.game.sendScore(1234);
		// The started intent is the chooser, and the ACTION_SEND it shares is in EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("1234"));
	}

	@Test
	public void theBannerIsShownOrGoneAndInterstitialsAreAskedFor() {
		// The interstitial calls are only made here, with nothing asserted about them; the checks
		// that follow cover the banner.
		activity.displayInterstitial();
		activity.setVisableLagreAdmod(true);
		ShadowLooper.idleMainLooper();
		activity.setVisableAdmob(false);
		assertEquals(View.GONE, MainActivity.adView.getVisibility());
		activity.setVisableAdmob(true);
		assertEquals(View.VISIBLE, MainActivity.adView.getVisibility());
	}

	@Test
	public void buyingCoinsIsRefusedUnlessTheStoreSaysPaid() {
		// While the store reports unpaid, the refusal toast shows, coins stay at 100 and the
		// charge counter stays at 0.
		activity.game.setCoins(100);
		activity.game.buyCoins();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
		assertEquals(100, activity.game.getCoins());
		assertEquals(0, activity.getTotalCoinsCharging());
		// Reset in finally so that later tests see an unpaid store even if this one fails.
		StoreBilling.setPaid(true);
		try {
			activity.game.buyCoins();
			answer(DialogInterface.BUTTON_POSITIVE);
		} finally {
			StoreBilling.setPaid(false);
		}
		// The credit is still waiting in the libGDX runnable queue; running that queue by hand
		// applies it, giving 100 + 5000 saved and one charge counted.
		assertEquals("the coins change on the game's thread", 100, activity.game.getCoins());
		for (Runnable onGame : activity.getRunnables()) {
			onGame.run();
		}
		assertEquals(100 + MainActivity.COINS_PACK, activity.getCoins());
		assertEquals(1, activity.getTotalCoinsCharging());
	}
}
