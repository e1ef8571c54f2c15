/*
 * Shows a story card while a level is prepared. onFinish loads the fonts and textures, sets the
 * prompt to "Loading..." and plays a sound; onUpdate and isDone read that state, so onFinish has
 * to run before them. The first isDone call builds the level and controls and switches the prompt
 * to "Tap to continue", and every isDone call pulses the prompt's alpha. isDone turns true after a
 * touch release that comes after that first call.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.LoadTask;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.graphics.GraphicsContext;

public class StoryScreen implements LoadTask {
	
	/**
	 * Set by the first isDone call. Until then, touch releases are ignored and the level is not
	 * built.
	 */
	private boolean gameStarted;
	
	private boolean tapped;
	
    private String message;
    private BitmapFont font;
    private float messageX;
    private boolean fadingIn;
    private float alpha;
		
	private TextureAsset storyImage;

	private TextureAsset scoresBackground;
	
	private BitmapFont titleFont;

	private TextureAsset bonusBackground;
	
	private final GameplayState gameplay;
	
	
	public StoryScreen(GameplayState gameplay) {
		this.gameplay = gameplay;
	}
	
	@Override
	public void onStart() {		
		Game.getInstance().changeState("menu");
	}

	@Override
	public void onLoad() {
		font.setColor(1f,1f,1f,1f);
		
		// Drops this screen's reference to the story image taken in onFinish.
		storyImage.releaseRef();
	}
	
	@Override
	public void onUpdate() {
		SpriteBatch batch = GraphicsContext.current.beginBatch();
		
		scoresBackground.draw(0, 400, 240, batch);

		bonusBackground.draw(0, 400, 430, batch);

		storyImage.draw(0, 200, 210, batch);
		
        
		// Pulse the prompt text
		Color col = font.getColor();
		// Only the alpha of the font's current color is replaced, using the pulse value that
		// isDone keeps between 0.6 and 1.
		col.a = alpha;
		font.setColor(col);
		
		// messageX is minus half the text width, so the prompt is centred on x 620. A 200-wide
		// text gets messageX -100 and spans 520 to 720.
		font.draw(batch, message, 620 + messageX, 50);
		
		
		titleFont.setColor(0f, 0.4f, 0.8f,1f);
		
		if (LuftWooffen.hideSocialTasks)
			titleFont.draw(batch, "Dave in Dreamland", 80, 60, 350, Align.left, true);
		else
			titleFont.draw(batch, "Ace in Dreamland", 80, 60, 350, Align.left, true);
		
		titleFont.draw(batch, "Collect as many diamonds as you can", 420, 300, 350, Align.left, true);
		titleFont.draw(batch, "Unlock bonus levels by playing missions", 420, 200, 350, Align.left, true);
		
		// Sets the title font back to white, so the blue set above does not stay on the font
		// object for later draws.
		titleFont.setColor(1f, 1f, 1f,1f);
		
		
		GraphicsContext.current.endBatch();
	}

	@Override
	public void onInput(int input, boolean isDown) {
	}
	
	
	@Override
	public void onTouchDown(float x, float y) {
	}
	
	@Override
	public void onTouchDragged(float x, float y) {
	}
	
	@Override
	public void onTouchUp(float x, float y) {
		// Taps before the first isDone call are dropped, so a tap during "Loading..." cannot end
		// the screen.
		if (gameStarted)
			tapped = true;
	}

	@Override
	public void onFinish() {
		alpha = 1f;
		fadingIn = false; 
		
		gameStarted = false;
		tapped = false;
		
		this.titleFont = FontManager.getFont("londrina");
		this.font = FontManager.getFont("adventureSmall");
		
        this.message = "Loading...";
        // Centring depends on the text width in this font, so this is recomputed whenever message
        // changes.
        this.messageX = -new GlyphLayout(font, message).width / 2;
        
        this.storyImage = AnimationManager.getAnimation("dreamlandStory", true);

        this.scoresBackground = AnimationManager.getAnimation("scoresBG", true);
        
        this.bonusBackground = AnimationManager.getAnimation("bonusBackground", true);
        
        GameSounds.zoneCompleted.play();
	}

	@Override
	public boolean isDone() {
		if (!gameStarted) {
			// Runs once, guarded by gameStarted.
			gameplay.initLevel();

			GameScreen.instance.initControls();
			
			gameStarted = true;

			message = "Tap to continue";
            messageX = -new GlyphLayout(font, message).width / 2;

		}
		
        float delta = Gdx.graphics.getDeltaTime();
        
        // Alpha falls at 0.7 per second from 1 to 0.6, which takes about 0.57 s, then rises back.
        // The direction flips at each bound.
        if (fadingIn) {
            alpha += delta*0.7f;
            if (alpha > 1f) {
                alpha = 1f;
                fadingIn = !fadingIn;
            }
        } else {
            alpha -= delta*0.7f;
            if (alpha < 0.6f) {
                alpha = 0.6f;
                fadingIn = !fadingIn;
            }
        }
		
		// Stays false until onTouchUp sees a release after the level was started.
		return tapped;
	}

}
