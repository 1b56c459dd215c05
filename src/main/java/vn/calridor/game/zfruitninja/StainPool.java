/*
 * Pool that creates a new Stain when no freed one is available.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.utils.Pool;

public class StainPool extends Pool<Stain> {
	@Override
	protected Stain newObject() {
		return new Stain();
	}

}
