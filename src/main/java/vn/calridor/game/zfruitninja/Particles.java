/*
 * Particle bursts kept in the static arrParticle list and recycled through particlePool. Each
 * Particles holds numP particle records spawned at one point with a random spread; updateAll moves
 * them under a constant downward pull. A burst frees itself and leaves the list once none of its
 * particles is alive. drawAll draws the live particles with the region picked by the type mapping,
 * fading each one as it ages.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class Particles {
	public static PaticlePool particlePool = new PaticlePool();
	public static ArrayList<Particles> arrParticle = new ArrayList<Particles>();

	public static void removeAll() {
		for (int i = 0; i < arrParticle.size(); i++) {
			particlePool.free(arrParticle.get(i));
		}
		// Removing the list from itself empties it, after every element has been freed to the
		// pool.
		arrParticle.removeAll(arrParticle);
	}

	public static void updateAll(float dt) {
		// Iterates backwards because update can remove the current burst; a forward loop would
		// then skip the next one.
		for (int i = arrParticle.size() - 1; i >= 0; i--) {
			arrParticle.get(i).update(dt);
		}
	}

	public static void drawAll(TextureRegion[] regions, SpriteBatch spritebatch) {
		for (int i = 0; i < arrParticle.size(); i++) {
			arrParticle.get(i).draw(regions, spritebatch);
		}
	}

	class particle {
		Vector2 p;
		Vector2 f;
		Vector2 v;
		float lifeTime = 3.2f;
		float currentTime = 0.0f;
		boolean isLife;
		float scale;

		public particle(Vector2 pos, Vector2 vel, float scale) {
			p = new Vector2();
			f = new Vector2();
			v = new Vector2();
			p.set(pos.x, pos.y);
			Random rnd = new Random();
			// nextInt(20) - 10 gives -10 to 9 on each axis, and this spread is added to the shared
			// velocity.
			v.set(rnd.nextInt(20) - 10, rnd.nextInt(20) - 10);
			v.add(vel);
			currentTime = 0;
			// Each particle lives between 0.5 and 1.5 s.
			lifeTime = 0.5f + rnd.nextFloat();
			isLife = true;
			this.scale = scale;
		}

		public void update(float dt) {
			currentTime += dt;
			// Time is scaled by 10; at dt = 1/60 the factor is about 0.167, so v.y drops by about
			// 0.2 each frame.
			float f = dt * 10;
			this.f.y -= 1.2f;
			v.add(this.f.cpy().scl(f));
			p.add(v.cpy().scl(f));
			// The force is reset every step, so gravity stays a constant -1.2 rather than building
			// up.
			this.f.set(0, 0);
			if (currentTime > lifeTime)
				isLife = false;
		}

	}

	byte type = 0;
	particle[] arrParticles;
	boolean isLife = true;
	int numP;

	public Particles() {

	}

	public Particles(byte type, int numP, Vector2 pos, Vector2 vel, float scale) {
		// Maps 0 and 21 to 3, 3 and 24 to 0, 6 and 18 to 2, 9 and 15 to 1, and anything else to 0;
		// draw uses the result as an index into regions, which therefore needs at least four
		// entries.
		switch (type) {
		case 0:
		case 21:
			this.type = 3;
			break;
		case 3:
		case 24:
			this.type = 0;
			break;
		case 6:
		case 18:
			this.type = 2;
			break;
		case 9:
		case 15:
			this.type = 1;
			break;
		default:
			this.type = 0;
		}
		this.numP = numP;
		arrParticles = new particle[numP];
		for (int i = 0; i < numP; i++) {
			arrParticles[i] = new particle(pos, vel, scale);
		}
	}

	public void setParam(byte type, int numP, Vector2 pos, Vector2 vel, float scale) {
		// Pooled instances come from the no-argument constructor with no particle array, so this
		// must run before update or draw.
		isLife = true;

		switch (type) {
		case 0:
		case 21:
			this.type = 3;
			break;
		case 3:
		case 24:
			this.type = 0;
			break;
		case 6:
		case 18:
			this.type = 2;
			break;
		case 9:
		case 15:
			this.type = 1;
			break;
		default:
			this.type = 0;
		}
		this.numP = numP;
		arrParticles = new particle[numP];
		for (int i = 0; i < numP; i++) {
			arrParticles[i] = new particle(pos, vel, scale);
		}
	}

	public void update(float dt) {
		int count = 0;
		for (int i = 0; i < numP; i++) {
			if (arrParticles[i].isLife) {
				count++;
				arrParticles[i].update(dt);
			}
		}
		// Once no particle is alive, the burst returns itself to the pool and leaves the shared
		// list.
		if (count < 1) {
			particlePool.free(this);
			arrParticle.remove(this);
		}
	}

	public void draw(TextureRegion[] regions, SpriteBatch spritebatch) {
		for (int i = 0; i < numP; i++) {
			if (arrParticles[i].isLife) {
				// Alpha falls with age, for example 0.5 at half the particle's lifetime.
				spritebatch.setColor(1f, 1f, 1f,
						1f - arrParticles[i].currentTime / arrParticles[i].lifeTime);
				// Size is 18 x lifeTime, rotated about its centre by a fixed 1000 x lifeTime
				// degrees; a 1.0 s particle is 18 units wide.
				spritebatch.draw(regions[type], arrParticles[i].p.x,
						arrParticles[i].p.y, 9 * arrParticles[i].lifeTime,
						9 * arrParticles[i].lifeTime,
						18 * arrParticles[i].lifeTime,
						18 * arrParticles[i].lifeTime, 1, 1,
						1000 * arrParticles[i].lifeTime);
				// Restores white so later draws in the batch are not tinted.
				spritebatch.setColor(1f, 1f, 1f, 1f);
			}
		}
	}
}
