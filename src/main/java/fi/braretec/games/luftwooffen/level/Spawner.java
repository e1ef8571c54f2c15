/*
 * Places a group of level elements along a position pattern; each use method picks the pattern and
 * sets how many elements to place. spawnElements resets the pattern at the given start, creates
 * each element by reflection, moves it by the next pattern position and adds it to the grid.
 * delay, interval and densityCurve are only stored here for callers.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;

public class Spawner {
    private PositionSource source;
    public int delay, interval;
    private int count;
    final SpawnerFactory factory;
    public DensityCurveSource densityCurve;

    public Spawner(final SpawnerFactory factory) {
        this.factory = factory;
    }

    public boolean hasSource() {
        return source != null;
    }

    public void spawnElements(float x, float y, Class<?> itemType, ElementGrid grid) {
        source.resetPosition(x, y);

        // The loop starts at 1, so a count of 5 places 4 elements.
        for (int i = 1; i < count; i++) {
            try {
                // Requires an accessible no-arg constructor; an element that fails to construct is
                // skipped, and its trace is printed only in debug.
                LevelElement obj = (LevelElement) itemType.newInstance();
                // The returned vector is the pattern's reused field, so it is read before the next
                // call.
                final Vector2 p = source.nextPosition();
                obj.translate(p.x, p.y);
                final int speed = LevelElement.getParallax(obj);
                // The parallax lane times 1000 is added to the points and passed to the grid; for
                // example, lane 3 gives 3000.
                obj.addPoints(speed * 1000);

                grid.addAtPosition(p.x, p.y, (int) (speed * 1000), obj);
            } catch (InstantiationException e) {
                if (Game.debug) e.printStackTrace();
            } catch (IllegalAccessException e) {
                if (Game.debug) e.printStackTrace();
            }
        }
    }

    public void useLinePattern(final int concurrency, final float spanX, final float spanY) {

        this.count = concurrency;
        source = new ZigzagPattern(spanX, spanY);
    }

    public void useStepPattern(final int concurrency, float lineX, float lineY) {
        this.count = concurrency;
        source = new StepPattern(lineX, lineY);
    }

    public void setInterval(final int interval) {
        this.interval = interval;
    }

    public void setDelay(final int delay) {
        this.delay = delay;
    }

    public void useWavePattern(int itemCount, float length, float amplitude, float angle) {
        this.count = itemCount;
        this.source = new WavePattern(length, amplitude, angle);
    }

    public void setStart(float start, float end) {
        this.densityCurve = new UniformDensitySource(start, end);
    }
}
