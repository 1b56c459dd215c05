/*
 * Creates blank Fruit instances when the libGDX pool has none free.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.utils.Pool;

public class FruitPool extends Pool<Fruit>{

	@Override
	protected Fruit newObject() {
		
		return new Fruit();
	}
}
