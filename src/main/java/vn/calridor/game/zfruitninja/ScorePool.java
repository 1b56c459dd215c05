/*
 * Pool that creates blank Score instances, which setParam then fills in for reuse.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.utils.Pool;

public class ScorePool extends Pool<Score> {

	@Override
	protected Score newObject() {
		return new Score();
	}

}
