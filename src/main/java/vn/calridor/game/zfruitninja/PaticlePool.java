/*
 * Pool that creates empty Particles instances, which setParam then configures.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.utils.Pool;

public class PaticlePool extends Pool<Particles> {

	@Override
	protected Particles newObject() {
		return new Particles();
	}

}
