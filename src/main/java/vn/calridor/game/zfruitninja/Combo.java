/*
 * Shows a combo label for one second and awards points. active() adds 300 to Static.score, queues
 * a pooled "+300" Score popup at pos and starts the timer. update() advances the timer each frame,
 * and draw() scales the label while the timer is running.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

public class Combo {
	float time;
	boolean active = false;
	TextureRegion region;
	Vector2 pos;
	
	public Combo(TextureRegion region) {
		this.region = region;
		active = false;
		pos = new Vector2(20, 240);
	}
	public void setPos(Vector2 pos){
		this.pos.set(pos.x, pos.y);
	}
	public void update() {
		if (active) {
			time +=Gdx. graphics.getDeltaTime();
			// Once the label has been visible for more than a second, the timer resets and the
			// label hides.
			if (time > 1) {
				time = 0;
				active = false;
			}
		}
	}
	/**
	 * Calling this while the label is already showing restarts the timer and awards another 300
	 * points.
	 */
	public void active(){
		time=0;
		active = true;
		Static.score +=300;
		Score s = Score.scorePool.newObject();
		s.setParam("+300",(int)pos.x, (int)pos.y, false);
		Score.arrScore.add(s);
	}
	public void draw(SpriteBatch spritebatch) {
		if (active) {
			// time stays between 0 and 1 while active, so the scale swings from 1 up to 1.5. For
			// example, time 1 gives 1.5.
			float scale =Interpolation.swingIn.apply(1, 1.5f, time);
			if(Static.isMissionMode){
				// In mission mode the rightmost 80 px of the region are cut off. A new
				// TextureRegion is created on every frame this draws.
				TextureRegion tregion = new TextureRegion(region, 0, 0, region.getRegionWidth()-80, region.getRegionHeight());
				spritebatch.draw(tregion,pos.x -tregion.getRegionWidth()/2, pos.y, tregion.getRegionWidth()/2, tregion.getRegionHeight()/2,tregion. getRegionWidth(), tregion.getRegionHeight(), scale, scale, 0);
			}else {
				// The origin is the region's centre, so scaling grows around it. pos.x is the
				// horizontal centre and pos.y the bottom edge.
				spritebatch.draw(region,pos.x - region.getRegionWidth()/2, pos.y, region.getRegionWidth()/2, region.getRegionHeight()/2, region.getRegionWidth(), region.getRegionHeight(), scale,
						scale, 0);
			}
		}
	}

}
