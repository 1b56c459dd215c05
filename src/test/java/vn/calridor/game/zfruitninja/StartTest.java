/*
 * Checks the state the main menu leaves after start-up, seeding saved coins first through a
 * separately built activity.
 */
package vn.calridor.game.zfruitninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.cp.fruitsamurai.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameWindow {
	@Test
	public void theMenuLoadsEveryAssetBuildsTheOtherScreensAndReadsTheCoinsBack() throws Throwable {
		// The coins are saved before play begins, so the later check of Static.coins tests that
		// they are read back.
		Robolectric.buildActivity(MainActivity.class).setup().get().saveCoins(4321);
		play(() -> {
			assertEquals(game.mainMenuScreen, onGame(() -> game.getScreen()));
			assertEquals(20 + 3 + 3, Assets.manager.getLoadedAssets()); // sounds, atlases, their pages
			assertNotNull(Assets.bgmusic);
			assertNotNull(game.playScreen);
			assertNotNull(game.shopScreen);
			assertEquals(4321, Static.coins);
			assertEquals(View.VISIBLE, MainActivity.adView.getVisibility());
		});
	}
}
