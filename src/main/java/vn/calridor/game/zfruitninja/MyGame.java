/*
 * Root game object that owns the screens and the platform RequestHandler. create builds the menu
 * and shows it, and the menu fills in playScreen, shopScreen and scoreScreen once assets finish
 * loading. Most other methods pass the call on to the request handler, and the coin count lives in
 * Static.coins. The confirm dialog either exits the app or resets the menu's dialog and busy
 * flags.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import vn.calridor.game.zfruitninja.interfacedilaog.ConfirmInterface;
import vn.calridor.game.zfruitninja.interfacedilaog.RequestHandler;

public class MyGame extends Game {
	public PlayScreen playScreen;
	public MenuScreen mainMenuScreen;
	public ShopScreen shopScreen;
	public HighScoreScreen scoreScreen;
	public int level = 0;

	public RequestHandler requestHandler;

	public MyGame() {
	}

	public MyGame(RequestHandler requestHandler) {
		// Created before create() runs, because the MenuScreen constructor loads through
		// Assets.manager at once.
		Assets.manager = new AssetManager();
		this.requestHandler = requestHandler;
	}

	@Override
	public void render() {
		super.render();
	}

	public void createScreen() {
		Assets.pref = Gdx.app.getPreferences("dserf");
		try {
			// If the handler throws, Static.coins keeps its current value.
			Static.coins = requestHandler.getCoins();
		} catch (Exception e) {
		}
		mainMenuScreen = new MenuScreen(this);

	}

	@Override
	public void create() {
		// Catching BACK lets MenuScreen.render open the exit dialog instead of the app closing.
		Gdx.input.setCatchBackKey(true);
		createScreen();
		setScreen(mainMenuScreen);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	public void onInfo() {
		requestHandler.onInfo();
	}

	public void onViewScore() {
		requestHandler.onViewScore();
	}

	public void onDownload() {
		requestHandler.onDownload();
	}

	public void buyCoins() {
		requestHandler.confirmBuyCoins();
	}

	public void showConfirmDialog() {
		requestHandler.confirm(new ConfirmInterface() {

			@Override
			public void yes() {
				Gdx.app.exit();

			}

			@Override
			public void no() {
				// Clearing both flags lets BACK open the dialog again and makes the menu buttons
				// respond again.
				mainMenuScreen.showDialogExit = false;
				MenuScreen.flagrunThread = false;
			}
		});
	}

	public void sendScore(int score) {
		requestHandler.sendScore(score);
	}

	public void setCoins(int coins) {
		Static.coins = coins;
	}

	public int getCoins() {
		return Static.coins;
	}
}
