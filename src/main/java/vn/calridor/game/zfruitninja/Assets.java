/*
 * Holds the game's sounds, music tracks, texture atlases, fonts, preferences and random generator
 * in static fields shared across the game. load() only queues files on the shared AssetManager,
 * which the manager then reads as it is updated. getLoaded() copies the finished assets into the
 * fields. The order is therefore load, let the manager finish, then getLoaded. The fonts are the
 * exception: they are built at once inside load().
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Random;

public class Assets {
	public static Sound clickSound;
	public static Sound dao1Sound,dao2Sound,dao3Sound,dao4Sound;
	public static Sound gameOverSound;
	public static Sound trungbomSound;
	public static Sound trungqua1Sound,trungqua2Sound;
	public static Sound amazingSound;
	public static Sound combo1Sound,combo2Sound;
	public static Sound bomchaySound;
	public static Sound matdiemSound;
	public static Sound hetgioSound;
	public static Sound motgiaySound;
	
	public static Music bgmusic;
	public static Music bgmusic1;
	public static Music bgmusic2;
	public static Music bgmusic3;
	
	/**
	 * No method in this class assigns pref.
	 */
	public static Preferences pref;

	public static Random rnd = new Random();
	/**
	 * Must be assigned before load() is called, because every queued file goes through it.
	 */
	public static AssetManager manager;	
	/**
	 * No method here assigns pack01. The packfruit atlas goes into pack02.
	 */
	public static TextureAtlas pack01;
	public static TextureAtlas pack02;
	public static TextureAtlas packhighscore;
	public static BitmapFont font;
	public static BitmapFont wordFont;
	
	/**
	 * Queues four music tracks, sixteen sound effects and two atlases. The paths must match those
	 * used in getLoaded exactly, since AssetManager looks assets up by file name.
	 */
	public static void load() {
		manager.load("data/sound/m_menu.ogg", Music.class);
		manager.load("data/sound/m_soundtrack1.ogg", Music.class);
		manager.load("data/sound/m_soundtrack2.ogg", Music.class);
		manager.load("data/sound/m_soundtrack3.ogg", Music.class);
		
		manager.load("data/sound/s_clickbutton2_click.ogg", Sound.class);
		manager.load("data/sound/s_dao1.ogg", Sound.class);
		manager.load("data/sound/s_dao2.ogg", Sound.class);
		manager.load("data/sound/s_dao3.ogg", Sound.class);
		manager.load("data/sound/s_dao4.ogg", Sound.class);
		manager.load("data/sound/s_chemtrungqua1.ogg", Sound.class);
		manager.load("data/sound/s_chemtrungqua2.ogg", Sound.class);
		manager.load("data/sound/s_chemtrungboom.ogg", Sound.class);
		
		manager.load("data/sound/s_gameover2.ogg", Sound.class);
		manager.load("data/sound/s_amazing.ogg", Sound.class);
		manager.load("data/sound/s_combo1.ogg", Sound.class);
		manager.load("data/sound/s_combo2.ogg", Sound.class);
		manager.load("data/sound/s_bomchay.ogg", Sound.class);
		manager.load("data/sound/s_matdiem.ogg", Sound.class);
		manager.load("data/sound/s_chuonghetgio.ogg", Sound.class);
		manager.load("data/sound/s_clock10s.ogg", Sound.class);
		
		manager.load("data/packhighscore.pack", TextureAtlas.class);
		
		manager.load("data/packfruit.pack", TextureAtlas.class);
		
		// Read straight from internal files rather than through the manager, so this font is
		// usable as soon as load returns. wordFont is libGDX's built-in default font.
		font = new BitmapFont(Gdx.files.internal("data/fontlagrenum.fnt"), Gdx.files.internal("data/fontlagrenum.png"), false);
		wordFont = new BitmapFont();
	}

	/**
	 * AssetManager.get throws if the asset is not yet loaded, so call this only after the manager
	 * reports that loading is complete.
	 */
	public static void getLoaded() {
		bgmusic = manager.get("data/sound/m_menu.ogg",Music.class);
		// Looping is set once here, so every later playMusic call on a track keeps repeating it.
		bgmusic.setLooping(true);
		bgmusic1 = manager.get("data/sound/m_soundtrack1.ogg",Music.class);
		bgmusic1.setLooping(true);
		bgmusic2 = manager.get("data/sound/m_soundtrack2.ogg",Music.class);
		bgmusic2.setLooping(true);
		bgmusic3 = manager.get("data/sound/m_soundtrack3.ogg",Music.class);
		bgmusic3.setLooping(true);
		
		clickSound = manager.get("data/sound/s_clickbutton2_click.ogg",Sound.class);
		dao1Sound = manager.get("data/sound/s_dao1.ogg",Sound.class);
		dao2Sound = manager.get("data/sound/s_dao2.ogg",Sound.class);
		dao3Sound = manager.get("data/sound/s_dao3.ogg",Sound.class);
		dao4Sound = manager.get("data/sound/s_dao4.ogg",Sound.class);
		trungqua1Sound = manager.get("data/sound/s_chemtrungqua1.ogg",Sound.class);
		trungqua2Sound = manager.get("data/sound/s_chemtrungqua2.ogg",Sound.class);
		trungbomSound = manager.get("data/sound/s_chemtrungboom.ogg",Sound.class);
		gameOverSound = manager.get("data/sound/s_gameover2.ogg",Sound.class);
		amazingSound = manager.get("data/sound/s_amazing.ogg",Sound.class);
		combo1Sound = manager.get("data/sound/s_combo1.ogg",Sound.class);
		combo2Sound = manager.get("data/sound/s_combo2.ogg",Sound.class);
		bomchaySound = manager.get("data/sound/s_bomchay.ogg",Sound.class);
		matdiemSound = manager.get("data/sound/s_matdiem.ogg",Sound.class);
		hetgioSound = manager.get("data/sound/s_chuonghetgio.ogg",Sound.class);
		motgiaySound = manager.get("data/sound/s_clock10s.ogg",Sound.class);
		
		packhighscore = manager.get("data/packhighscore.pack",TextureAtlas.class);
		pack02 = manager.get("data/packfruit.pack",TextureAtlas.class);
	}
	public static void playMusic(Music m) {
		m.play();
	}
	public static void playSound(Sound s) {
		// Plays at full volume (1.0). Each call returns a new sound instance, so repeated calls
		// overlap.
		s.play(1.0f);
	}
	public static void vibrate(int ms) {
		// ms is the vibration length in milliseconds, passed on to Gdx.input.
		Gdx.input.vibrate(ms);
	}
}
