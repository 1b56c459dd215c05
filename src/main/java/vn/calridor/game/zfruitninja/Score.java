/*
 * Floating score texts kept in a static list and recycled through scorePool; setParam readies a
 * pooled instance. Each text rises, is drawn red or green, and frees itself after about one
 * second.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Score {
	public static ScorePool scorePool = new ScorePool();
	public static ArrayList<Score> arrScore = new ArrayList<Score>();

	public static void removeAll() {
		for (int i = 0; i < arrScore.size(); i++) {
			scorePool.free(arrScore.get(i));
		}
		arrScore.removeAll(arrScore);
	}

	public static void updateAll() {
		// Iterates backwards because update can remove the current entry.
		for (int i = arrScore.size() - 1; i >= 0; i--) {
			arrScore.get(i).update();
		}
	}

	public static void drawAll(SpriteBatch spritebatch) {
		for (Score s : arrScore) {
			s.draw(spritebatch);
		}
	}

	float x;
	float y;
	float time = 0;
	String str = "";
	boolean isRed = false;

	public Score() {
		time = 0;
	}

	public void setParam(String s, int x, int y, boolean isRed) {
		str = s;
		time = 0;
		this.x = x;
		this.y = y;
		this.isRed = isRed;
	}

	public void update() {
		time += Gdx.graphics.getDeltaTime();
		// The text rises 0.5 units per frame, whatever the delta, so about 30 units over one
		// second at 60 fps.
		y += 0.5f;
		// After one second the text returns to the pool and leaves the list.
		if (time > 1) {
			scorePool.free(this);
			arrScore.remove(this);
		}

	}

	public void draw(SpriteBatch spritebatch) {
		if (isRed) {
			Assets.font.setColor(1f, 0, 0, 1);
		} else {
			Assets.font.setColor(0, 1f, 0, 1);
		}
		Assets.font.draw(spritebatch, str, x, y);
		// Resets the shared font to white so later text is not tinted.
		Assets.font.setColor(1, 1, 1, 1);
	}
}
