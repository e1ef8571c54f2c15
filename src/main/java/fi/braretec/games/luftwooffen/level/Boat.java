/*
 * A scenery boat with a waving man that reacts to the player's approach in two stages. While the
 * boat is between 300 and 900 units ahead of the player, the three wave fireworks follow it and
 * the music is faded once. Within 300 units, started is set, and from then on the fireworks are
 * advanced and repositioned on every update. Flames are emitted near the boat every 0.4 seconds in
 * every stage.
 */
package fi.braretec.games.luftwooffen.level;

import fi.braretec.framework.MusicManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.effects.Firework;

public class Boat extends LevelElement {

	private TextureAsset boatImage;
	private TextureAsset wavingManImage;
	private boolean waving;
	private Firework[] waves;
	private boolean started;
	private float waveTimer;

	public Boat(float x, float y) {
		setParallaxSpeed(this, 3);
		this.translate(x, y);
		this.addPoints(1000 * LevelElement.getParallax(this));
		waves = new Firework[3];
		for (int i = 0; i < 3; i++) {
			waves[i] = new Firework();

			waves[i].setVelocity(0, 0);
			waves[i].setScale(.5f);
			// Ages of 0, 0.15 and 0.30 seconds keep the three waves out of phase.
			waves[i].advanceAge(0.15f * i);
			float angle = 0;
			// Index 0 gets angle 70 and index 2 gets 110. Index 1 keeps its default, since
			// setAngle is never called for it.
			if (i != 1) {
				angle = 70;
				if (i == 2) {
					angle = 110;
				}
				waves[i].setAngle(angle);
			}
		}
		started = false;

		boatImage = loadTexture("boat");
		wavingManImage = loadTexture("wavingMan");

	}

	@Override
	public void drawSprite(GraphicsContext2 graphics) {
		
		graphics.draw(wavingManImage, age, drawX-25, drawY + 102, points + 5,
				.6f, .6f, 0);
		graphics.draw(boatImage, 0, drawX, drawY + 50, points + 2);
		if (waving) {
			for (Firework f : waves) {
				f.render(graphics, points + 1);
			}
		}
	}

	@Override
	public void drawShape(ShapeRenderer graphics) {

	}

	@Override
	protected void updateState(float deltaT) {
		age += deltaT;
		waveTimer += deltaT;
		// The timer resets to 0 instead of subtracting 0.4, so any time past the threshold is
		// dropped.
		if (waveTimer > 0.4f) {
			waveTimer = 0;
			GameplayState.getInstance().effectManager.emitFlames(posX + 10, posY + 180,
					2000, parallaxIndex, 200);
		}
		if (started) {
			int i = 0;
			for (Firework f : waves) {
				f.update(deltaT);
				// Each firework sits 15 units further left, at drawX-90, drawX-105 and drawX-120.
				f.setOrigin(drawX - 90 - i * 15, drawY + 50);
				i++;
			}
		} else {
			// If the first check already finds the boat within 300 units, waving is never set and
			// the fireworks are not drawn.
			if (drawX < GameplayState.player.getX() + 300) {
				started = true;
			} else if (drawX < GameplayState.player.getX() + 900) {
				int i = 0;
				for (Firework f : waves) {
					f.setOrigin(drawX - 90 - i * 15, drawY + 50);
					i++;
				}
				// Testing waving first makes the music fade run only on the first update inside
				// the window.
				if (!waving) {
					MusicManager.fadeMusic(0.2f, 2.5f);
				}
				waving = true;
			}
		}
	}
}
