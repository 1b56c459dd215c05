package vn.calridor.game.zfruitninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest extends GameWindow {
	@Test
	public void theMenuLoadsEveryAssetAndBuildsTheOtherScreens() throws Throwable {
		play(new Script() {
			public void run() throws Exception {
				assertEquals(game.mainMenuScreen, onGame(() -> game.getScreen()));
				assertEquals(0, Assets.manager.getQueuedAssets());
				assertNotNull(game.playScreen);
				assertNotNull(game.shopScreen);
				Thread.sleep(2000);
			}
		});
	}
}
