/*
 * Hosts the libGDX game on Android and answers every phone-side request it makes. onCreate passes
 * this activity to MyGame, stacks the game view with a banner centred at the bottom, then requests
 * the interstitial and shows the banner. All saved progress lives in one private SharedPreferences
 * file: setters write it and getters read it back with defaults. Dialogs, toasts and views are
 * touched through runOnUiThread because the game calls in from its own thread. Results that change
 * game state, such as a knife or coin purchase, are posted back with Gdx.app.postRunnable, so game
 * objects only change on the game's thread.
 */
package com.cp.fruitsamurai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.StoreBilling;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdView;

import vn.calridor.game.zfruitninja.MyGame;
import vn.calridor.game.zfruitninja.Static;
import vn.calridor.game.zfruitninja.interfacedilaog.ConfirmInterface;
import vn.calridor.game.zfruitninja.interfacedilaog.RequestHandler;

public class MainActivity extends AndroidApplication implements RequestHandler {
	static final String INTERSTITIAL_ID = "fruitsamurai-interstitial";
	static final String COINS_SKU = "coins_pack";
	/**
	 * Coins credited for each purchase of COINS_SKU that the store accepts; the same number
	 * appears in the question and in the toast.
	 */
	static final int COINS_PACK = 5000;

	/**
	 * Static, so each onCreate replaces it, and setVisableAdmob acts on the banner of the latest
	 * activity.
	 */
	public static AdView adView;
	public MyGame game;
	AdmodoHandler admodoHandler;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every getter below reads this file with its own default, so an entry that was never
		// saved falls back to that default.
		prefs = getSharedPreferences("dserf", MODE_PRIVATE);
		game = new MyGame(this);
		RelativeLayout layout = new RelativeLayout(this);
		// The game view is added first, so the banner added after it is drawn on top of the game.
		layout.addView(initializeForView(game, new AndroidApplicationConfiguration()));
		adView = new AdView(this);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, adParams);
		setContentView(layout);

		admodoHandler = new AdmodoHandler(INTERSTITIAL_ID, this, this);
		admodoHandler.requestIntrestial_handler(this);
		admodoHandler.show_banner();
	}

	/**
	 * apply writes to disk in the background, but the new value is visible to getInt at once, so a
	 * read straight after a save sees it.
	 */
	private void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	/**
	 * May be called from the game's thread, so the dialog is built on the UI thread; the OK button
	 * has no listener and only dismisses.
	 */
	private void alert(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}

	/**
	 * The dialog is not cancelable, so it closes only through yes or no. yes must not be null; no
	 * may be. Both run on the UI thread.
	 */
	private void ask(final String msg, final Runnable yes, final Runnable no) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this).setMessage(msg).setCancelable(false)
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								yes.run();
							}
						}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (no != null) {
									no.run();
								}
							}
						}).show();
			}
		});
	}

	/**
	 * The purchase itself runs on the game's thread, because shopScreen belongs to the game;
	 * declining does nothing.
	 */
	private void askBuyKnife(String knife, int price, final Runnable buy) {
		ask("Buy the " + knife + " for " + price + " coins?", new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(buy);
			}
		}, null);
	}

	private void share(String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(send, getString(R.string.app_name)));
	}

	@Override
	public void showAleftDialog(String msg) {
		alert(msg);
	}

	@Override
	public void saveLevelPass(int levelPass) {
		putInt("levelPass", levelPass);
	}

	@Override
	public void saveVibrateState(boolean isChecked) {
		prefs.edit().putBoolean("vibrate", isChecked).apply();
	}

	@Override
	public void saveSoundState(boolean isChecked) {
		prefs.edit().putBoolean("sound", isChecked).apply();
	}

	@Override
	public void saveCoins(int coins) {
		putInt("coins", coins);
	}

	/**
	 * Read, then increment, so each call adds one: two calls starting from nothing store 2. The
	 * same holds for knives 2 and 3 and for totalCoinsCharging.
	 */
	@Override
	public void saveKnife1Bought() {
		putInt("knife1", getNumKnife1Bought() + 1);
	}

	@Override
	public void saveKnife2Bought() {
		putInt("knife2", getNumKnife2Bought() + 1);
	}

	@Override
	public void saveKnife3Bought() {
		putInt("knife3", getNumKnife3Bought() + 1);
	}

	@Override
	public void saveScore(int score) {
		putInt("score", score);
	}

	/**
	 * The best score only rises: saving 300 and then 200 leaves 300, and a score equal to the best
	 * is not written.
	 */
	@Override
	public void saveMaxScore(int score) {
		if (score > getMaxScore()) {
			putInt("maxScore", score);
		}
	}

	@Override
	public void saveLife(int life) {
		putInt("life", life);
	}

	@Override
	public int getTotalCoinsCharging() {
		return prefs.getInt("totalCoinsCharging", 0);
	}

	@Override
	public void saveTotalCoinsCharging() {
		putInt("totalCoinsCharging", getTotalCoinsCharging() + 1);
	}

	@Override
	public long getTotalTimePlayGame() {
		return prefs.getLong("totalTimePlay", 0);
	}

	@Override
	public void saveTotalTimePlay(long time) {
		prefs.edit().putLong("totalTimePlay", time).apply();
	}

	@Override
	public boolean getVibrateState() {
		return prefs.getBoolean("vibrate", true);
	}

	@Override
	public boolean getSoundState() {
		return prefs.getBoolean("sound", true);
	}

	/**
	 * Stored as an int and narrowed to a byte, so values above 127 wrap to negatives; getLife
	 * narrows the same way.
	 */
	@Override
	public byte getLevelPass() {
		return (byte) prefs.getInt("levelPass", 0);
	}

	/**
	 * Before the first save, this returns the game's starting coins, Static.coins.
	 */
	@Override
	public int getCoins() {
		return prefs.getInt("coins", Static.coins);
	}

	@Override
	public int getNumKnife1Bought() {
		return prefs.getInt("knife1", 0);
	}

	@Override
	public int getNumKnife2Bought() {
		return prefs.getInt("knife2", 0);
	}

	@Override
	public int getNumKnife3Bought() {
		return prefs.getInt("knife3", 0);
	}

	@Override
	public byte getLife() {
		return (byte) prefs.getInt("life", Static.life);
	}

	@Override
	public int getMaxScore() {
		return prefs.getInt("maxScore", 0);
	}

	@Override
	public void confirm(final ConfirmInterface dialogCf) {
		ask("Do you want to exit?", new Runnable() {
			@Override
			public void run() {
				dialogCf.yes();
			}
		}, new Runnable() {
			@Override
			public void run() {
				dialogCf.no();
			}
		});
	}

	@Override
	public void onShare() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				share("Play " + getString(R.string.app_name) + ": market://details?id=" + getPackageName());
			}
		});
	}

	@Override
	public void onDownload() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			}
		});
	}

	@Override
	public void onInfo() {
		// If the package lookup fails, version stays empty and the alert shows the app name
		// followed by a space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		alert(getString(R.string.app_name) + " " + version);
	}

	@Override
	public void onViewScore() {
		alert("Best score: " + getMaxScore());
	}

	@Override
	public void onExit() {
		finish();
	}

	@Override
	public void setVisableAdmob(final boolean value) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(value ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * false does nothing; the banner is controlled separately by setVisableAdmob.
	 */
	@Override
	public void setVisableLagreAdmod(boolean value) {
		if (value) {
			showInterstitial();
		}
	}

	@Override
	public void dialogBuyKnife1() {
		// The price appears only in the question; whatever buyKnife1 does on the game's thread
		// makes the actual purchase.
		askBuyKnife("Katana", 2200, new Runnable() {
			@Override
			public void run() {
				game.shopScreen.buyKnife1();
			}
		});
	}

	@Override
	public void dialogBuyKnife2() {
		askBuyKnife("Blade", 1500, new Runnable() {
			@Override
			public void run() {
				game.shopScreen.buyKnife2();
			}
		});
	}

	@Override
	public void dialogBuyKnife3() {
		askBuyKnife("Big Knife", 1200, new Runnable() {
			@Override
			public void run() {
				game.shopScreen.buyKnife3();
			}
		});
	}

	@Override
	public void confirmBuyCoins() {
		// If purchase returns false, only the refusal toast shows; coins and the charge counter
		// stay as they are. Otherwise the credit is posted to the game's thread, where coins go up
		// and are saved, for example from 100 to 5100.
		ask("Buy " + COINS_PACK + " coins?", new Runnable() {
			@Override
			public void run() {
				if (!StoreBilling.purchase(COINS_SKU)) {
					showToast("The purchase did not go through.");
					return;
				}
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						game.setCoins(game.getCoins() + COINS_PACK);
						saveCoins(game.getCoins());
					}
				});
				// This runs on the UI thread straight away, so the counter rises before the posted
				// credit has run.
				saveTotalCoinsCharging();
				showToast("You've got " + COINS_PACK + " coins.");
			}
		}, null);
	}

	@Override
	public void sendScore(final int max) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The shared text always ends with ": " followed by the score; the game tests
				// check that ending.
				share("My score in " + getString(R.string.app_name) + ": " + max);
			}
		});
	}

	@Override
	public void sendScoreWhenDie(int score) {
		sendScore(score);
	}

	/**
	 * Does the same as showInterstitial.
	 */
	@Override
	public void displayInterstitial() {
		admodoHandler.showInterstitial();
	}

	@Override
	public void showInterstitial() {
		admodoHandler.showInterstitial();
	}

	/**
	 * Runs on the UI thread, so the game's thread can call it as well.
	 */
	@Override
	public void showToast(final String content) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, content, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
