/*
 * End-of-run results panel. The constructor records the run and precomputes all text: it adds the
 * distance in km to the mission and stats totals, submits it as a score when the ads handler
 * reports a sign-in, and formats the distance, diamonds, biscuits, record and best values. Because
 * of that bookkeeping, each construction counts the run again. draw shows the texts and the flight
 * path view only while GameFlags.showResults is set, placed relative to the screen item's x and y.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.FontManager;
import fi.braretec.framework.screen.ScreenItem;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.games.luftwooffen.menus.FlightPathView;
import fi.braretec.games.luftwooffen.missions.MissionData;
import fi.braretec.utils.MortonCode;

class ResultsScreen extends ScreenItem {

    private TextureAsset twoTimesIcon;
    private BitmapFont bodyFont;
    private FlightPathView menu;
    private String bestText;
    private String biscuitsText;
    private String diamondsText;
    private String distanceText;
    private float distanceTextWidth;
    final GameScreen game;
    private String recordText;
    private Color textColor;
    private float bestTextWidth;

    public ResultsScreen(GameScreen game, TweenPair blinds, Tween leftTween, Tween rightTween, TextureAsset backdrop) {
        super(blinds, leftTween, rightTween, backdrop);
        twoTimesIcon = AnimationManager.getAnimation("twoTimes", true);
        bodyFont = FontManager.getFont("boogaloo");
        menu = new FlightPathView();
        this.game = game;
        menu.load();
        menu.reset();
        int record = LuftWooffen.savegame.getRecordFlight();
        int distance = MissionData.distance.getValue();
        distanceText = game.formatDistance(distance);
        int dInKm = game.distanceToKm(distance);
        MissionData.totalDistance.addValue(dInKm);
        if (LuftWooffen.adsHandler != null && LuftWooffen.adsHandler.isSignedIn()) {
            LuftWooffen.adsHandler.submitScore(game.distanceToKm(distance));
        }
        Game.getInstance().getStats().addInt("total", "totalDistance", dInKm);
        int diamonds = MissionData.diamondsInOneGame.getValue();
        // %,d adds grouping separators for the default locale, so 12345 shows as 12,345 in English
        // locales.
        diamondsText = String.format("%,d", diamonds);
        // doubled diamonds are shown when the bonus is active
        if (LuftWooffen.savegame.dd != 0) {
            // With the bonus active, 1,234 diamonds are shown as 2,468.
            diamondsText = String.format("%,d", MissionData.diamondsInOneGame.getValue() * 2);
        }
        distanceTextWidth = new GlyphLayout(bodyFont, distanceText).width;
        // Both distances are passed as fractions of 130000: a distance of 65000 gives 0.5.
        menu.setBestDist(record / 130000.0F);
        menu.setTargetDist(distance / 130000.0F);
        biscuitsText = String.format("%,d", MissionData.biscuitsInOneGame.getValue());
        // The record and best values are each rebuilt from two saved halves with
        // MortonCode.combine.
        recordText = String.format("%,d", MortonCode.combine(LuftWooffen.savegame.d1, LuftWooffen.savegame.d2));
        bestText = String.format("%,d", MortonCode.combine(LuftWooffen.savegame.b1, LuftWooffen.savegame.b2));
        bestTextWidth = new GlyphLayout(bodyFont, bestText).width;
        textColor = new Color(0.32031250f, 0.24609375f, 0.21093750f, 1.00000000f);
    }

    @Override
    public void dispose() {
        super.dispose();
        menu.dispose();
    }

    @Override
    public void draw(SpriteBatch batch, float deltaTime) {
        super.draw(batch, deltaTime);
        // The score row sits 12 below y (70 up, then 82 down), and the path view sits 38 above y.
        float yBase = y + 70.0f;
        float y3 = yBase - 82.0f;

        if (GameFlags.showResults) {

            if (LuftWooffen.savegame.dd != 0) {
                twoTimesIcon.draw(0.0f, x - 57.0f, y3 - 34.0f, batch);
            }

            bodyFont.setColor(textColor);
            bodyFont.draw(batch, distanceText, x + 85.0f, y3);
            bodyFont.draw(batch, diamondsText, x - 40.0f, y3);
            bodyFont.draw(batch, biscuitsText, x - 170.0f, y3);
            // The font goes back to white for the record row, drawn 98 below y.
            bodyFont.setColor(1.0f, 1.0f, 1.0f, 1.0f);

            bodyFont.draw(batch, recordText, x + 80.0f, y - 98.0f);
            // The best value is right-aligned to end 75 left of x, using its measured width.
            bodyFont.draw(batch, bestText, x - 75.0f - bestTextWidth, y - 98.0f);
            float y4 = yBase - 32.0f;
            menu.draw(batch, x - 135.0f, y4);
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // The path view animates only while effects are enabled.
        if (EffectsSettings.isActive()) {
            menu.update(deltaTime);
        }
    }
}
