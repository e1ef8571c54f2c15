package fi.braretec.games.luftwooffen;

import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.games.luftwooffen.effects.SkyBackground;
import fi.braretec.games.luftwooffen.level.MountainBackground;
import fi.braretec.games.luftwooffen.level.SunAndMoon;
import fi.braretec.games.luftwooffen.missions.MissionData;

/**
 * The sky of the endless flight: the sky gradient with its clouds, the sun and
 * the moon. The time of day follows the zones flown: day, night over the
 * northern zones, then evening when approaching Paris.
 */
public class EndlessBackground
  implements InputHandler
{
	public enum State {
		DAY, EVENING, NIGHT
	}

	/**
	 * Static and shared by every instance, so other classes read the current time of day.
	 */
	public static State state = State.DAY;

	final GraphicsContext2 renderer;
	private final SkyBackground sky;
	private final SunAndMoon sunAndMoon;

	public EndlessBackground(GraphicsContext2 renderer)
	{
		this.renderer = renderer;
		this.sky = new SkyBackground(renderer, 0, 600, 6, 80);
		this.sunAndMoon = new SunAndMoon();
		// Sets DAY, so the static state matches the freshly built sky.
		reset();
	}

	/**
	 * Every change goes through here, keeping the sky, sun and moon, and mountains on one state.
	 */
	private void setState(State next) {
		state = next;
		sky.setState(next);
		sunAndMoon.setState(next);
		MountainBackground.setSkyState(next);
	}

	@Override
	public void setPosition(float width, float height)
	{
		// The sky is drawn first, the sun and moon after it.
		sky.render(GraphicsContext.current.shapes, width, renderer.getCameraY());
		sunAndMoon.drawSprite(renderer);
	}

	@Override
	public void setSpeed(float speed) {
		sky.setSpeed(speed);
	}

	@Override
	public void reset() {
		sky.resetScroll();
		sunAndMoon.reset();
		setState(State.DAY);
	}

	@Override
	public void update(float deltaTime)
	{
		int zone = MissionData.zoneFinished.getValue();
		// Zones 0–5 are day, 6–8 night, 9 and up evening; zone 7 gives NIGHT.
		State next = zone < 6 ? State.DAY : zone < 9 ? State.NIGHT : State.EVENING;
		if (next != state) setState(next);

		sky.update(deltaTime);
		sunAndMoon.updateElement(deltaTime);
		sunAndMoon.updateLayout(sky);
		MountainBackground.updateColors(deltaTime);
	}
}
