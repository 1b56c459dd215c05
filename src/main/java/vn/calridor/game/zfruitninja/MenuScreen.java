/*
 * Builds the main menu as a scene2d stage on a stretched 800x480 view: a background, three buttons
 * that scale in and lead to the shop in one of two modes or to the score screen, plus quit and
 * download images that slide onto the screen. The constructor loads the menu atlas at once, and
 * render then polls the asset manager; when loading completes, render builds the play, shop and
 * score screens and calls show again so the entry animations start. The static flagrunThread works
 * as a busy flag: a press sets it and later presses are refused while it is set. Screen switches,
 * show, the download action and the dialog's "no" callback clear it.
 */
package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MenuScreen implements Screen {

	Texture texture;
	/**
	 * Set when BACK opens the exit dialog so that holding the key does not reopen it each frame;
	 * MyGame's "no" callback clears it.
	 */
	boolean showDialogExit = false;
	/**
	 * Stays true until render sees loading finish; while it is true, show returns early, so no
	 * input processor is set and no animations run.
	 */
	boolean isloading = true;
	MyGame game;
	private OrthographicCamera guiCam;
	/**
	 * Static so that MyButton's thread and MyGame's dialog callback can read and clear it.
	 */
	public static boolean flagrunThread = false;
	Viewport viewport;
	public Stage stage;
	MyButton btn1;
	MyButton btn2;
	MyButton btn3;
	Image btnQuit;
	Image btnDownload;

	public MenuScreen(final MyGame game) {
		this.game = game;
		guiCam = new OrthographicCamera();
		guiCam.setToOrtho(false, 800, 480);
		// Stretch scaling maps the fixed 800x480 coordinates used below, such as (700, 20), onto
		// any screen size, whatever its aspect ratio.
		viewport = new ScalingViewport(Scaling.stretch, 800, 480, guiCam);
		stage = new Stage(viewport);
		game.requestHandler.showInterstitial();
		Assets.manager.load("data/packmenu.pack", TextureAtlas.class);
		// Blocks until the menu atlas is ready, because the regions taken from it just below are
		// needed immediately.
		Assets.manager.finishLoading();
		Assets.pack01 = Assets.manager.get("data/packmenu.pack", TextureAtlas.class);
		TextureRegion bgTexture = Assets.pack01.findRegion("bgmenu");
		Image image = new Image(bgTexture);
		image.setPosition(0, 0);
		stage.addActor(image);

		btn1 = new MyButton(Assets.pack01.findRegion("btnnhiemvu1"), Assets.pack01.findRegion("btnnhiemvu2"), "Mission");
		btn1.setPosition(40, 174);
		// Scale 0 hides the button until show scales it up.
		btn1.setScale(0);
		btn1.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning false rejects the touch while another menu action is still running.
				if (flagrunThread) {
					return false;
				}
				Assets.clickSound.play();
				// Starts the blink and the busy flag; the action below runs on the render thread
				// once the blink ends.
				btn1.setClick(new MyAction() {

					@Override
					public void action() {
						game.requestHandler.showInterstitial();
						btn1.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f, Interpolation.swing)));
						// Buttons shrink one after another, 0.1 s apart.
						btn2.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0, 0, 0.2f, Interpolation.swing)));
						// The custom action runs after btn3's 0.2 s delay plus its 0.2 s shrink,
						// so at 0.4 s all three buttons are gone; it returns false and therefore
						// stays on the actor and is called every frame, so flag limits its body to
						// one run.
						btn3.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(0, 0, 0.2f, Interpolation.swing), new Action() {
							boolean flag = false;

							@Override
							public boolean act(float delta) {
								if (!flag) {
									btnQuit.clearActions();
									Static.isMissionMode = true;
									// Mission mode uses 0.05 here; the Record path sets 0.1 and
									// clears isMissionMode.
									Fruit.VY = 0.05f;
									// setScreen calls this screen's hide, which stops the menu
									// music.
									game.setScreen(game.shopScreen);
									flag = true;
									MenuScreen.flagrunThread = false;
								}
								return false;
							}
						}));
						// x = 840 is past the 800-wide stage, so the quit image slides off to the
						// right.
						btnQuit.addAction(Actions.moveTo(840, 20, 1f, Interpolation.swingOut));
					}
				});
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		stage.addActor(btn1);

		btn2 = new MyButton(Assets.pack01.findRegion("btnkiluc1"), Assets.pack01.findRegion("btnkiluc2"), "Record");
		btn2.setPosition(300, 180);
		btn2.setScale(0);
		btn2.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				if (flagrunThread) {
					return false;
				}
				Assets.clickSound.play();
				btn2.setClick(new MyAction() {

					@Override
					public void action() {
						game.requestHandler.showInterstitial();
						btn1.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f, Interpolation.swing)));
						btn2.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0, 0, 0.2f, Interpolation.swing)));
						btn3.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(0, 0, 0.2f, Interpolation.swing), new Action() {
							boolean flag = false;

							@Override
							public boolean act(float delta) {
								if (!flag) {
									btnQuit.clearActions();
									btnDownload.clearActions();
									Static.isMissionMode = false;
									Fruit.VY = 0.1f;
									game.setScreen(game.shopScreen);
									flag = true;
									flagrunThread = false;
								}
								return false;
							}
						}));
						// y = -100 moves the download image below the bottom edge.
						btnDownload.addAction(Actions.moveTo(40, -100, 1f, Interpolation.swingOut));
						btnQuit.addAction(Actions.moveTo(840, 20, 1f, Interpolation.swingOut));
					}
				});
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		stage.addActor(btn2);

		btn3 = new MyButton(Assets.pack01.findRegion("btndanhhieu1"), Assets.pack01.findRegion("btndanhhieu2"), "Titles");
		btn3.setPosition(160, 80);
		btn3.setScale(0);
		btn3.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (flagrunThread) {
					return false;
				}
				Assets.clickSound.play();
								
				btn3.setClick(new MyAction() {

					@Override
					public void action() {
						game.requestHandler.showInterstitial();
						btn1.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f, Interpolation.swing)));
						btn2.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0, 0, 0.2f, Interpolation.swing)));
						btn3.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(0, 0, 0.2f, Interpolation.swing), new Action() {
							boolean flag = false;

							@Override
							public boolean act(float delta) {
								if (!flag) {
									btnQuit.clearActions();
									// The Titles path goes to the score screen and leaves the mode
									// fields unchanged.
									game.setScreen(game.scoreScreen);
									flag = true;
									flagrunThread = false;
								}
								return false;
							}
						}));
						btnQuit.addAction(Actions.moveTo(840, 20, 1f, Interpolation.swingOut));
					}
				});
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		stage.addActor(btn3);
		btnQuit = new WordImage(Assets.pack01.findRegion("btnquit"), "Quit");
		// Starts at x = 900, off the stage; show slides it in to 700.
		btnQuit.setPosition(900, 20);
		// A centred origin makes the 1.2x pulse grow from the middle.
		btnQuit.setOrigin(btnQuit.getWidth() / 2, btnQuit.getHeight() / 2);
		btnQuit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (flagrunThread) {
					return false;
				}
				// Quit has no blink, so it sets the busy flag itself; the flag stays set until the
				// dialog's "no" callback or show clears it.
				flagrunThread = true;
				Assets.clickSound.play();
				// After a 0.1 s grow and a 0.1 s shrink, the dialog opens. If showConfirmDialog
				// throws, flag stays false and the call is tried again on the next frame.
				btnQuit.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), new Action() {
					boolean flag = false;

					@Override
					public boolean act(float delta) {
						if (!flag) {
							try {
								game.showConfirmDialog();
								flag = true;
							} catch (Exception e) {
							}
						}

						return false;
					}
				}));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		stage.addActor(btnQuit);

		btnDownload = new WordImage(Assets.pack01.findRegion("btndownload"), "Download");
		// Starts below the screen at y = -120; show raises it to y = 40.
		btnDownload.setPosition(40, -120);
		btnDownload.setOrigin(btnDownload.getWidth() / 2, btnDownload.getHeight() / 2);
		btnDownload.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (flagrunThread) {
					return false;
				}
				flagrunThread = true;
				Assets.clickSound.play();
				btnDownload.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), new Action() {
					boolean flag = false;

					@Override
					public boolean act(float delta) {
						if (!flag) {
							try {
								game.requestHandler.onDownload();
							} catch (Exception e) {
							}
							flag = true;
							// Unlike quit, download clears the busy flag itself once the handler
							// returns or throws.
							flagrunThread = false;
						}
						return false;
					}
				}));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		stage.addActor(btnDownload);
		// Called only after the atlas is in hand; render polls the manager until the remaining
		// assets are loaded.
		Assets.load();
	}

	@Override
	public void render(float delta) {
		// On the frame that opens the dialog, the stage is neither cleared, updated nor drawn.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !showDialogExit) {
			showDialogExit = true;
			game.showConfirmDialog();
		} else {
			Gdx.gl.glClearColor(0, 1, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
			// manager.update returns true once everything queued is loaded, and isloading limits
			// this setup to one run. The buttons that switch to these screens cannot be pressed
			// before this, because no input processor is set until show gets past isloading.
			if (Assets.manager.update() && isloading) {
				Assets.getLoaded();
				game.playScreen = new PlayScreen(game);
				game.shopScreen = new ShopScreen(game);
				game.scoreScreen = new HighScoreScreen(game);
				isloading = false;
				// The game already called show while isloading was true, and it returned early
				// then, so it is called again here to start the music, input and animations.
				show();
			}
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// Clears the busy flag each time the menu becomes current, including on return from the
		// shop or score screen.
		flagrunThread = false;
		try {
			game.requestHandler.setVisableAdmob(true);
		} catch (Exception e) {
		}
		if (isloading) {
			return;
		}
		Assets.bgmusic.play();
		Gdx.input.setInputProcessor(stage);
		// scaleBy adds 0.2 to the current scale, which is 0 both at start and after a click, so
		// each button pops to 0.2 and then settles at 1; the three buttons start at 0, 0.1 and 0.2
		// s.
		btn1.addAction(Actions.sequence(Actions.scaleBy(0.2f, 0.2f, 0.2f, Interpolation.swing), Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
		btn2.addAction(
				Actions.sequence(Actions.delay(0.1f), Actions.scaleBy(0.2f, 0.2f, 0.2f, Interpolation.swing), Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
		btn3.addAction(
				Actions.sequence(Actions.delay(0.2f), Actions.scaleBy(0.2f, 0.2f, 0.2f, Interpolation.swing), Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
		// The download image rises to (40, 40) in 0.4 s, waits 0.3 s, then pulses from scale 1 to
		// 1.2 and back.
		btnDownload.addAction(Actions.sequence(
				Actions.moveTo(40, 40, 0.4f, Interpolation.swing), Actions.delay(0.3f),
				Actions.scaleBy(0.2f, 0.2f, 0.2f, Interpolation.swing), Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut)));
		btnQuit.addAction(Actions.sequence(
				Actions.moveTo(700, 20, 0.4f, Interpolation.swing), Actions.delay(0.6f),
				Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));

	}

	@Override
	public void hide() {
		// The music stops here, and show or resume plays it again.
		Assets.bgmusic.stop();
	}

	@Override
	public void pause() {
		try {
			Assets.bgmusic.pause();
		} catch (Exception e) {
		}
	}

	@Override
	public void resume() {
		try {
			Assets.bgmusic.play();
		} catch (Exception e) {
		}
	}

	@Override
	public void dispose() {

	}

	/**
	 * Callback that setClick posts to the render thread after the blink.
	 */
	interface MyAction {
		void action();
	}

	/**
	 * Actor that draws one of two regions, picked by flag, with its word centred on top; its size
	 * comes from texture1.
	 */
	public static class MyButton extends Actor {
		TextureRegion texture1;
		TextureRegion texture2;
		String word;
		/**
		 * false draws texture1 and true draws texture2; the thread in setClick toggles it.
		 */
		boolean flag;

		public MyButton() {
			super();
		}

		public MyButton(TextureRegion texture1, TextureRegion texture2, String word) {
			super();

			this.texture1 = texture1;
			this.texture2 = texture2;
			this.word = word;
			this.flag = false;
			setWidth(texture1.getRegionWidth());
			setHeight(texture1.getRegionHeight());
			setTouchable(Touchable.enabled);
			// A centred origin makes the scale animations grow and shrink around the middle of the
			// button.
			setOrigin(getWidth() / 2, getHeight() / 2);
			setScale(1);
			setX(0);
			setY(0);
		}

		// Blinks the button on a background thread, then runs the action on the game's thread
		public void setClick(final MyAction act) {
			// Set before the thread starts, so touches on the other actors are rejected for the
			// whole blink.
			flagrunThread = true;
			new Thread() {
				@Override
				public void run() {
					// 50 toggles with 10 ms sleeps take about 0.5 s; because the count is even,
					// flag ends false and the button is left showing texture1.
					for (int i = 0; i < 50; i++) {
						flag = !flag;
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					super.run();
					// Hands the callback to the render loop, where it adds stage actions and
					// switches screens.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							act.action();
						}
					});
				}
			}.start();
		}

		@Override
		public void draw(Batch spritebatch, float parentAlpha) {
			if (!flag) {

				spritebatch.draw(texture1, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0);

			} else {
				spritebatch.draw(texture2, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
			}
			// The word is centred on the origin and scaled with the button's x scale, so it
			// shrinks and grows with the button.
			WordImage.drawWord(spritebatch, word, getX() + getOriginX(), getY() + getOriginY(), getScaleX(), parentAlpha);
		}
	}
}
