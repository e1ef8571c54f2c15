/*
 * Heads-up layer that draws the fuel gauge, a pulsing fuel symbol, raindrops and five diamond
 * chasers that fly to the central circle at (320, maxFps + 30). load must run before draw, update
 * or dispose, because it fetches every texture, builds the chasers and captures the player's tint.
 * update counts the arrived chasers each frame, and that count drives draw: the power gauge frame,
 * the middle circle's fade and, at five, a white rabbit flash followed by stars and the charged
 * rabbit. It shares the game's flashScale clock, advancing it in update and using it as animation
 * time when drawing.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;

class HudOverlay implements Layer {

    private TextureAsset fuelMeter;
    private TextureAsset whiteFuel;
    private TextureAsset redFuel;
    private TextureAsset fuelIndicator;
    private TextureAsset starEffect;
    private TextureAsset raindropTexture;
    private TextureAsset halo;
    private TextureAsset rabbitPower;
    private TextureAsset middleCircle;
    private TextureAsset whiteRabbit;
    /**
     * Chasers counted as arrived this frame; recomputed from zero in every update.
     */
    private int arrivedCount;
    private boolean flashing;
    private boolean starsActive;
    private float timer;
    private float highlightTime;
    private boolean highlight;
    private boolean pulseDown;
    private float pulseScale;
    private Color baseColor;
    /**
     * Time since the last star spawn attempt, reset every 0.2 seconds.
     */
    private float starTimer;
    final GameScreen game;
    private final Color whiteRabbitColor;
    private final Color middleColor;
    private final Color starsColor;
    private final Color pulseColor;
    private final Array<HomingSprite> chasers;
    private final Array<StarParticle> stars;
    private final Array<Raindrop> raindrops;

    public HudOverlay(GameScreen game) {
        this.game = game;
        whiteRabbitColor = new Color(1, 1, 1, 0);
        middleColor = new Color(1, 1, 1, 0);
        starsColor = new Color(1, 1, 1, 0);
        pulseColor = new Color(1, 1, 1, 0);
        chasers = new Array<HomingSprite>();
        // Fixed pools of ten stars and ten raindrops, reused instead of allocated per effect.
        stars = new Array<StarParticle>(false, 10);
        for (int i = 0; i < 10; i++) {
            stars.add(new StarParticle(game));
        }
        raindrops = new Array<Raindrop>(false, 10);
        for (int i = 0; i < 10; i++) {
            raindrops.add(new Raindrop(game));
        }
    }

    @Override
    public boolean attachChaser() {
        for (HomingSprite chaser : chasers) {
            if (chaser.done) {
                float px = GameplayState.player.getX();
                float cx = GameplayState.camera.position.x;
                float py = GameplayState.player.getY();
                float cy = GameplayState.camera.position.y;
                float cornerX = (cx - px) / 2.0f;
                float cornerY = py - cy / 2.0f + 125.0f;
                chaser.spawnAt(cornerX, cornerY);
                return true;
            }
        }
        return false;
    }

    @Override
    public void startFlash() {
        // Starts a one-second pulse of the fuel symbol, which update ends.
        highlight = true;
        highlightTime = 0;
    }

    @Override
    public void spawnRaindrop() {
        for (Raindrop raindrop : raindrops) {
            if (!raindrop.active) {
                raindrop.spawn();
                return;
            }
        }
    }

    @Override
    public void dispose() {
        // Releases the textures taken in load; before load these fields are null.
        whiteFuel.releaseRef();
        redFuel.releaseRef();
        fuelIndicator.releaseRef();
        halo.releaseRef();
        middleCircle.releaseRef();
        fuelMeter.releaseRef();
        rabbitPower.releaseRef();
        whiteRabbit.releaseRef();
        starEffect.releaseRef();
        raindropTexture.releaseRef();
        timer = 0;
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The arrival count selects the gauge frame as animation time: three arrivals give 1.2.
        float petAmount = arrivedCount * 0.4f;
        rabbitPower.draw(petAmount, 320, Settings2.maxFps + 40, batch);
        fuelMeter.draw(game.flashScale, 450, Settings2.maxFps + 40, batch);
        float fuelValue = GameplayState.player.fuel;
        TextureAsset symbol;
        // Above 25 fuel the red symbol is shown; at 25 or below, the white one.
        if (fuelValue > 25) {
            symbol = redFuel;
        } else {
            symbol = whiteFuel;
        }
        // While flashing, the symbol is tinted by pulseColor and scaled to its pulse value plus
        // 0.2.
        if (highlight) {
            batch.setColor(pulseColor);
            symbol.draw(game.flashScale, 453, Settings2.maxFps + 32, pulseScale + 0.2f, 0.0f, batch);
            batch.setColor(1, 1, 1, 1);
        } else {
            symbol.draw(game.flashScale, 453, Settings2.maxFps + 32, batch);
        }

        game.controls.draw(batch);

        if (game.hud != null) {
            game.hud.draw(batch);
        }

        // Low power mode draws the indicator 15 units lower and passes 3 instead of 7 for the last
        // two arguments.
        if (Settings2.lowPowerMode) {
            fuelIndicator.draw(0, 451, 15 + Settings2.maxFps, 1, 1, fuelValue, 3, 3, batch);
        } else
            fuelIndicator.draw(0, 451, 30 + Settings2.maxFps, 1, 1, fuelValue, 7, 7, batch);


        // The middle circle appears once any chaser has arrived, faded by middleColor.
        if (arrivedCount > 0) {
            batch.setColor(middleColor);
            middleCircle.draw(game.flashScale, 320, Settings2.maxFps + 34, 1, 0, batch);
            batch.setColor(1, 1, 1, 1);
        }
        for (HomingSprite chaser : chasers) {
            // Landed chasers are no longer drawn here.
            if (!chaser.landed) {
                chaser.draw(batch);
            }
        }
        for (Raindrop raindrop : raindrops) {
            if (raindrop.active) {
                batch.setColor(1, 1, 1, raindrop.alpha);
                raindropTexture.draw(0, raindrop.posX, raindrop.posY, raindrop.scale, raindrop.rotation, batch);
            }
            // Reset after every drop so that later draws are not left tinted.
            batch.setColor(1, 1, 1, 1);
        }
        if (arrivedCount >= 5) {
            if (flashing) {
                batch.setColor(whiteRabbitColor);
                whiteRabbit.draw(game.flashScale, 315, Settings2.maxFps +
                        45, batch);
            }
            if (starsActive) {
                float base = 1.0f;
                // By day the stars are drawn with their blue channel at 0.8 instead of 1.
                if (EndlessBackground.state == EndlessBackground.State.DAY) {
                    base = 0.80f;
                }
                for (StarParticle star : stars) {
                    if (star.active) {
                        batch.setColor(1, 1, base, star.alpha);
                        starEffect.draw(0, star.posX, star.posY, star.scale, star.rotation, batch);
                    }
                }
                batch.setColor(starsColor);
                game.rabbitCharged.draw(game.flashScale, 315, Settings2.maxFps + 45, batch);
            }
            batch.setColor(1, 1, 1, 1);
        }
    }

    @Override
    public void resetState() {
        whiteRabbitColor.a = 0;
        for (HomingSprite chaser : chasers) {
            chaser.deactivate();
        }
        flashing = false;
        starsActive = false;
        whiteRabbitColor.a = 0;
        starsColor.a = 0;
        timer = 0;
    }

    @Override
    public void load() {
        whiteFuel = AnimationManager.getAnimation("whiteFuelSymbol", false);
        redFuel = AnimationManager.getAnimation("redFuelSymbol", false);
        fuelMeter = AnimationManager.getAnimation("newHudFuelMeter", false);
        starEffect = AnimationManager.getAnimation("starEffect2", false);
        halo = AnimationManager.getAnimation("hudHalo", false);
        fuelIndicator = AnimationManager.getAnimation("newHudFuelIndicator", false);
        rabbitPower = AnimationManager.getAnimation("rabbitPower1", false);
        middleCircle = AnimationManager.getAnimation("hudMiddleCircle", false);
        whiteRabbit = AnimationManager.getAnimation("whiteRabbit", false);
        raindropTexture = AnimationManager.getAnimation("HudRaindrop", false);
        // Chasers are only created on the first load, so later loads reuse the same five.
        if (chasers.size < 5) {
            chasers.add(new HomingSprite(game, GameplayState.diamondBirds.uniDiamondImage, halo, 320, Settings2.maxFps + 30));
            chasers.add(new HomingSprite(game, GameplayState.diamondBirds.uniDiamondImage, halo, 320, Settings2.maxFps + 30));
            chasers.add(new HomingSprite(game, GameplayState.diamondBirds.uniDiamondImage, halo, 320, Settings2.maxFps + 30));
            chasers.add(new HomingSprite(game, GameplayState.diamondBirds.uniDiamondImage, halo, 320, Settings2.maxFps + 30));
            chasers.add(new HomingSprite(game, GameplayState.diamondBirds.uniDiamondImage, halo, 320, Settings2.maxFps + 30));
        }
        // Every load idles the chasers and sets them to move at speed 4 with at most 10 units per
        // frame.
        for (HomingSprite chaser : chasers) {
            chaser.deactivate();
            chaser.setMaxStep(10);
            chaser.setSpeed(4.0f);
        }
        highlight = false;
        whiteRabbitColor.a = 0;
        starsColor.a = 0;
        timer = 0;
        // Colour the stars settle on once their fade-in completes.
        baseColor = GameplayState.player.getTint();
    }

    @Override
    public void followCharacter() {
        float px = GameplayState.player.getX();
        float cx = GameplayState.camera.position.x;
        float py = GameplayState.player.getY();
        float cy = GameplayState.camera.position.y;
        float cornerX = (cx - px) / 2.0f;
        float cornerY = 125.0f + (py - cy / 2.0f);
        for (HomingSprite chaser : chasers) {
            if (chaser.done) {
                chaser.spawnAt(cornerX, cornerY);
            }
        }
    }


    @Override
    public void update(float deltaTime) {
        game.flashScale += deltaTime;
        // Arrivals are counted after each chaser is updated; an arrived chaser keeps counting
        // after it lands.
        arrivedCount = 0;
        for (Raindrop raindrop : raindrops) {
            if (raindrop.active) {
                raindrop.update(deltaTime);
            }
        }
        for (HomingSprite chaser : chasers) {
            chaser.update(deltaTime);
            if (chaser.arrived) {
                arrivedCount += 1;
            }
        }
        // With all five arrived, the white rabbit first fades in over about a second. After a
        // further 0.3 seconds it fades out while the stars and the charged rabbit fade in.
        if (arrivedCount >= 5) {
            updateStars(deltaTime);
            if (!starsActive) {
                flashing = true;
                whiteRabbitColor.a += deltaTime;
                if (whiteRabbitColor.a > 1.0f) {
                    starsActive = true;
                }
            } else {
                timer += deltaTime;
                if (timer > 0.3f) {
                    whiteRabbitColor.a -= deltaTime;
                    if (whiteRabbitColor.a < 0) {
                        flashing = false;
                    }
                    starsColor.a += deltaTime;
                }
            }
            if (whiteRabbitColor.a > 1.0f) {
                whiteRabbitColor.a = 1;
            }
            if (whiteRabbitColor.a < 0) {
                whiteRabbitColor.a = 0;
            }
            // Each time the star alpha passes 1, the colour is replaced by the player's tint.
            if (starsColor.a > 1.0f) {
                starsColor.a = baseColor.a;
                starsColor.r = baseColor.r;
                starsColor.g = baseColor.g;
                starsColor.b = baseColor.b;
            }
            if (starsColor.a < 0) {
                starsColor.a = 0;
            }
        }
        // Eases toward a quarter per arrival at a rate of deltaTime: starting from 0 with four
        // arrived (target 1) and delta 0.1, alpha becomes 0.1.
        middleColor.a += (arrivedCount * 0.25f - middleColor.a) * deltaTime;
        // The pulse swings pulseScale between about 0.6 and 1 at two units per second for one
        // second in all, copying it into every channel of pulseColor.
        if (highlight) {
            if (pulseDown) {
                pulseScale -= deltaTime * 2;
                if (pulseScale < 0.6f) {
                    pulseDown = false;
                }
            } else {
                pulseScale += deltaTime * 2;
                if (pulseScale > 1.0f) {
                    pulseScale = 1.0f;
                    pulseDown = true;
                }
            }
            highlightTime += deltaTime;
            if (highlightTime > 1.0f) {
                highlight = false;
            } else {
                pulseColor.r = pulseScale;
                pulseColor.g = pulseScale;
                pulseColor.b = pulseScale;
                pulseColor.a = pulseScale;
            }
        }
    }

    private void updateStars(float deltaTime) {
        // All stars age on every call, and at most one idle star is spawned per 0.2 seconds.
        starTimer += deltaTime;
        for (StarParticle star : stars) {
            star.update(deltaTime);
        }
        if (starTimer > 0.2f) {
            starTimer = 0.0f;
            for (StarParticle star : stars) {
                if (!star.active) {
                    star.spawn();
                    return;
                }
            }
        }
    }

}
