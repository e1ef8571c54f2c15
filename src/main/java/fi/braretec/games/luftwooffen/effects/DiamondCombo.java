/*
 * Tracks a run of collected diamonds and draws its feedback around a given point. Each addCombo
 * records a diamond type and restarts a fading ring of icons. The tenth call raises the level held
 * in comboStore, refills the player's fuel and starts a collapse animation. update advances the
 * timers that render reads, and reset sets the level back to 1.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.GameScreen;
import fi.braretec.games.luftwooffen.GameSounds;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.utils.MortonCode;

public class DiamondCombo {
	private final Color tint = new Color(1, 1, 1, 0);
	private float flashTimer;
	private float angle;
	private float wobble;
	
	private int comboCount;
	public MortonCode comboStore = MortonCode.fromInt(1);
	/**
	 * Holds the diamond type for each slot and is read by getIconTexture. comboCount drops back to
	 * 0 at 10, so addCombo writes only slots 0 to 9.
	 */
	private final int[] comboIcons = new int[11];
	private boolean comboReady;
	
	public DiamondCombo(){
		
	}
	
	public void addCombo(int i) {
		flashTimer = 1;
		tint.a = 1;
		comboIcons[comboCount] = i;
		comboCount++;

		if (comboCount >= 10) {
			comboCount = 0;
			int v = MortonCode.decode(comboStore)+1;
			MortonCode.encode(comboStore, v);
			MissionData.comboInOneGame.setValueIfHigher(v);
			// The flag is set before the popup, so the note shows once per save, at the first
			// combo with level 6 or more.
			if(LuftWooffen.savegame.rabbitNote==0 && v>=6) {
				LuftWooffen.savegame.rabbitNote=1;
				GameScreen.showMessagePopup("rabbitInfoNote");
			}
			flashTimer = 0;
			wobble = 0;
			comboReady = true;
			GameSounds.diamondComboUp.play();
			
			GameplayState.player.fuel = GameplayState.player.maxFuel;
			
		}
	}
	
	// The stored level never goes below 6.
	public int getComboLevel() {
		// After reset the store holds level 1, so this returns 6 and also raises the store to 6.
		int i = 6;
		int level = MortonCode.decode(comboStore);
		if(level<6) {
			MortonCode.encode(comboStore, 6);
		}else {
			i = level;
		}
		return i;
	}
	
	/**
	 * While the flash lasts, icons circle at radius 50, 35 degrees apart. Once a combo is ready,
	 * two arcs of five icons swing toward 90 degrees as wobble grows. Each icon that passes 90
	 * counts in c and is replaced by one diamond scaled c/10+0.2. The last icons pass at wobble 2,
	 * about one second at 2 per second, so c reaches 10, the scale is 1.2 and the animation ends.
	 */
	public void render(GraphicsContext2 g, float x, float y) {
		if (flashTimer > 0) {
			for (int i = 0; i < comboCount; i++) {
				float iconAngle = (angle + i * 35) * MathUtils.degreesToRadians;
				float ix = MathUtils.cos(iconAngle) * 50 + x;
				float iy = MathUtils.sin(iconAngle) * 50 + y;
				g.draw(getIconTexture(i), 0, tint, ix, iy, 11, .5f, .5f, 0);
			}
		}
		if (comboReady) {
			int c = 0;
			for (int i = 0; i < 5; i++) {
				float iconAngle = (270 - wobble * 90) - i * 35;
				if (iconAngle > 90) {
					iconAngle *= MathUtils.degreesToRadians;
					float ix = MathUtils.cos(iconAngle) * 50 + x;
					float iy = MathUtils.sin(iconAngle) * 50 + y;
					g.draw(getIconTexture(i), 0, ix, iy, 12, .5f, .5f, 0);
				} else
					c++;
			}

			for (int i = 10; i > 5; i--) {
				float iconAngle = (10 - i) * 35 - 90 + wobble * 90;
				if (iconAngle < 90) {
					iconAngle *= MathUtils.degreesToRadians;
					float ix = MathUtils.cos(iconAngle) * 50 + x;
					float iy = MathUtils.sin(iconAngle) * 50 + y;
					g.draw(getIconTexture(i), 0, ix, iy, 12, .5f, .5f, 0);
				} else
					c++;
			}
			if (c > 0) {
				float iconAngle = 90;
				iconAngle *= MathUtils.degreesToRadians;
				float ix = MathUtils.cos(iconAngle) * 50 + x;
				float iy = MathUtils.sin(iconAngle) * 50 + y;
				float s = c / 10f+.2f;
				g.draw(GameplayState.diamondBirds.uniDiamondImage, 0, ix, iy, 11, s,
						s, 0);
				if (c == 10) {
					comboReady = false;
					if(!Settings2.lowPowerMode)
						GameplayState.specialEffects.spawnFixedSprite(ix, iy, 200, 500, GameplayState.diamondBirds.uniDiamondImage, 0,s, s, 0);
					return;
				}
			}
			return;
		}
	}

	private TextureAsset getIconTexture(int index) {
		TextureAsset icon;
		switch (comboIcons[index]) {
		case 0:
			icon = GameplayState.diamondBirds.blueDiamondImage;
			break;
		case 1:
			icon = GameplayState.diamondBirds.redDiamondImage;
			break;
		case 2:
			icon = GameplayState.diamondBirds.brownDiamondImage;
			break;
		default:
			icon = GameplayState.diamondBirds.blueDiamondImage;
			break;
		}
		return icon;
	}

	public void reset() {
		comboCount = 0;
		flashTimer = 0;
		MortonCode.encode(comboStore, 1);
		comboReady = false;
	}

	public void update(float dt) {
		flashTimer -= dt;
		angle -= 100 * dt;
		// The ring turns 100 degrees per second and loses 0.7 alpha per second.
		tint.a -= dt * .7f;
		if (comboReady) {
			wobble += dt * 2;
		}
	}
}
