package vn.calridor.game.zfruitninja;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

// A button image with its word on top: the placeholder art is a flat colour, so the word tells what the button does
public class WordImage extends Image {
	/**
	 * One layout is shared by every call, so drawWord must not run on two threads at once.
	 */
	private static final GlyphLayout layout = new GlyphLayout();
	private final String word;

	public WordImage(TextureRegion region, String word) {
		super(region);
		this.word = word;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		drawWord(batch, word, getX() + getOriginX(), getY() + getOriginY(), getScaleX(), getColor().a * parentAlpha);
	}

	// Draws the word in libGDX's own font, white with a black outline, centred on (x, y)
	public static void drawWord(Batch batch, String word, float x, float y, float scale, float alpha) {
		// Nothing is drawn at scale zero or below; for a zero scale, setScale would throw.
		if (scale <= 0) {
			return;
		}
		Assets.wordFont.getData().setScale(scale);
		layout.setText(Assets.wordFont, word);
		x -= layout.width / 2;
		// This centres the text on (x, y), because the font draws from the top-left.
		y += layout.height / 2;
		Assets.wordFont.setColor(0, 0, 0, alpha);
		for (int i = 0; i < 4; i++) {
			// For i = 0..3 the offsets are (-1,-1), (1,-1), (-1,1) and (1,1). Four black copies
			// form the outline under the white word.
			Assets.wordFont.draw(batch, word, x + i % 2 * 2 - 1, y + i / 2 * 2 - 1);
		}
		Assets.wordFont.setColor(1, 1, 1, alpha);
		Assets.wordFont.draw(batch, word, x, y);
	}
}
