/*
 * Supplies a new Cut whenever the pool has no freed one to reuse.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.utils.Pool;

public class CutPool extends Pool<Cut> {

	@Override
	protected Cut newObject() {
		return new Cut();
	}
	
}
