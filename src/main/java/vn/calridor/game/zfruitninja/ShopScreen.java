/*
 * Shop screen that shows a background, a Play button and three Buy buttons on a stretched 800x480
 * stage, plus the current coin count. Each press plays a click, runs a short scale pulse and then
 * a custom action that calls the request handler. Play saves coins and switches to the play
 * screen. Buy opens that knife's dialog, or a message if a knife is already owned. The buyKnife
 * methods deduct coins, mark ownership and pick the knife texture on the play screen. show()
 * resets actions and ownership flags, so ownership lasts only for the current visit.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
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

public class ShopScreen implements Screen {
	/**
	 * Ownership flags for the three knives. show() resets them to false, so a purchase blocks the
	 * Buy dialogs only until the screen is shown again.
	 */
	private boolean isHaveKnife1 = false, isHaveKnife2 = false,
			isHaveKnife3 = false;
	/**
	 * Set by the back key in render(). The switch to the main menu happens on a later frame, once
	 * back is no longer pressed.
	 */
	boolean nextScreen = false;
	MyGame mygame;
	private OrthographicCamera guiCam;
	Viewport viewport;
	private Stage stage;
	private Image btnPlay;
	private Image btnBuy1, btnBuy2, btnBuy3;
	public ShopScreen(final MyGame game) {
		this.mygame = game;
		guiCam = new OrthographicCamera();
        guiCam.setToOrtho(false, 800, 480);
        // Stretch scaling maps the fixed 800x480 world onto any window size, so every setPosition
        // below uses those coordinates whatever the aspect ratio.
        viewport = new ScalingViewport(Scaling.stretch, 800, 480, guiCam);
		stage = new Stage(viewport);
		/*
		 * Cai dat cho background
		 */
		TextureRegion bgTexture = Assets.pack01.findRegion("shop");
		Image image = new Image(bgTexture);
		image.setPosition(0, 0);
		stage.addActor(image);
		
		/*
		 * Cai dat cho btn play
		 */
		btnPlay = new WordImage(Assets.pack01.findRegion("btnplay"), "Play");
		btnPlay.setPosition(640, 40);
		// A centered origin makes the scale pulse grow the button about its middle instead of from
		// its lower-left corner.
		btnPlay.setOrigin(btnPlay.getWidth()/2, btnPlay.getHeight()/2);
		btnPlay.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.clickSound.play();
				// The custom action runs only after both 0.1s scale steps, about 0.2s after the
				// touch.
				btnPlay.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), 
						Actions.scaleTo(1, 1, 0.1f), new Action(){
							// act returns false, so the sequence never finishes and act is called
							// on every frame. The flag limits saving and switching to the first
							// call, while showInterstitial is called on each one until show()
							// clears the action.
							boolean flag = false;
							@Override
							public boolean act(float delta) {
								game.requestHandler.showInterstitial();
								if(!flag){
									try {
										// Handler failures are swallowed so that the reset and
										// screen switch below still happen.
										mygame.requestHandler.saveCoins(Static.coins);
									} catch (Exception e) {
									}
									// reset() runs before the screen switch, so the play screen is
									// reset before it is shown.
									mygame.playScreen.reset();
									mygame.setScreen(mygame.playScreen);
									flag = true;
								}
								return false;
							}											
						}));
				// The default InputListener touchDown returns false, so touchUp and drag events
				// are not routed to this listener.
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		stage.addActor(btnPlay);

		/*
		 * Cai dat cho buy1
		 */		
		btnBuy1 = new WordImage(Assets.pack01.findRegion("btnbuy"), "Buy");
		btnBuy1.setPosition(350, 325);
		btnBuy1.setOrigin(btnBuy1.getWidth()/2, btnBuy1.getHeight()/2);
		btnBuy1.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.clickSound.play();
				btnBuy1.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), 
						Actions.scaleTo(1, 1, 0.1f), new Action(){
							boolean flag = false;
							@Override
							public boolean act(float delta) {
								game.requestHandler.showInterstitial();
								if(!flag){
									// Any owned knife blocks buying another one. The knife 1
									// dialog opens only when all three flags are false.
									if(!isHaveKnife1&&!isHaveKnife2&&!isHaveKnife3){
										try {
											mygame.requestHandler.dialogBuyKnife1();
										} catch (Exception e) {
										}
									}else{
										try {
											mygame.requestHandler.showAleftDialog("Bạn đã mua dao rồi");
										} catch (Exception e) {
										}
									}
									
									flag = true;
								}
								// Returning true finishes the action after this one call, unlike
								// the Play button's action.
								return true;
							}											
						}));
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		stage.addActor(btnBuy1);
		
		/*
		 * Cai dat cho buy2
		 */		
		btnBuy2 = new WordImage(Assets.pack01.findRegion("btnbuy"), "Buy");
		btnBuy2.setPosition(350, 170);
		btnBuy2.setOrigin(btnBuy2.getWidth()/2, btnBuy2.getHeight()/2);
		btnBuy2.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.clickSound.play();
				btnBuy2.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), 
						Actions.scaleTo(1, 1, 0.1f), new Action(){
							boolean flag = false;
							@Override
							public boolean act(float delta) {
								game.requestHandler.showInterstitial();
								if(!flag){
									// Same ownership rule as the first Buy button, but this one
									// opens the knife 2 dialog.
									if(!isHaveKnife1&&!isHaveKnife2&&!isHaveKnife3){
										try {
											mygame.requestHandler.dialogBuyKnife2();
										} catch (Exception e) {
										}
									}else{
										try {
											mygame.requestHandler.showAleftDialog("Bạn đã mua dao rồi");
										} catch (Exception e) {
										}
									}
									flag = true;
								}
								return true;
							}											
						}));
				
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		stage.addActor(btnBuy2);
		
		/*
		 * Cai dat cho buy3
		 */		
		btnBuy3 = new WordImage(Assets.pack01.findRegion("btnbuy"), "Buy");
		btnBuy3.setPosition(350, 14);
		btnBuy3.setOrigin(btnBuy3.getWidth()/2, btnBuy3.getHeight()/2);
		btnBuy3.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Assets.clickSound.play();
				btnBuy3.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), 
						Actions.scaleTo(1, 1, 0.1f), new Action(){
							boolean flag = false;
							@Override
							public boolean act(float delta) {
								game.requestHandler.showInterstitial();
								if(!flag){
									// Same ownership rule, but this one opens the knife 3 dialog.
									if(!isHaveKnife1&&!isHaveKnife2&&!isHaveKnife3){
										try {
											mygame.requestHandler.dialogBuyKnife3();
										} catch (Exception e) {
										}
									}else{
										try {
											mygame.requestHandler.showAleftDialog("Bạn đã mua dao rồi");
										} catch (Exception e) {
										}
									}
								
									flag = true;
								}
								return true;
							}											
						}));
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		stage.addActor(btnBuy3);
	}

	// Mua dao 1
	public void buyKnife1(){
		// The price check uses >=, so exactly 2200 coins is enough. For example, 2500 coins leaves
		// 300, while 2199 only shows the not-enough toast and changes nothing.
		if(Static.coins >= 2200){
			Static.coins -= 2200;
			isHaveKnife1 = true;
			// Texture index 0 is selected before the handler calls, so a failed toast or save does
			// not undo the choice.
			mygame.playScreen.setTextureKnife((byte)0);
			try {
				mygame.requestHandler.showToast("You've purchased a Katana");				
				// Coins are saved after the deduction, so the stored value includes the purchase.
				mygame.requestHandler.saveCoins(Static.coins);
				mygame.requestHandler.saveKnife3Bought();
			} catch (Exception e) {
			}					
		}else{
			try {
				mygame.requestHandler.showToast("You don't have enough coin. Cut more to get more!");
			} catch (Exception e) {
			}					
		}
	}
	
	// Mua dao 2
	public void buyKnife2(){
		// Same flow as buyKnife1, at 1500 coins and selecting texture index 1.
		if(Static.coins >= 1500){
			Static.coins -= 1500;
			isHaveKnife2 = true;
			mygame.playScreen.setTextureKnife((byte)1);
			try {
				mygame.requestHandler.showToast("You've purchase Blade");
				mygame.requestHandler.saveCoins(Static.coins);
				mygame.requestHandler.saveKnife2Bought();
			} catch (Exception e) {
			}					
		}else{
			try {
				mygame.requestHandler.showToast("You don't have enough coin. Cut more to get more!");
			} catch (Exception e) {
			}					
		}
	}
	
	// Mua dao 3
	public void buyKnife3(){
		// Same flow, at 1200 coins and selecting texture index 2.
		if(Static.coins >= 1200){
			Static.coins -= 1200;
			isHaveKnife3 = true;
			mygame.playScreen.setTextureKnife((byte)2);
			try {
				mygame.requestHandler.showToast("You've purchase Big Knife");
				mygame.requestHandler.saveCoins(Static.coins);
				mygame.requestHandler.saveKnife1Bought();
			} catch (Exception e) {
			}					
		}else{
			try {
				mygame.requestHandler.showToast("You don't have enough coin. Cut more to get more!");
			} catch (Exception e) {
			}					
		}
	}

	@Override
	public void render(float delta) {
		// While back is held, nothing is cleared or drawn. The flag takes effect on the first
		// frame after back is released, once that frame has been drawn.
		if (Gdx.input.isKeyPressed(Keys.BACK))
			nextScreen = true;
		else {
			Gdx.gl.glClearColor(0, 1, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			// Advancing the stage runs the scale pulses and the callback actions of the buttons.
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();

			// Coins are drawn with the stage's batch after stage.draw(), so the text sits above
			// all actors, at (640, 375) in the 800x480 world.
			Batch batch = stage.getBatch();
			batch.begin();
			Assets.font.draw(batch, ""+Static.coins, 640, 375);
			batch.end();

			if (nextScreen) {
				mygame.setScreen(mygame.mainMenuScreen);
				// Clearing the flag keeps a later visit from leaving the shop on its first frame.
				nextScreen = false;
			}
		}
	}

	public Stage getStage() {
		return this.stage;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Assets.bgmusic1.play();
		// Routing input to the stage here lets the button listeners receive touches after each
		// return to this screen.
		Gdx.input.setInputProcessor(stage);
		// Clearing actions stops a Play action still running from the previous visit, which would
		// otherwise go on being called every frame.
		btnPlay.clearActions();
		btnBuy1.clearActions();
		btnBuy2.clearActions();
		btnBuy3.clearActions();
		isHaveKnife1 = false;
		isHaveKnife2 = false;
		isHaveKnife3 = false;
		// The knife texture is set to index 4 on every visit, before any purchase picks 0, 1 or 2.
		mygame.playScreen.setTextureKnife((byte)4);
		try {
			mygame.requestHandler.setVisableAdmob(false);
		} catch (Exception e) {
		}
	}

	@Override
	public void hide() {
		// Music is stopped rather than paused, so show() or resume() starts it again.
		Assets.bgmusic1.stop();
		try {
			mygame.requestHandler.setVisableAdmob(false);
		} catch (Exception e) {
		}
	}

	@Override
	public void pause() {
		// Pausing keeps the playback position for resume().
		Assets.bgmusic1.pause();
	}

	@Override
	public void resume() {
		Assets.bgmusic1.play();
	}

	@Override
	public void dispose() {

	}
}
