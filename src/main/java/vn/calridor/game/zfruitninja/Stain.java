/*
 * Short-lived splash marks, kept in a shared static list and recycled through a shared pool. A
 * stain stays fully visible for 4 seconds, then fades and sinks for 4 more before it is freed.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Random;

public class Stain{
	public static byte SHOW = 0;
	public static byte HIDE = 1;
	public static StainPool stainPool = new StainPool();
	public static ArrayList<Stain> arrStains = new ArrayList<Stain>();	
	byte indexRegion;
	int x;
	float y;
	float time = 0;
	byte state = SHOW;
	
	public static void removeAll(){
		for(int i = 0; i<arrStains.size(); i++){
			stainPool.free(arrStains.get(i));			
		}
		arrStains.removeAll(arrStains);
	}
	
	public static void updateAll(){
		// The loop runs backward because update() may remove the current stain from the list.
		for(int i = arrStains.size()-1; i>=0; i--){
			arrStains.get(i).update();
		}
	}
	
	public static void drawAll(SpriteBatch batch, TextureRegion[] region){
		for(Stain stain : arrStains){
			stain.draw(batch, region);
		}
	}
	
	public Stain(){
		time = 0;				
	}
	
	public void setParam(int x, int y){
		this.state = Stain.SHOW;
		this.time = 0;
		this.x = x;
		this.y = y;
		// Picks a region index from 0 to 11, so the array passed to draw needs at least 12
		// entries.
		this.indexRegion = (byte) new Random().nextInt(12);
	}
	
	
	public void update(){
		time += Gdx.graphics.getDeltaTime();
		if(state == Stain.SHOW){
			if(time > 4.0f){
				state = Stain.HIDE;
				time = 0;
			}
		}else{
			// Sinks 0.05 units per frame, so the drift depends on the frame rate.
			y -= 0.05f;
			if(time>4.0f){
				stainPool.free(this);
				arrStains.remove(this);
			}
		}
	}
	
	public void draw(SpriteBatch batch, TextureRegion[] region){
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if(state == Stain.HIDE)
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f-time*0.2f);
		batch.draw(region[indexRegion], x-80, y-80);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
