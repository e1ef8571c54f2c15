/*
 * A star sprite that eases toward a target point each frame and flags itself landed once it is
 * within 0.1 units of the target on both axes.
 */
package fi.braretec.games.luftwooffen.menus;

class FlyingStar
{
	final MissionCompleteScreen menu;
	float x;
	float y;
	float targetX;
	float targetY;
	boolean landed;
	
	public FlyingStar(MissionCompleteScreen menu,float x,float y,float targetX,float targetY)
	{
		this.menu = menu;
		this.x = x;
		this.y =y;
		this.targetX = targetX;
		this.targetY = targetY;
	}
	
	private float clampStep(float step,float max)
	{
		return step>max?max:(step<-max?-max:step);
	}
	
	public void move(float dt)
	{
		float maxStep = 8;
		// Each step is ten times the remaining distance per second, capped at 8 units per frame;
		// e.g. 100 units away at dt 0.02 gives 20, clamped to 8.
		float stepX = (targetX-x)*dt*10f;
		float stepY = (targetY-y)*dt*10f;
		x+= clampStep(stepX, maxStep);
		y+= clampStep(stepY, maxStep);
		
		if (Math.abs(x - targetX) < 0.1f && Math.abs(y - targetY) < 0.1f)
		{
			landed = true;
		}
	}
}
