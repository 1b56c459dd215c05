/*
 * Runs one timed or mission round of a fruit-slicing game. In PLAY state each frame advances
 * shared static collections (stains, floating scores, trail points, particles, fruit, cut marks)
 * and the countdown. It then draws the scene, a tapering knife trail built from two
 * single-triangle meshes, and the HUD. Touch drags add trail points and test each new segment
 * against fruit. A byte gamestate picks which of three scene2d stages (pause, win, lose) is acted,
 * drawn and given input, and lastgamestate holds the state that Continue returns to. When the
 * clock runs out, a four-second BONUS state adds coins and end-of-round points before switching to
 * WIN.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.Random;

public class PlayScreen implements Screen,InputProcessor{
	private MyGame game;
	
	/**
	 * Game states stored in gamestate; render branches on these to choose updates and which
	 * overlay stage to draw.
	 */
	private static final byte PLAY=0;
	private static final byte PAUSE=1;
	private static final byte WIN=2;
	private static final byte LOSE=3;
	private static final byte BONUS=4;
	private byte gamestate=PLAY;
	/**
	 * State saved whenever PAUSE is entered, so the pause menu's Continue can restore PLAY, WIN or
	 * LOSE and route input to the matching stage.
	 */
	private byte lastgamestate=PLAY;
	public OrthographicCamera guiCam;
	private SpriteBatch spritebatch;
	Texture texture ;
    Mesh mesh ;
    Mesh mesh2 ;
	FPSLogger fpsLog;
	ShaderProgram shaderProgram ;
 
    	
	Viewport viewport;
	Stage stage1;
	Stage stage2;
	Stage stage3;
	TextureRegion regionBg;
	TextureRegion regionBomb;
	TextureRegion regionLife;
	TextureRegion regionPause;
	TextureRegion regionAmazing;
	TextureRegion regionScore;
    Sprite spriteRoad1;
	Sprite spriteRoad2;
	Sprite spriteStar;
	Sprite spriteBall;
	/**
	 * Filled from pack regions named "1" through "28" in the constructor.
	 */
	Sprite[] spriteFruit=new Sprite[28];
	TextureRegion boardFruit;
	TextureRegion[] regionStains=new TextureRegion[12];
	TextureRegion[] regionCut=new TextureRegion[3];
	
	/**
	 * Countdown in seconds for the timed mode; drawTime shows about 1 : 30 once the first frame
	 * has subtracted its delta.
	 */
	float time=91;
	/**
	 * timeAmazing counts down from 5 while the amazing banner is shown; timeBombCount measures the
	 * 0.4 second camera shake after a bomb.
	 */
	float timeAmazing,timeBombCount=0;
	/**
	 * Runs from 0 to 1 in steps of 0.1 per frame and drives the pop of the score icon;
	 * touchDragged sets it to 0 on every hit.
	 */
	float percentScaleScore;
	int countAmazing=0;
	/**
	 * Score shown on screen, which climbs toward Static.score instead of jumping to it.
	 */
	int currentScore;
	boolean isExplosionBomb,flagOneCut,isAmazing,hasExplosionBomb=false;
	Texture[] textureKnife=new Texture[4];
	Combo combo01,combo02,combo03;
	TextureRegion[] regionBubble=new TextureRegion[4];
	private Vector3 touchPoint ;
	float timeBonus=0;
	
	/**
	 * Lets the ten-second warning sound play only once per round; reset sets it back to true.
	 */
	private boolean playTime10s=true;
	/**
	 * Drag time collected between knife sounds, so that long strokes play the sound at most every
	 * 0.3 seconds.
	 */
	float timePlayCutSound=0;
	Vector2 dir=new Vector2();
	/**
	 * Direction of the previous trail segment; touchDown sets it to zero, so the first segment of
	 * a stroke always gives a dot product of 0 and plays the knife sound.
	 */
	Vector2 lastDir=new Vector2();
	/**
	 * Number of fruit cut in the current stroke; countCut() turns three of them into a combo.
	 */
	int countCut=0;
	
	Sound knifeSound;
	String vertexShader;
	String fragmentShader;
	public PlayScreen(MyGame game)
    {
    	this.game = game;
    	knifeSound=Assets.dao1Sound;
		// An 800x480 camera centred at 400,240 together with the stretch viewport gives fixed
		// world coordinates, which the hard-coded HUD and button positions rely on.
		guiCam = new OrthographicCamera(800, 480);
	    guiCam.position.set(400, 240, 0);	    
		spritebatch = new SpriteBatch();
		viewport=new ScalingViewport(Scaling.stretch,800,480,guiCam);
		regionBomb=Assets.pack02.findRegion("explosion");
		regionAmazing=Assets.pack02.findRegion("amazing");
		TextureRegion regionCombo=Assets.pack02.findRegion("x1");
		combo01=new Combo(regionCombo);
		regionCombo=Assets.pack02.findRegion("x2");
		combo02=new Combo(regionCombo);
		regionCombo=Assets.pack02.findRegion("x3");
		combo03=new Combo(regionCombo);
		for(int i=0;i<4;i++)
			regionBubble[i]=Assets.pack02.findRegion("b"+(i+1));
		regionPause=Assets.pack02.findRegion("btnpause");
		regionScore=Assets.pack02.findRegion("3");
		for(int i=0;i<28;i++)
			spriteFruit[i]=Assets.pack02.createSprite(""+(i+1));
		boardFruit=Assets.pack02.findRegion("button mission");
		for(int i=0;i<12;i++)
			regionStains[i]=Assets.pack02.findRegion("c"+(i+1));
		touchPoint = new Vector3();
		texture = new Texture(Gdx.files.internal("data/knife1.png"));
		 // Each vertex holds x, y, u, v to match a_position and a_texCoords; only three indices
		 // are set, so each mesh draws one triangle of a trail segment.
		 mesh = new Mesh(true, 4, 6,
	                new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
	                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoords")
	        );
	        mesh2 = new Mesh(true, 4, 6,
	                 new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
	                 new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoords")
	        );
			
			mesh.setIndices(new short[] {0, 1, 2});
			mesh2.setIndices(new short[] {0, 1, 2});
			
			regionCut[0]=Assets.pack02.findRegion("l1");
			regionCut[1]=Assets.pack02.findRegion("l2");
			regionCut[2]=Assets.pack02.findRegion("l3");

			
	        // All three overlay stages share the same viewport and camera as the play field.
	        stage1= new Stage(viewport);
			stage2= new Stage(viewport);
			stage3= new Stage(viewport);
			
	        Image bgPause=new Image(Assets.pack02.findRegion("bgpause"));
			bgPause.setPosition(240,120);
			stage1.addActor(bgPause);
			// A zero-length fade hides the overlay at once; pause paths fade it back in over one
			// second.
			stage1.addAction(Actions.fadeOut(0));
			
	        final Image btnContinue=new WordImage(Assets.pack02.findRegion("btncontinue"), "Continue");
			btnContinue.setOrigin(btnContinue.getWidth()/2,btnContinue.getHeight()/2);
			btnContinue.setPosition(320,210);
			btnContinue.addListener(new InputListener(){     
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				Assets.clickSound.play();
				btnContinue.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.05f),Actions.scaleTo(1, 1,0.05f)));
				// Because this is a sequence, the custom action runs only after the one-second
				// fade ends; it returns true so it runs a single time.
				stage1.addAction(Actions.sequence(Actions.fadeOut(1f),new Action(){
					@Override
					public boolean act(float delta) {
						gamestate=lastgamestate;
						System.out.println("gamestate "+gamestate);
						// Input goes back to whichever stage or processor owned the restored
						// state, or touches would be lost after Continue.
						if(lastgamestate==WIN)
						{
							Gdx.input.setInputProcessor(stage2);
							stage2.addAction(Actions.fadeIn(1f));
						}
						else  if(lastgamestate==LOSE)
						{
							Gdx.input.setInputProcessor(stage3);
							stage3.addAction(Actions.fadeIn(1f));
						}
						else if(lastgamestate==PLAY){
							Gdx.input.setInputProcessor(PlayScreen.this);
						}
						return true;
					}}));
				return super.touchDown(event,x,y,pointer,button);
	        }});
	        stage1.addActor(btnContinue);
	        
	      
	        final Image btnMenu=new WordImage(Assets.pack02.findRegion("btnmenu"), "Menu");
			btnMenu.setOrigin(btnMenu.getWidth()/2,btnMenu.getHeight()/2);
			btnMenu.setPosition(320,140);
			btnMenu.addListener(new InputListener(){     
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				Assets.clickSound.play();
				btnMenu.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.05f),Actions.scaleTo(1, 1,0.05f)));
				// Unlike Restart, this does not call reset, so score, lives and fruit keep their
				// values while the main menu is shown.
				stage1.addAction(Actions.sequence(Actions.fadeOut(1f),new Action(){@Override
					public boolean act(float delta) {
						game.setScreen(game.mainMenuScreen);
						Gdx.input.setInputProcessor(game.mainMenuScreen.stage);
						return true;
					}}));
				return super.touchDown(event,x,y,pointer,button);
	        }});
			stage1.addActor(btnMenu);
			
			Image bgWin=new Image(Assets.pack02.findRegion("bgwin"));
			bgWin.setPosition(180,120);
			stage2.addActor(bgWin);
			stage2.addAction(Actions.fadeOut(0));
			
	        final Image btnSendScore=new WordImage(Assets.pack02.findRegion("btnsendscore"), "Send score");
			btnSendScore.setOrigin(btnSendScore.getWidth()/2,btnSendScore.getHeight()/2);
			btnSendScore.setPosition(220,140);
			btnSendScore.addListener(new InputListener(){     
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				Assets.clickSound.play();
				btnSendScore.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.05f),Actions.scaleTo(1, 1,0.05f)));
				// A one-shot action, so the request is made on the stage's next act; any exception
				// from the request handler is swallowed.
				stage2.addAction(new Action(){
                  @Override
				public boolean act(float delta) {
                  try{
	     		 game.requestHandler.sendScore(Static.score);
	     		
	     		 }catch(Exception e){}
                  return true;
                  }});
				return super.touchDown(event,x,y,pointer,button);
	        }});
	        stage2.addActor(btnSendScore);
	        
	        
	       
	        
	        final Image btnContinue1=new WordImage(Assets.pack02.findRegion("btncontinue"), "Continue");
			btnContinue1.setOrigin(btnContinue1.getWidth()/2,btnContinue1.getHeight()/2);
			btnContinue1.setPosition(420,140);
			btnContinue1.addListener(new InputListener(){     
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				Assets.clickSound.play();
				btnContinue1.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.05f),Actions.scaleTo(1, 1,0.05f)));
				// Continue after a win leads to the shop screen rather than back into play.
				stage2.addAction(Actions.sequence(Actions.fadeOut(1f),new Action(){
					@Override
					public boolean act(float delta) {
                     game.setScreen(game.shopScreen);
                     Gdx.input.setInputProcessor(game.shopScreen.getStage());
						return true;
					}}));
				return super.touchDown(event,x,y,pointer,button);
	        }});
			stage2.addActor(btnContinue1);
	      
			Image bgLose=new Image(Assets.pack02.findRegion("bglose"));
			bgLose.setPosition(180,120);
			stage3.addActor(bgLose);
			stage3.addAction(Actions.fadeOut(0));
			
	        final Image btnSendScore1=new WordImage(Assets.pack02.findRegion("btnsendscore"), "Send score");
			btnSendScore1.setOrigin(btnSendScore1.getWidth()/2,btnSendScore1.getHeight()/2);
			btnSendScore1.setPosition(220,140);
			btnSendScore1.addListener(new InputListener(){     
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				Assets.clickSound.play();
				btnSendScore1.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.05f),Actions.scaleTo(1, 1,0.05f)));
				stage3.addAction(new Action(){
	                  @Override
					public boolean act(float delta) {
	                  try{
		     		 game.requestHandler.sendScoreWhenDie(Static.score);
		     	
		     		 }catch(Exception e){}
	                  return true;
	                  }});
				return super.touchDown(event,x,y,pointer,button);
	        }});
			stage3.addActor(btnSendScore1);
			
	        final Image btnRestart=new WordImage(Assets.pack02.findRegion("btnrestart"), "Restart");
			btnRestart.setOrigin(btnRestart.getWidth()/2,btnRestart.getHeight()/2);
			btnRestart.setPosition(420,140);
			btnRestart.addListener(new InputListener(){     
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				Assets.clickSound.play();
				btnRestart.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.05f),Actions.scaleTo(1, 1,0.05f)));
				// Restart returns to the main menu and then calls reset, so the next round starts
				// with 3 lives, 0 score and 91 seconds.
				stage3.addAction(Actions.sequence(Actions.fadeOut(1f),new Action(){
					@Override
					public boolean act(float delta) {
						game.setScreen(game.mainMenuScreen);
						Gdx.input.setInputProcessor(game.mainMenuScreen.stage);
						reset();
						return true;
					}}));
				return super.touchDown(event,x,y,pointer,button);
	        }});
			stage3.addActor(btnRestart);
	        
	        
	        regionBg=Assets.pack02.findRegion("bg");
			regionLife=Assets.pack02.findRegion("life");	
			// Starts the displayed score at the current value, so the counter does not roll up
			// from zero when the screen opens.
			currentScore=Static.score;
			
			textureKnife[0]=new Texture(Gdx.files.internal("data/knife3.png"));
			textureKnife[1]=new Texture(Gdx.files.internal("data/knife.png"));
			// The trail texture loaded earlier is reused as knife type 2, so the dispose loop over
			// textureKnife also releases it.
			textureKnife[2]=texture;
			textureKnife[3]=new Texture(Gdx.files.internal("data/knife0.png"));
			vertexShader=Gdx.files.internal("vertex.glsl").readString();
			fragmentShader=Gdx.files.internal("fragment.glsl").readString();
		
			// Shader built from vertex.glsl and fragment.glsl; render uses it only to draw the
			// trail meshes.
			shaderProgram = new ShaderProgram(vertexShader, fragmentShader);
	
			
    }
	/**
	 * Entered once when the timer reaches zero. Clearing the input processor blocks slicing and
	 * buttons for the bonus period. Coins added are 400 plus a multiple of 10 from 0 to 90; for
	 * example nextInt returning 7 gives 470.
	 */
	public void initBonus()
	{
		          Assets.amazingSound.stop();
				  Assets.bomchaySound.stop();	        	
	
			    	timeBonus=0;
		    		gamestate=BONUS;
		    		Gdx.input.setInputProcessor(null);
		    		int coinsAdd=400+new Random().nextInt(10)*10;
		    		Static.coins+=coinsAdd;
		    		try{
		    		game.requestHandler.saveCoins(Static.coins);
					game.requestHandler.showToast("You've got "+coinsAdd+" coin.");
		    		}catch(Exception e){}
	}
	/**
	 * Called from render each frame in BONUS state. After 4 seconds it switches to WIN once, adds
	 * 800 if no bomb exploded this round and 1000 if amazing fired at least three times, saves the
	 * max score, and hands input to the win stage.
	 */
	public void updateBonus()
	{
		timeBonus+= Gdx.graphics.getDeltaTime();
		if(timeBonus>4)
		{
			
			gamestate=WIN;
			if(!hasExplosionBomb)Static.score+=800;
			if(countAmazing>2)Static.score+=1000;
			try{
				game.requestHandler.saveMaxScore(Static.score);
			
			}catch(Exception e){}
			Gdx.input.setInputProcessor(stage2);
			stage2.addAction(Actions.fadeIn(1f));
		}
	}
	/**
	 * Uses its own begin and end because render calls it after the main batch has ended. The texts
	 * rise 6 units per second, so after 4 seconds they sit 24 units above their start.
	 */
	public void drawBonus(SpriteBatch spritebatch)
	{
		spritebatch.begin();
		if(!hasExplosionBomb)
		{
		Assets.font.setColor(1, 0, 0, 1);
		Assets.font.draw(spritebatch,"+800",200,timeBonus*6+200);
		Assets.font.setColor(1, 1, 1, 1);
		}
		if(countAmazing>2)
		{
			spritebatch.draw(regionAmazing,340,220+timeBonus*6);
			Assets.font.setColor(1, 0, 0, 1);
			Assets.font.draw(spritebatch,"+1000",380,timeBonus*6+200);
			Assets.font.setColor(1, 1, 1, 1);
		}
		spritebatch.end();
	}
	/**
	 * Shows the amazing banner for 5 seconds; countAmazing feeds the 1000-point bonus in
	 * updateBonus.
	 */
	public void initAmazing()
	{
	
		isAmazing=true;
		timeAmazing=5;
		countAmazing++;
		Assets.amazingSound.play();
	
	}
	public void updateAmazing()
	{
	
		if(isAmazing)
		{
			timeAmazing-= Gdx.graphics.getDeltaTime();
			if(timeAmazing<0)isAmazing=false;
		}
	}
	public void drawAmazing(SpriteBatch spriteBatch)
	{
		
		// Random offsets of 0 to 3 on each axis make the banner jitter from frame to frame.
		if(isAmazing)spriteBatch.draw(regionAmazing, Assets.rnd.nextInt(4)+10, Assets.rnd.nextInt(4)+320);
	
	}
	/**
	 * Only timed mode counts down. Because render calls this only in PLAY and initBonus switches
	 * to BONUS, the time-up branch runs a single time per round.
	 */
	public void updateTime()
	{
		if(!Static.isMissionMode)
		{
			if(time>0)
			{
			 time-= Gdx.graphics.getDeltaTime();
		}
		else{
		
			 Assets.hetgioSound.play();
			 time=0;
	         initBonus();
	         isAmazing=false;
		}
		}
	}
	/**
	 * min is 1 only above 60 seconds; for example time 75.4 gives "1 : 15" and time 8.2 gives "0 :
	 * 08" in red. The colour is restored and the font scale reset after drawing.
	 */
	public void drawTime(SpriteBatch spritebatch)
	{
		if(!Static.isMissionMode)
		{
		    int min=time>60?1:0;
		    int sec=(int)(time-min*60);
		    if(time<10 && playTime10s)
		    {
		    	playTime10s=false;
		    	Assets.motgiaySound.play();
		    }
		    if(time<10)Assets.font.setColor(Color.RED);
	    	Assets.font.draw(spritebatch,min+" : "+(sec>9?sec:"0"+sec)+"",370,460);
		    Assets.font.setColor(1,1,1,1);
	    	Assets.font.getData().setScale(1);
		}
	}
	/**
	 * Types 0, 1 and 2 pick a knife texture, sound and score multiplier of 2, 1.8 or 1.5; any
	 * other value falls to the default knife with multiplier 1.
	 */
	public void setTextureKnife(byte type)
	{
		switch(type)
		{
		case 0: 
			texture=textureKnife[0];
		    Static.xScore=2;
		    knifeSound=Assets.dao2Sound;
			break;
		case 1: 
			texture=textureKnife[1];
		    Static.xScore =1.8f;
		    knifeSound=Assets.dao3Sound;
			break;
		case 2:
			texture=textureKnife[2];
            Static.xScore =1.5f;
            knifeSound=Assets.dao4Sound;
			break;
			default:
				Static.xScore =1;			
				texture=textureKnife[3];
				knifeSound=Assets.dao1Sound;
				break;
		
		}
	}
	
	/**
	 * Most round state lives in static fields of Fruit, MyPoint and the other helper classes, so
	 * each must be cleared here or it carries over into the next round; the removeAll calls also
	 * empty the shared collections.
	 */
	public void reset()
	{
		Static.life=3;
		Static.score=0;
		Fruit.SPEED=2f;
		Fruit.numCombo=0;
		Fruit.isLastCombo=false;
		Fruit.flagCheckCutAll=false;
		
		combo01.active=false;
		combo02.active=false;
		combo03.active=false;
		gamestate=PLAY;
		
		MyPoint.removeAll();
		Cut.removeAll();
		Stain.removeAll();
		Score.removeAll();
		Fruit.removeAll();
		Particles.removeAll();
		timeBombCount=0;
		time=91;
		isAmazing=false;
		isExplosionBomb=false;
		countAmazing=0;
		hasExplosionBomb=false;
		playTime10s=true;
	}
	@Override
	public void dispose() {
		spritebatch.dispose();
		for(Texture t:textureKnife)t.dispose();
		mesh.dispose();
		mesh2.dispose();
		shaderProgram.dispose();
		stage1.dispose();
		stage2.dispose();
		stage3.dispose();
		
	}

	@Override
	public void hide() {
		knifeSound.stop();
		Assets.bgmusic2.stop();
		Assets.bgmusic3.stop();
		Assets.bomchaySound.stop();
		
		try {
		game.requestHandler.setVisableAdmob(false);
		} catch (Exception e) {
		}
		
		
	}

	@Override
	public void pause() {
		      Assets.bomchaySound.stop();
			  Gdx.input.setInputProcessor(stage1);
			  if(gamestate!=PAUSE)
			  {
				  Assets.bgmusic2.pause();
				  Assets.bgmusic3.pause();
		        stage1.addAction(Actions.fadeIn(1f));
		        lastgamestate=gamestate;
		        gamestate=PAUSE;
			  }
	}

	@Override
	public void render(float delta) {
		
		if ( Gdx.input.isKeyPressed(Keys.BACK)) {
			// The back key stays pressed across several frames; this check keeps the pause from
			// being entered again on each of them.
			if(gamestate!=PAUSE)
			{
	        Gdx.input.setInputProcessor(stage1);
	        stage1.addAction(Actions.fadeIn(1f));
            lastgamestate=gamestate;
            gamestate=PAUSE;
			}
		}
		if(gamestate==PLAY)
		{
			Stain.updateAll();
			Score.updateAll();
			MyPoint.updateAll();
			Particles.updateAll(Gdx.graphics.getDeltaTime());
			Fruit.genFruit(PlayScreen.this);
			Fruit.updateAll(0.94f);
			combo01.update();
			combo02.update();
			combo03.update();
			Cut.updateAll();
			updateTime();
			updateAmazing();
		}
		
		GL20 gl=Gdx.graphics.getGL20();
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_TEXTURE_2D);
		
		
		guiCam.update();
		
		
		spritebatch.setProjectionMatrix(guiCam.combined);
		spritebatch.enableBlending();

		spritebatch.begin();	
		
		// The background overdraws by 2 units on every side, which covers the camera shake offsets
		// of -2 to +1 used during a bomb explosion.
		spritebatch.draw(regionBg,-2f,-2f,804f,484f);
		Stain.drawAll(spritebatch,regionStains);
		Fruit.drawAll(spritebatch);
		Particles.drawAll(regionBubble, spritebatch);
		combo01.draw(spritebatch);
		combo02.draw(spritebatch);
		combo03.draw(spritebatch);
		Cut.drawAll(spritebatch);
		
		
		// c1 and d1 hold the two edge points of the previous segment; they start at the first
		// trail point, so the trail opens at zero width.
		Vector2 c1=new Vector2();
		Vector2 d1=new Vector2();
		
		
		// Knife trail: two triangles per segment, tapering toward the oldest points
		if(MyPoint.arrMyPoint.size()>0){c1=MyPoint.arrMyPoint.get(0).pos;d1=MyPoint.arrMyPoint.get(0).pos;}
		for(int i=0;i<MyPoint.arrMyPoint.size()-1;i++)
		{		
			Vector2 p1=MyPoint.arrMyPoint.get(i).pos;
			Vector2 p2=MyPoint.arrMyPoint.get(i+1).pos;
			Vector2 dir=p2.cpy().sub(p1);
			dir.nor();
			Vector2 per=new Vector2(-dir.y,dir.x);
			// Half-width grows with the index, and index 0 is the oldest point; with 10 points,
			// segment 5 gets 5*20/10 = 10 units. The last segment is forced to 0 so the newest end
			// closes to a point.
			float thicknet=i*20f/MyPoint.arrMyPoint.size();
			if(i>MyPoint.arrMyPoint.size()-3)thicknet=0;
	         Vector2 c2= p2.cpy().add(per.cpy().scl(thicknet));
             Vector2 d2= p2.cpy().add(per.cpy().scl(-thicknet));
             if(i>MyPoint.arrMyPoint.size()-2)
             {c2=p2.cpy();	d2=p2.cpy();}
           
                // The two triangles (c1,d1,c2) and (d1,d2,c2) join into a quad from the previous
                // edge to the new one, with u running 0 to 1 along the segment and v 0 to 1 across
                // it.
                mesh.setVertices(new float[] {
                    	   c1.x, c1.y, 0, 0,
                           d1.x, d1.y, 0, 1,
                           c2.x, c2.y, 1, 0,
                       });
                mesh2.setVertices(new float[] {
                		d1.x, d1.y, 0, 1,
                		d2.x, d2.y, 1, 1,
                		c2.x, c2.y, 1, 0,
                 });
                
                // Copies carry this segment's far edge over as the near edge of the next segment,
                // so neighbouring quads share their edge.
                c1=c2.cpy();
                d1=d2.cpy();
                
               
                
        		spritebatch.draw(texture,
                		new float[] { 0,0,
                	        0,0,
                	        0,0,
                	        0,0,
                	        0,}, 0, 8);
                texture.bind();
            
                mesh.render(shaderProgram, GL20.GL_TRIANGLES);
                mesh2.render(shaderProgram, GL20.GL_TRIANGLES);
     
         
	                
		}
		if(Static.isMissionMode)Fruit.drawFruitMission(PlayScreen.this,spritebatch);	
	
		
		// Lives are drawn right to left, 60 units apart; 3 lives land at x 740, 680 and 620.
		for(int i=0;i<Static.life;i++)	
		spritebatch.draw(regionLife,740-i*60,420);
		
		spritebatch.draw(regionPause,20,20);
		WordImage.drawWord(spritebatch, "Pause", 50, 50, 1, 1);

		// Climbs 10 per frame and clamps on the frame after it passes the target; for example from
		// 240 toward 245 it shows 250 for one frame, then 245.
		if(currentScore<Static.score)
		currentScore+=10;
		else currentScore=Static.score;
		
	
		if(percentScaleScore<1.0f)
		percentScaleScore+=0.1f;
		else percentScaleScore=1f;
		// swingIn eases the scale from 1.4 down to 1 over about ten frames after a hit; the icon
		// is drawn rotated 205 degrees about its 25,25 origin.
		float scale=Interpolation.swingIn.apply(1.4f,1f, percentScaleScore);
		spritebatch.draw(regionScore,20,420,25,25,54,58,scale,scale,205);		
    	Assets.font.draw(spritebatch,currentScore+"",100,450);
    	
    	

		
		if(isExplosionBomb)
		{
		    Random rnd=new Random();
			timeBombCount+= Gdx.graphics.getDeltaTime();
			float scl=1.2f;
		    spritebatch.draw(regionBomb,200, 100, 215, 140, regionBomb.getRegionWidth(), regionBomb.getRegionHeight(), scl, scl, 0);
	        // Each frame moves the camera to a random offset of -2 to +1 on each axis; after 0.4
	        // seconds it is recentred and the explosion ends.
	        guiCam.position.set(rnd.nextInt(4)+400-2, rnd.nextInt(4)+240-2, 0);
	        if(timeBombCount>0.4f)
			{
        		timeBombCount=0;
        		guiCam.position.set(400, 240, 0);
        		isExplosionBomb=false;
	        }
        	
	
		}
		drawAmazing(spritebatch);
		drawTime(spritebatch);
		Score.drawAll(spritebatch);
		spritebatch.end();
		// Overlays are drawn after the main batch ends because each stage draws with its own
		// batch.
		if(gamestate==PAUSE)
		{
		    stage1.act(Gdx.graphics.getDeltaTime());
		    stage1.draw();
		}
		else if(gamestate==LOSE)
		{
			stage3.act(Gdx.graphics.getDeltaTime());
			stage3.draw();
		}
		else if(gamestate==WIN)
		{
			stage2.act(Gdx.graphics.getDeltaTime());
			stage2.draw();
		}
		else if(gamestate==BONUS)
		{
			// Bonus is advanced here because the update block above runs only in PLAY.
			updateBonus();
			drawBonus(spritebatch);
		}
	  
 }

	@Override
	public void resize(int width, int height) {
		
	}
	public void setLoseGame()
	{
		game.requestHandler.showInterstitial();
		   Assets.hetgioSound.stop();
		   knifeSound.stop();
		   Assets.bomchaySound.stop();
	       if(Static.isMissionMode)Assets.bgmusic2.pause();else Assets.bgmusic3.pause(); 
	       Assets.gameOverSound.play();
	       stage3.addAction(Actions.fadeIn(1f));	       
	       isAmazing=false;
	       Fruit.isLastCombo=false;
		   Fruit.numCombo=0;
		   gamestate=LOSE;
		   try{
			game.requestHandler.saveMaxScore(Static.score);
			game.requestHandler.sendScore(Static.score);
		   }
		   catch(Exception e){}
		   Gdx.input.setInputProcessor(stage3);	
	}
	@Override
	public void resume() {
		if(Static.isMissionMode)Assets.bgmusic2.play();else Assets.bgmusic3.play();
		
	}

	@Override
	public void show() {
		if(Static.isMissionMode)Assets.bgmusic2.play();else Assets.bgmusic3.play();
		// Starts the score icon at its rest scale of 1 instead of playing the pop animation.
		percentScaleScore=1;
		Gdx.input.setInputProcessor(this);
		try {
			game.requestHandler.setVisableAdmob(false);
			} catch (Exception e) {
			}
	}

	@Override
	public boolean keyDown(int keycode) {
		
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if(pointer>0)
		{
			System.out.println("pointer "+pointer);
			countCut=0;
			flagOneCut=false;
		}
		guiCam.unproject(touchPoint.set(x, y, 0));
		if(touchPoint.x>10 && touchPoint.x<80 && touchPoint.y>10 && touchPoint.y<80)
		{
			System.out.println("pause "+gamestate);
			Gdx.input.setInputProcessor(stage1);
			stage1.addAction(Actions.fadeIn(1f));
	        lastgamestate=gamestate;
	        gamestate=PAUSE;
			Assets.clickSound.play();
		}
		
		countCut=0;
		flagOneCut=true;
		Fruit.isLastCombo=false;
		lastDir.set(0, 0);
		return false;
	}
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if(pointer<=0)
		{
			guiCam.unproject(touchPoint.set(x, y, 0));
			Vector2 p=new Vector2(touchPoint.x,touchPoint.y);
		    if(MyPoint.arrMyPoint.size()>2){
			Vector2 lp=MyPoint.arrMyPoint.get(MyPoint.arrMyPoint.size()-1).pos;
			float dis2=lp.cpy().sub(p).len2();
			// A squared distance under 400 means the finger moved less than 20 units, so no point
			// is added; this keeps trail samples at least 20 units apart.
			if(dis2<400)return false;
			dir=p.cpy().sub(lp);
	         // A non-positive dot product means the swipe turned back by 90 degrees or more, or
	         // just began, so a fresh knife sound plays.
	         if(dir.dot(lastDir)<=0)
			 knifeSound.play();
				lastDir=dir;
			
			
          // Hits are tested only once the trail has more than two points, with the segment from
          // the last stored point to the new touch.
          if(Fruit.checkCollisionAll(lp, p))
          {
        	 
        	  percentScaleScore=0;
        	  if(Fruit.oneShowCombo){combo01.setPos(p);combo02.setPos(p);combo03.setPos(p);}
        	  if(MyPoint.arrMyPoint.size()>2)
              {
              	// The cut mark goes at the midpoint of the newest segment, shifted between -25 and
              	// 24 units along its unit normal, at the segment's angle in degrees (a direction
              	// of 10,10 gives 45) and at a scale from 0.4 to 1.4.
              	Vector2 dir=MyPoint.arrMyPoint.get(MyPoint.arrMyPoint.size()-1).pos.cpy().sub(MyPoint.arrMyPoint.get(MyPoint.arrMyPoint.size()-2).pos);
              	Vector2 midPoint=MyPoint.arrMyPoint.get(MyPoint.arrMyPoint.size()-1).pos.cpy().add(MyPoint.arrMyPoint.get(MyPoint.arrMyPoint.size()-2).pos).scl(0.5f);
              	float len=dir.len();
              	Vector2 per=new Vector2(-dir.y/len,dir.x/len);
              	Random rnd=new Random();
              	float goc=(float)(Math.atan2(dir.y, dir.x)*180/Math.PI);
              	Vector2 mp=midPoint.add(per.scl(rnd.nextInt(50)-25));
              	Cut c=Cut.cutPool.obtain();
              	c.setParam(regionCut[rnd.nextInt(3)],mp.x,mp.y,0.4f+rnd.nextFloat(), goc);
              	Cut.arrCut.add(c);
              	
              	
          		
              }
          }
		    }
     
			MyPoint newpoint= MyPoint.pointPool.obtain();
			// The point stores a fresh vector, so later changes to p do not move it.
			newpoint.reset(new Vector2(p.x,p.y));
			MyPoint.arrMyPoint.add(newpoint);
	    	timePlayCutSound+= Gdx.graphics.getDeltaTime();
			// A stroke longer than 12 samples no longer counts as one cut for combos, and the
			// knife sound is throttled to once every 0.3 seconds.
			if(MyPoint.arrMyPoint.size()>12)
			{   countCut=0;
				flagOneCut=false;
				Fruit.isLastCombo=false;
				if(timePlayCutSound>0.3f)
				{knifeSound.play();
				timePlayCutSound=0;}
			}
			// Past 30 samples the whole trail goes back to the pool and is cleared, so the trail
			// restarts from the next drag point.
			if(MyPoint.arrMyPoint.size()>30)	
			{		
					countCut=0;
					flagOneCut=false;
					for(int i=0;i<MyPoint.arrMyPoint.size();i++)
						{
						MyPoint.pointPool.free(MyPoint.arrMyPoint.get(i));
						}
					MyPoint.arrMyPoint.clear();
			}
			
			
		
		}
		
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
	   knifeSound.stop();
		countCut=0;
		flagOneCut=false;
		return false;
	}
	/**
	 * Counts cuts while flagOneCut is set; the third cut fires the next combo level: numCombo 0
	 * shows x1, 1 shows x2, and 2 shows x3, starts amazing and sets numCombo back to 0. numCombo
	 * grows only after x1 or x2 and only in timed mode, so mission mode stays at x1. Clearing
	 * flagOneCut allows at most one combo per stroke.
	 */
	public void countCut()
	{
       if(flagOneCut)countCut++;
		
		if(countCut>=3)
		{
			Fruit.oneShowCombo=false;
			if(Fruit.numCombo==0)
			{
			  combo01.active();
			  Assets.combo1Sound.play();
			  Fruit.isLastCombo=true;
			}
			else  if(Fruit.numCombo==1)
			{
				
			combo02.active();
			Assets.combo2Sound.play();
			Fruit.isLastCombo=true;
			}
			else  if(Fruit.numCombo==2)
			{
				
			combo03.active();
			Fruit.numCombo=0;
			initAmazing();
			}
			if(Fruit.isLastCombo&&!Static.isMissionMode)Fruit.numCombo++;
			countCut=0;
			flagOneCut=false;
		}
	}
	
	/**
	 * Pooled trail sample shared between touchDragged, which adds it, and render, which reads
	 * positions in list order, oldest first.
	 */
	static class MyPoint 
	{
		public static PointPool pointPool=new PointPool();
		public static  ArrayList<MyPoint> arrMyPoint=new ArrayList<MyPoint>();
		Vector2 pos=new Vector2();
		/**
		 * Age in seconds; a point leaves the trail after 0.2 seconds.
		 */
		float time=0;
		/**
		 * Frees every point back to the pool, then empties the list.
		 */
		public static void removeAll()
		{
			for(int i=0;i<MyPoint.arrMyPoint.size();i++)
			{
				pointPool.free(MyPoint.arrMyPoint.get(i));
			}
			arrMyPoint.removeAll(arrMyPoint);
		}
		/**
		 * Walks backward because update can remove the current point; walking forward would skip
		 * the element that moves into its slot.
		 */
		static void updateAll()
		{
			for(int i=arrMyPoint.size()-1;i>=0;i--)
			{
			arrMyPoint.get(i).update();
			}
		}
		public MyPoint()
		{
			
		}
		public void reset(Vector2 p)
		{
			pos.set(p.x,p.y);
			time=0;
		}
		/**
		 * Once older than 0.2 seconds, the point returns itself to the pool and leaves the shared
		 * list.
		 */
		public void update()
		{
			time+= Gdx.graphics.getDeltaTime();
			if(time>0.2f)
			{
		    pointPool.free(this);
			MyPoint.arrMyPoint.remove(this);
			}
			
		}
	}

	/**
	 * Pool that supplies new MyPoint objects when none are free; free only passes to the base
	 * pool.
	 */
	static class PointPool extends Pool<MyPoint>
	{
		@Override
		public void free(MyPoint item) {
			
		super.free(item);
		}
		@Override
		protected MyPoint newObject() {
			return new MyPoint();
		}
		
	}

}
