package vn.calridor.game.zfruitninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.cp.fruitsamurai.MainActivity;
import com.cp.fruitsamurai.Start;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import vn.calridor.game.zfruitninja.interfacedilaog.RequestHandler;

/** Shows the MyGame that MainActivity built in an LWJGL3 window; a test's script drives it from its own thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameWindow {
	protected MainActivity activity;
	protected MyGame game;
	/**
	 * Set by the driver thread and rethrown by play after join.
	 */
	private volatile Throwable failure;

	protected interface Script {
		void run() throws Exception;
	}

	/** Runs the script once the menu has loaded; the window closes when it ends, or when the game exits. */
	protected void play(final Script script) throws Throwable {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = activity.game;
		// The script needs its own thread, because Start.show keeps this one in the game loop
		// until the window closes.
		Thread driver = new Thread(() -> {
			try {
				// Waits until the score screen exists and the menu's btn3 has stopped animating,
				// so taps land on buttons at rest.
				waitFor(() -> game.scoreScreen != null && !game.mainMenuScreen.btn3.hasActions());
				script.run();
			} catch (Throwable t) {
				failure = t;
			}
			// The app exits on success and on failure alike, so show returns and join cannot hang.
			Gdx.app.exit();
		});
		driver.setDaemon(true);
		driver.start();
		Start.show(activity);
		driver.join();
		if (failure != null) {
			throw failure;
		}
	}

	/** Runs the call on the game's thread, which is also the activity's main thread. */
	protected <T> T onGame(final Callable<T> call) throws Exception {
		// Until the window starts, Gdx.app is the activity, and a runnable posted now would not
		// reach the window's loop.
		while (!(Gdx.app instanceof Lwjgl3Application)) {
			Thread.sleep(20);
		}
		// Slot 0 holds the call's value, slot 1 holds what it threw.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = call.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		assertTrue("the game's thread stopped", done.await(20, TimeUnit.SECONDS));
		if (result[1] != null) {
			throw new AssertionError(result[1]);
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	protected void onGame(final Runnable action) throws Exception {
		onGame(() -> {
			action.run();
			return null;
		});
	}

	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!onGame(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** A touch at (x, y) in the game's 800x480 world, y up, to whatever takes input now, if anything does. */
	protected void tap(final float x, final float y) throws Exception {
		onGame(() -> touch(x, y));
	}

	/** The same touch, made on the game's thread. */
	protected static void touch(float x, float y) {
		// World to screen: x is scaled and y is flipped. On an 800x480 window, world (400, 120)
		// becomes screen (400, 360).
		int sx = (int) (x * Gdx.graphics.getWidth() / 800), sy = (int) ((480 - y) * Gdx.graphics.getHeight() / 480);
		if (Gdx.input.getInputProcessor() != null) {
			Gdx.input.getInputProcessor().touchDown(sx, sy, 0, 0);
			Gdx.input.getInputProcessor().touchUp(sx, sy, 0, 0);
		}
	}

	/** From now on, the threads on which the game asks the phone for an interstitial ad. */
	protected List<Thread> adsAsked() {
		final List<Thread> asked = new CopyOnWriteArrayList<>();
		final RequestHandler phone = game.requestHandler;
		game.requestHandler = (RequestHandler) Proxy.newProxyInstance(RequestHandler.class.getClassLoader(),
				new Class<?>[] { RequestHandler.class }, (proxy, method, args) -> {
					if (method.getName().equals("showInterstitial")) {
						asked.add(Thread.currentThread());
					}
					// Every call is still forwarded, so the activity does its usual work.
					return method.invoke(phone, args);
				});
		return asked;
	}

	/** Presses a button of the dialog the activity shows last. */
	protected void answer(final int button) throws Exception {
		onGame(() -> {
			((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
			// Same thread as the game. Idling runs the work the click posted.
			shadowOf(Looper.getMainLooper()).idle();
		});
	}

	/** From the menu, through the menu button at (x, y) and the shop's play button, into play. */
	protected void enterPlay(float x, float y) throws Exception {
		tap(x, y);
		waitFor(screenIs(game.shopScreen));
		// (700, 80) is the shop's play button.
		tap(700, 80);
		waitFor(screenIs(game.playScreen));
	}

	protected Callable<Boolean> screenIs(final Screen screen) {
		// A set input processor means the screen is ready for touches.
		return () -> game.getScreen() == screen && Gdx.input.getInputProcessor() != null;
	}

	protected void waitForWave() throws Exception {
		waitFor(() -> Fruit.arrFruit.size() == 5);
	}

	/** Lays count whole fruits that pick takes in a row at y = 300, every other whole fruit at y = 60, and swipes once through the first row. */
	protected void swipe(final int count, final Predicate<Fruit> pick) throws Exception {
		onGame(() -> {
			int row = 0, others = 0;
			for (Fruit f : Fruit.arrFruit) {
				if (f.state != Fruit.NORMAL) {
					continue;
				}
				if (row < count && pick.test(f)) {
					// The chosen fruits sit 100 apart from x = 300. On an 800x480 window, screen y
					// 180 is world y 300, so only this row lies in the swipe.
					f.pos.set(300 + 100 * row++, 300);
				} else {
					f.pos.set(60 + 130 * others++, 60);
				}
			}
			assertEquals(count, row);
			PlayScreen play = game.playScreen;
			play.touchDown(190, 180, 0, 0);
			// The drag goes from x 190 to 220 + 100 * count. For count 1 it ends at 320, past the
			// fruit at 300.
			for (int x : new int[] { 190, 220, 250, 220 + 100 * count }) {
				play.touchDragged(x, 180, 0);
			}
			play.touchUp(220 + 100 * count, 180, 0, 0);
		});
		// Gives the game a few frames to slice the fruits and update the score.
		Thread.sleep(300);
	}

	/** Lets every fruit on the board fall out of it. */
	protected void dropAll() throws Exception {
		onGame(() -> {
			for (Fruit f : Fruit.arrFruit) {
				f.pos.y = -200;
			}
		});
	}

	/** Waits for the activity to start another, and gives its intent; a share sheet's gives the intent it shares. */
	protected Intent startedActivity() throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		// A share chooser carries the shared intent in EXTRA_INTENT.
		Intent shared = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
		return shared != null ? shared : started[0];
	}
}
