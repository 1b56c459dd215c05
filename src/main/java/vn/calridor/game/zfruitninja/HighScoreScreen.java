/*
 * Shows the high-score screen on a stretched 800x480 stage with a background and a Back button.
 * Each time it is shown it reads the best score and three knife purchase counts from
 * game.requestHandler. From these it picks one of two images for each of eight badges: four in a
 * score column and four in a purchase column. render draws the chosen badges over the stage. show
 * and hide also start and stop the music and the ad view.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class HighScoreScreen implements Screen {

	MyGame game;

	private OrthographicCamera guiCam;

	// Stage
	private Stage stage;

	/**
	 * Image pairs: each even index is the default and the odd one after it replaces it once its
	 * threshold is reached.
	 */
	private TextureRegion[] regions = new TextureRegion[16];
	/**
	 * The eight chosen badges; 0-3 form the left column, 4-7 the right.
	 */
	private TextureRegion[] regionMask = new TextureRegion[8];

	Viewport viewport;
	Image btnQuit;

	public HighScoreScreen(final MyGame game) {
		this.game = game;

		guiCam = new OrthographicCamera();
		guiCam.setToOrtho(false, 800, 480);

		// Stretch keeps 800x480 coordinates across any screen size.
		viewport = new ScalingViewport(Scaling.stretch, 800, 480, guiCam);
		stage = new Stage(viewport);

		Image bgImage = new Image(Assets.packhighscore.findRegion("bghighscore"));
		stage.addActor(bgImage);
		
		btnQuit = new WordImage(Assets.pack01.findRegion("btnquit"), "Back");
		btnQuit.setPosition(700, 20);
		btnQuit.setOrigin(btnQuit.getWidth() / 2, btnQuit.getHeight() / 2);	
		btnQuit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.clickSound.play();
				
				// Pulses the button for 0.2 s and then switches screens; the last action returns
				// false, so it never completes.
				btnQuit.addAction(Actions.sequence(					
						Actions.scaleTo(1.2f, 1.2f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f),
						new Action(){
							@Override
							public boolean act(float delta) {
								game.setScreen(game.mainMenuScreen);
								return false;
							}
						}));
				
				
				
				// The inherited touchDown returns false, so this listener receives no later touch
				// events.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		stage.addActor(btnQuit);
		
		regions[0]=Assets.packhighscore.findRegion("socap1");
		regions[1]=Assets.packhighscore.findRegion("socap2");
		regions[2]=Assets.packhighscore.findRegion("luyentap1");
		regions[3]=Assets.packhighscore.findRegion("luyentap2");
		regions[4]=Assets.packhighscore.findRegion("trungcap1");
		regions[5]=Assets.packhighscore.findRegion("trungcap2");
		regions[6]=Assets.packhighscore.findRegion("sieucap1");
		regions[7]=Assets.packhighscore.findRegion("sieucap2");
		
		regions[8]=Assets.packhighscore.findRegion("nhagiau1");
		regions[9]=Assets.packhighscore.findRegion("nhagiau2");
		regions[10]=Assets.packhighscore.findRegion("sanhdieu1");
		regions[11]=Assets.packhighscore.findRegion("sanhdieu2");
		regions[12]=Assets.packhighscore.findRegion("daigia1");
		regions[13]=Assets.packhighscore.findRegion("daigia2");
		regions[14]=Assets.packhighscore.findRegion("bacthay1");
		regions[15]=Assets.packhighscore.findRegion("bacthay2");
		
		
	}

	@Override
	public void render(float delta) {
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		// Drawn after stage.draw so badges sit over the background; the stage batch has ended, so
		// it is begun again.
		Batch spritebatch = stage.getBatch();
		spritebatch.begin();
		int i;
		for (i = 0; i < 4; i++) {
			if (regionMask[i] != null) {
				// Left column at x=300, rows at y 260, 190, 120 and 50.
				spritebatch.draw(regionMask[i], 300, 260 - i * 70);
			}
		}
		for (i = 4; i < 8; i++) {
			if (regionMask[i] != null) {
				spritebatch.draw(regionMask[i], 500, 260 - (i - 4) * 70);
			}
		}

		spritebatch.end();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);		
		// Clears the unfinished Back sequence so it cannot switch screens again on return.
		btnQuit.clearActions();
		Assets.bgmusic2.play();
		
		// If the handler throws, these defaults keep every badge at its default image.
		int numKnife1Bought=1;
		int numKnife2Bought=1;
		int numKnife3Bought=1;
		int maxscore=0;
		try {
			maxscore=game.requestHandler.getMaxScore();
			numKnife1Bought=game.requestHandler.getNumKnife1Bought();
			numKnife2Bought=game.requestHandler.getNumKnife2Bought();
			numKnife3Bought=game.requestHandler.getNumKnife3Bought();
		} catch (Exception e) {
		}
		
		regionMask[0]=regions[0];
		regionMask[1]=regions[2];
		regionMask[2]=regions[4];
		regionMask[3]=regions[6];
				
		// Score column: 1000, 2000, 5000 and 10000 each switch one more badge; e.g. 3000 switches
		// slots 0 and 1.
		if (maxscore >= 1000 && maxscore < 2000) {
			regionMask[0]=regions[1];
			regionMask[1]=regions[2];
			regionMask[2]=regions[4];
			regionMask[3]=regions[6];
		} else if (maxscore >= 2000 && maxscore < 5000) {
			regionMask[0]=regions[1];
			regionMask[1]=regions[3];
			regionMask[2]=regions[4];
			regionMask[3]=regions[6];
		} else if (maxscore >= 5000 && maxscore < 10000) {
			regionMask[0]=regions[1];
			regionMask[1]=regions[3];
			regionMask[2]=regions[5];
			regionMask[3]=regions[6];
		} else if (maxscore >= 10000) {
			regionMask[0]=regions[1];
			regionMask[1]=regions[3];
			regionMask[2]=regions[5];
			regionMask[3]=regions[7];
		}
		
		regionMask[4]=regions[8];
		regionMask[5]=regions[10];
		regionMask[6]=regions[12];
		regionMask[7]=regions[14];
		
		// Purchase tiers run in order, each later match overriding: this one switches slot 4 only.
		if(numKnife3Bought >=3 &&numKnife3Bought< 5 ||
				numKnife2Bought >=5 && numKnife2Bought< 10 ||
				numKnife1Bought>=10 && numKnife1Bought<20	) {
			regionMask[4]=regions[9];
			regionMask[5]=regions[10];
			regionMask[6]=regions[12];
			regionMask[7]=regions[14];
		}
		// Switches slots 4 to 6; e.g. 25 of knife 1 reaches this tier.
		if(numKnife3Bought >=5 ||
			numKnife2Bought >=10 ||
			numKnife1Bought>=20	)
		{
			regionMask[4]=regions[9];
			regionMask[5]=regions[11];
			regionMask[6]=regions[13];
			regionMask[7]=regions[14];
		}
		// All four need both a score above 20000 and the highest purchase counts.
		if(maxscore>20000 && (numKnife3Bought >= 10 ||
				numKnife2Bought >=20  ||
				numKnife1Bought>=40))
		{
			regionMask[4]=regions[9];
			regionMask[5]=regions[11];
			regionMask[6]=regions[13];
			regionMask[7]=regions[15];
		}
		
		
		// Failures from the handler are swallowed so the screen still opens.
		try {
			game.requestHandler.setVisableAdmob(true);
		} catch (Exception e) {
			
		}
	}

	@Override
	public void hide() {
		Assets.bgmusic2.stop();
		try {
			game.requestHandler.setVisableAdmob(false);
		} catch (Exception e) {
			
		}
		
	}

	@Override
	public void pause() {
		Assets.bgmusic2.pause();
	}

	@Override
	public void resume() {
		Assets.bgmusic2.play();
	}

	@Override
	public void dispose() {

	}

}
