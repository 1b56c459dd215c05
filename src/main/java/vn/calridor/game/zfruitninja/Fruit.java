/*
 * Spawns, moves, draws and slices the fruits and bombs of the play screen, all kept in one static
 * list of pooled Fruit objects. genFruit runs each frame: once the list is empty it scores the
 * finished wave, picks a new three-fruit mission and, after two seconds, launches five more.
 * updateAll and drawAll step and render every entry, while checkCollisionAll tests a blade segment
 * against each one. A hit splits a fruit into two piece fruits, changes the shared score and lives
 * in Static, and marks a slot in arrFruitCut that the next wave check reads. Entries go back to
 * the pool when they fall off screen or are cut.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class Fruit {

	// ************************************************************ cac thu tinh
	// tinh
	static boolean oneShowCombo;
	public static byte NORMAL = 0;// trang thai binh thuong
	public static byte PIECE = 1;// vo lam hai manh
	public static FruitPool fruitPool = new FruitPool();// lay mau
	/**
	 * Live fruits, bombs and cut pieces; genFruit spawns a new wave only when this is empty.
	 */
	public static ArrayList<Fruit> arrFruit = new ArrayList<Fruit>();
	static float time = 0;// thoi gian xuat hien
	// 27 la bom
	static byte arrFruitType[] = { 0, 3, 6, 9, 12, 15, 18, 21, 24, 27, 100 };
	/**
	 * Three distinct non-bomb fruit types the player must cut in mission mode; 100 marks an unset
	 * slot while genMission refills it.
	 */
	static byte arrFruitMission[] = new byte[3];
	/**
	 * Parallel to arrFruitMission; in normal mode it instead fills up in slot order with the first
	 * three cuts of the wave.
	 */
	static boolean arrFruitCut[]= new boolean[3];
	/**
	 * Seconds of mission play since SPEED was last raised.
	 */
	static float timeIncSpeed=0;
	/**
	 * Extra launch speed added in mission mode; raised by 0.05 every 10 seconds, with a ceiling of
	 * 1.5.
	 */
	static float SPEED=1.5f;
	Vector2 pos;// vi tri
	/**
	 * Subtracted from vel.y on every update call, acting as per-frame gravity.
	 */
	static float VY = 0.1f;

	// ************************************************************ cac thu tinh
	// rieng

	PlayScreen screen;
	float rotate = 0;// goc quay
	float drotate = 0;// tang -giam goc quay
	/**
	 * Index into screen.spriteFruit; whole fruits use the multiples of 3 from arrFruitType and
	 * their two halves use type+1 and type+2.
	 */
	int type = 0;
	
		/**
		 * Combo counter, reset here when a wave ends incomplete or a bomb is cut.
		 */
		static byte numCombo = 0;
		static boolean isLastCombo = false;
		/**
		 * True when the next empty-list pass must generate a new mission; set again after each
		 * wave spawns.
		 */
		static boolean flag = true;
		/**
		 * True once a wave has spawned, so the next empty-list pass scores that wave exactly once.
		 */
		static boolean flagCheckCutAll = false;

	// *********************
	long idSoundBomd = 0;
	byte state = NORMAL;// trang thai
	Vector2 vel = new Vector2(0, 0);// van toc

	/**
	 * Picks three distinct mission types; each while loop redraws until the value differs from
	 * every slot already filled, and random starts at 100 so the first loop always draws.
	 */
	static void genMission() {
		
		Random rnd = new Random();
		byte random = 100;
		for (int i = 0; i < 3; i++) {
			arrFruitMission[i] = 100;
			arrFruitCut[i]=false;
		}

		// lan gen 1
		while (random == arrFruitMission[0]) {
			// nextInt(9) covers indices 0 to 8, i.e. types 0 to 24, so the bomb (27) and 100 are
			// never drawn.
			random = arrFruitType[rnd.nextInt(9)];
		}
		arrFruitMission[0] = random;

		// lan gen 2
		while (random == arrFruitMission[0] || random == arrFruitMission[1]) {
			random = arrFruitType[rnd.nextInt(9)];
		}
		arrFruitMission[1] = random;

		// lan gen 3
		while (random == arrFruitMission[0] || random == arrFruitMission[1]
				|| random == arrFruitMission[2]) {
			random = arrFruitType[rnd.nextInt(9)];
		}
		arrFruitMission[2] = random;
	}
	
	/**
	 * True only when all three slots are set, meaning at least three cuts landed during the wave.
	 */
	static boolean checkCutAllInOneCut(){
		byte count=0;
		for(int i=0;i<3;i++)
		{
			if(!arrFruitCut[i])
			{
				count++;
			}
		}
		if(count!=0) {
			
			return false;
			
		}
		else return true;
		
	}

	/**
	 * Deducts 20 per uncut mission fruit and shows the penalty; e.g. two uncut with score 100
	 * gives 60 and a "-40" popup. Returns false if any mission fruit was missed.
	 */
	static boolean checkCutAllInMission() {
		boolean flag=true;
		byte count=0;
		for(int i=0;i<3;i++)
		{
			if(!arrFruitCut[i])
			{
				count++;
			}
		}
		if(count!=0) flag=false;
		if(!flag){
			// At zero the penalty and its popup are skipped.
			if(Static.score>0){
				Static.score -=count*20;
				
				if (Static.score < 0) {
					Static.score = 0;
				}
				Score s = Score.scorePool.newObject();
				s.setParam("-" + (count*20), 700, 50, true);
				
				Score.arrScore.add(s);
			} else
				Static.score=0;
				
		}
		return flag;
	}



	// ********************************************************* Generate fruit
	// ************************* 

	public static void genFruit(PlayScreen screen) {

		if(Static.isMissionMode) {
			timeIncSpeed+=Gdx.graphics.getDeltaTime();
			if(timeIncSpeed>10f) {
				SPEED+=0.05f;
				timeIncSpeed=0;
				if(SPEED>1.5f) SPEED=1.5f;
			}
		}
		
		// Everything below waits until the previous wave has been cut or has fallen off screen.
		if (arrFruit.size() <= 0) {

			// kiem tra trai cay 'or' mission
			if(flagCheckCutAll) {
				if (Static.isMissionMode) {
					if (!checkCutAllInMission()) {

						Assets.matdiemSound.play();
						Static.life--;
						if (Static.life < 1) {
							screen.setLoseGame();
							Static.life=0;
						}
						numCombo = 0;
						isLastCombo = false;

					}
				} else {
					if(!checkCutAllInOneCut())
					{
						numCombo = 0;
						isLastCombo = false;
					}
				}
				flagCheckCutAll = false;
			}
			
			
			// neu la xuat mission
			if (flag) {
				genMission();
				oneShowCombo=true;
				flag = false;
			}
			// time only grows while the list is empty, so a new wave appears about two seconds
			// after the last one is gone.
			if (time > 2.0f) {

				Random rnd = new Random();
				if (!Static.isMissionMode) {
					for (int i = 0; i < 5; i++) {
						Vector2 pos = new Vector2(rnd.nextInt(800),
								-rnd.nextInt(80));

						// Horizontal speed points toward the screen centre x=400 (0 when x is
						// exactly 400); vertical speed is (30..49)*0.2, i.e. 6 to 9.8 per frame.
						Vector2 vel = new Vector2(Math
								.signum(400 - pos.x) * rnd.nextFloat() * 5,
								(rnd.nextInt(20) + 30) * 0.2f);

						Fruit f = fruitPool.obtain();

						// nextInt(10) reaches index 9, so normal mode can launch the bomb (27).
						int next = arrFruitType[rnd.nextInt(10)];

						f.setParam(screen, pos, vel, next, 0);
						arrFruit.add(f);
					}
				} else {

								
					for (int i = 0; i < 5; i++) {
						Vector2 pos = new Vector2(rnd.nextInt(800),
								-rnd.nextInt(80));

						// Same direction rule, with SPEED added; vertical speed is 4.5 to 7.35
						// plus SPEED.
						Vector2 vel = new Vector2(Math
								.signum(400 - pos.x) * (rnd.nextFloat()+SPEED) * 2f,
								(rnd.nextInt(20) + 30) * 0.15f+SPEED);

						// The first three launched are always the mission fruits, in slot order.
						if (i < 3) {
							Fruit f = fruitPool.obtain();
							f.setParam(screen, pos, vel, arrFruitMission[i], 0);
							arrFruit.add(f);
						} else {
							Fruit f = fruitPool.obtain();

							int next = 0;

							// next starts at 0 and is redrawn while it matches any mission, so the
							// two decoys are never mission fruits or the bomb.
							while (next == arrFruitMission[0] ||next == arrFruitMission[1]
									|| next == arrFruitMission[2]) {
								next = arrFruitType[rnd.nextInt(9)];
							}

							f.setParam(screen, pos, vel, next, 0);

							arrFruit.add(f);
						}
					}
				}

				time = 0;
				flag=true;
				flagCheckCutAll=true;
			}
			time += Gdx.graphics.getDeltaTime();
		}

	}

	public static void removeAll() {
		// Every entry returns to the pool before the list is emptied.
		for (int i = 0; i < arrFruit.size(); i++)
			fruitPool.free(arrFruit.get(i));
		arrFruit.removeAll(arrFruit);
	}

	// ******************************************************** Check collision
	// ********************************** 
	public static boolean checkCollisionAll(Vector2 sega, Vector2 segb) {
		boolean value = false;
		// Backward iteration, because a hit removes the fruit and appends two pieces at the end
		// without disturbing lower indices.
		for (int i = arrFruit.size() - 1; i >= 0; i--) {
			boolean flag = arrFruit.get(i).checkCollsionSegment(sega, segb);
			if (flag)
				value = true;
		}
		return value;
	}

	// ***************************************************** Update
	// ********************************************* 
	public static void updateAll(float dt) {
		// Backward iteration, because update may remove the fruit from the list.
		for (int i = arrFruit.size() - 1; i >= 0; i--)
			arrFruit.get(i).update(dt);

	}

	// ****************************************************** Draw
	// ********************************************* 

	public static void drawAll(SpriteBatch spritebatch) {
		for (Fruit f : arrFruit)
			f.draw(spritebatch);
	}

	// ************************* Ve mission trai
	// cay**********************************
	public static void drawFruitMission(PlayScreen screen,
			SpriteBatch spritebatch) {
		// Centre of the first icon; each remaining icon sits 50 px further right.
		int x = 640;
		int y = 45;
		
		spritebatch.draw(screen.boardFruit, 600, 10);
		
		for (int i = 0; i < 3; i++) {
			// Cut mission fruits are skipped, so the remaining icons close up to the left.
			if (!arrFruitCut[i]) {
				Sprite sprite = screen.spriteFruit[arrFruitMission[i]];
				
				sprite.setPosition(x - sprite.getWidth() / 2, y
						- sprite.getHeight() / 2);
				sprite.setRotation(0);
				sprite.setScale(0.4f);
				sprite.draw(spritebatch);
				// Sprites are shared with in-play drawing, so the scale must be restored.
				sprite.setScale(1);
				x = x + 50;
			}
		}
	}
	// ************************************************************************************************************************
	public void setParam(PlayScreen screen, Vector2 pos, Vector2 vel, int type,
			float rotate) {
		// Copied because pieces are given their parent's pos vector.
		this.pos = pos.cpy();
		this.type = type;
		idSoundBomd=0;
		
		// Bombs start a looping fuse sound; its id is kept so update or a cut can stop it.
		if (type == 27)
			idSoundBomd=Assets.bomchaySound.loop();
		
		this.vel = vel;
		state = NORMAL;
		this.screen = screen;
		this.rotate = rotate;

		Random rnd = new Random();
		// Spin scales with squared speed; e.g. vel (3,4) gives len2 25 and a drotate in [-1.25,
		// 1.25).
		drotate = vel.len2() *(rnd.nextFloat()-0.5f) / 10;

		// A negative starting angle flips the spin, so the two halves of a cut turn opposite ways.
		if (rotate < 0)
			drotate *= -1;
	}

	public void update(float dt) {
		vel.y -= VY;
		pos.add(vel);
		// Ceiling at y=480 stops upward motion, and gravity then pulls the fruit back down.
		if (pos.y > 480) {
			pos.y = 480;
			vel.y = 0;
		}
		// Side walls clamp x, reverse vx at 90% and reverse and halve the spin.
		if (pos.x < 0 || pos.x > 800) {
			if (pos.x < 0)
				pos.x = 0;
			if (pos.x > 800)
				pos.x = 800;

			vel.x = -0.9f * vel.x;
			drotate = -0.5f * drotate;
		}

		// Below -140 the fruit is off screen and goes back to the pool.
		if (pos.y < -140) {
			if (type == 27) {
				Assets.bomchaySound.stop(idSoundBomd);
			}
			fruitPool.free(this);
			arrFruit.remove(this);
		}
		rotate += drotate;
	}

	public void draw(SpriteBatch spritebatch) {
		Sprite sp = screen.spriteFruit[type];
		sp.setPosition(pos.x - sp.getWidth() / 2, pos.y - sp.getHeight() / 2);
		sp.setRotation(rotate);
		sp.draw(spritebatch);

	}

	// ********************************************************Check dao va
	// qua******************************************
	public boolean checkCollsionSegment(Vector2 sega, Vector2 segb) {
		// Pieces and already-cut fruit ignore the blade.
		if (state == PIECE) {
			return false;
		}

		// get segment vector
		Vector2 segv = segb.cpy().sub(sega);
		// Length is taken before normalising, to clamp the projection later.
		float lengthSegV = segv.len();
		segv.nor();

		// get point vector
		Vector2 ptv = pos.cpy().sub(sega);

		// calculate projection
		float projv = ptv.dot(segv);

		Vector2 closest = sega.cpy();

		// Closest point on the segment to the fruit centre: before sega, past segb, or the
		// projection itself.
		if (projv < 0)
			closest = sega;
		else if (projv > lengthSegV)
			closest = segb;
		else
			closest = sega.cpy().add(segv.cpy().scl(projv));

		Vector2 d2 = pos.cpy().sub(closest);

		float rotate = (float) Math.atan2(segv.y, segv.x);

		// Hit when the centre is within 50 px (50² = 2500) of the blade segment.
		if (d2.x * d2.x + d2.y * d2.y < 2500) {
			state = PIECE;
			Random rnd = new Random();

			// Perpendicular to the cut, so the halves fly apart sideways.
			Vector2 dir = new Vector2(-segv.y, segv.x);
			// Integer division: 10..29 divided by 5 gives 2 to 5.
			float impluse = (rnd.nextInt(20) + 10) / 5;

			if (type != 27) {
				if (rnd.nextBoolean()) {
					Assets.trungqua1Sound.play();
				} else {
					Assets.trungqua2Sound.play();
				}

				Fruit f1 = fruitPool.obtain();

				// Halves use the next two sprite indices and mirror each other's spin through
				// ±rotate.
				f1.setParam(screen, pos, dir.cpy().scl(impluse), type + 1,
						rotate);
				f1.state = PIECE;
				arrFruit.add(f1);

				Fruit f2 = fruitPool.obtain();
				f2.setParam(screen, pos, dir.cpy().scl(-impluse), type + 2,
						-rotate);
				f2.state = PIECE;
				arrFruit.add(f2);

				Stain stain = Stain.stainPool.obtain();
				stain.setParam((int) pos.x, (int) pos.y);
				Stain.arrStains.add(stain);

				Particles particle = Particles.particlePool.obtain();

				// Scales this fruit's vel in place to give the juice its drift.
				particle.setParam((byte) type, 40, closest.cpy(),
						vel.scl(0.08f * impluse), 1f);
				Particles.arrParticle.add(particle);

				// In mission mode, cutting a mission fruit earns points and any other fruit costs
				// 80.
				if (Static.isMissionMode) {
					boolean isAddScore = false;
					for (int i = 0; i < arrFruitMission.length; i++) {
						if (type == arrFruitMission[i]) {
							isAddScore = true;
							break;
						}
					}
					if (isAddScore) {
						float oldScore = Static.score;
						// e.g. xScore 2 gives bonus 100, or 150 when screen.isAmazing.
						float bonus = Static.xScore * 50;

						Static.score = (int) (oldScore
								+ (screen.isAmazing ? 1.5f : 1) * 
								bonus);
					} else {
						Static.score -=80;
						if (Static.score < 0) {
							Static.score = 0;
						}
						Score minusScore = Score.scorePool.newObject();
						minusScore.setParam("-" + 80, 400, 140, true);
						Score.arrScore.add(minusScore);
					}
				} else {
					float oldScore = Static.score;
					float bonus = Static.xScore * 50;

					Static.score = (int) (oldScore
							+ (screen.isAmazing ? 1.5f : 1) * bonus);
				}

			} else {

				//neu cat vao boom
				isLastCombo=false;
				// A bomb ends the combo, triggers the explosion flags, costs 120 points and one
				// life.
				numCombo = 0;
				Assets.trungbomSound.play();
				screen.isExplosionBomb = true;
				screen.hasExplosionBomb = true;
				
				Static.score -=120;
				
				Score s = Score.scorePool.newObject();
				s.setParam("-" + 120, 400, 140, true);
				Score.arrScore.add(s);
				
				if (Static.score < 0) {
					Static.score = 0;
				}

				Static.life--;
				if (Static.life < 1) {
					Static.life = 0;
					screen.setLoseGame();

				}
			}

			if (type == 27) {
				Assets.bomchaySound.stop(idSoundBomd);
			}
			// Released after use; later lines still read this object's type.
			fruitPool.free(this);
			arrFruit.remove(this);

			// In mission mode only the matching mission slot is marked; in normal mode the next
			// free slot is marked for any cut, bombs included.
			if (oneShowCombo) {

				if (Static.isMissionMode) {
					for (int i = 0; i < arrFruitMission.length; i++) {
						if (type == arrFruitMission[i]) {
							arrFruitCut[i] = true;
							screen.countCut();
							break;
						}
					}
				} else {

					for (int i = 0; i < 3; i++) {

						if (!arrFruitCut[i]) {
							arrFruitCut[i] = true;
							screen.countCut();
							
							break;
						}
					}
				}
			}
			return true;
		}
		return false;
	}
}
