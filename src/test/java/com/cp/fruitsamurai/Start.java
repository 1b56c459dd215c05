package com.cp.fruitsamurai;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start on a desktop: MainActivity set up under Robolectric as the phone, the game it built shown in an LWJGL3 window. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * The 800x480 window matches the world the tests' taps assume. The window runs the game loop
	 * and returns only after it closes.
	 */
	public static void show(MainActivity activity) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(800, 480);
		config.setForegroundFPS(60);
		config.setTitle(activity.getString(R.string.app_name));
		new Lwjgl3Application(activity.game, config);
	}

	@Test
	public void start() {
		show(Robolectric.buildActivity(MainActivity.class).setup().get());
	}
}
