/*
 * Draws short-lived slash marks. Cuts come from a shared pool and live in the static arrCut list.
 * Each update shrinks a cut, and after 0.2 s the cut returns itself to the pool and leaves the
 * list.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Cut {
	public static CutPool		cutPool		= new CutPool();
	public static ArrayList<Cut> arrCut		= new ArrayList<Cut>();
	TextureRegion				region;
	float						x, y;
	float						time		= 0;
	float						scaleX, scaleY;
	float						rotate;
	/**
	 * Every cut is handed back to the pool before the list is emptied, so no live entry is left
	 * outside the pool.
	 */
	public static void removeAll() {
		for (int i = 0; i < arrCut.size(); i++) {
			cutPool.free(arrCut.get(i));
		}
		arrCut.removeAll(arrCut);
	}

	public static void updateAll() {
		// Iterates backwards because update() may remove the current cut from arrCut. Going
		// backwards keeps the remaining indices valid.
		for (int i = arrCut.size() - 1; i >= 0; i--) {
			arrCut.get(i).update();
		}
	}

	public static void drawAll(SpriteBatch batch) {
		// The for-each loop means cuts must not be added or removed while drawing.
		for (Cut cut : arrCut) {
			cut.draw(batch);
		}
	}

	/**
	 * Resets time and scaleY for reuse after the pool hands this object back.
	 */
	public void setParam(TextureRegion re, float x, float y, float scaleX, float rotate) {
		time = 0;
		region = re;
		this.scaleX = scaleX;
		this.x = x;
		this.y = y;
		scaleY = 1;
		this.rotate = rotate;
	}

	public void update() {
		time +=Gdx. graphics.getDeltaTime();
		if (time > 0.2f) {
			cutPool.free(this);
			arrCut.remove(this);
		}
		// Shrinks by 0.1 per frame rather than per second. For example, scaleY starts at 1 and
		// reaches about 0 after ten frames.
		if (scaleX > 0) scaleX -= 0.1f;
		if (scaleY > 0) scaleY -= 0.1f;
	}

	public void draw(SpriteBatch spritebatch) {
		spritebatch.draw(region, x - region.getRegionWidth() / 2, y - region.getRegionHeight() / 2,
				region.getRegionWidth() / 2, region.getRegionHeight() / 2, region.getRegionWidth(),
				region.getRegionHeight(), scaleX, scaleY, rotate);
	}
}
