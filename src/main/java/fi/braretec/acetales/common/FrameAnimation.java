package fi.braretec.acetales.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

/** A slideshow: slides stand 800 px apart and the view slides from one frame to the next. */
public class FrameAnimation {
	private final Array<Element> slides;
	private int frame;
	private float scrollX;
	private boolean looping;
	private boolean finished;

	public FrameAnimation(Array<Element> slides) {
		this.slides = slides;
	}

	/** whether the slides' animations play */
	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void update(float dt) {
		// Eases toward frame*800 by min(1, 8*dt) of the gap on each update: at dt 1/60 that is
		// about 13%, and dt 0.125 or more snaps.
		scrollX += (frame * 800 - scrollX) * Math.min(1, dt * 8);
		if (looping) {
			for (Element slide : slides) {
				slide.advance(dt);
			}
		}
	}

	public void draw(SpriteBatch batch) {
		for (Element slide : slides) {
			// Every slide is drawn each time, shifted left by scrollX.
			slide.draw(batch, -scrollX, 0);
		}
	}

	public void nextFrame() {
		if (frame < slides.size - 1) {
			frame++;
		} else {
			// Next on the last slide stays there and only marks finished.
			finished = true;
		}
	}

	public void previousFrame() {
		if (frame > 0) {
			frame--;
		}
	}

	/** true once the player went past the last slide */
	public boolean isFinished() {
		return finished;
	}

	/** releases the slides' textures */
	public void dispose() {
		for (Element slide : slides) {
			slide.update();
		}
	}
}
