/*
 * Value that eases toward extendedValue or retractedValue, closing a fraction of the gap each
 * step. It starts at start, unextended, so steps first pull it toward end.
 */
package fi.braretec.framework.screen;

public class Tween
{
	public boolean extended;
	public boolean settled;
	public boolean near;
	public float value;
	
	public final float extendedValue, retractedValue, speed;
	
	public float velocity;
	
	public Tween( float start, float end, float speed )
	{
		this.value = start;
		this.extendedValue = start;
		this.retractedValue = end;
		this.speed = speed;
	}
	
	public boolean isNear()
	{
		return near;
	}
	
	public boolean isSettled()
	{
		return settled;
	}
	
	public void retract()
	{
		// Changes state only when the direction changes, so a repeated call does not unsettle it.
		if ( extended )
		{
			extended = false;
			settled = false;
			near = false;
		}
	}
	
	public void extend()
	{
		if ( !extended )
		{
			extended = true;
			settled = false;
			near = false;
		}
	}
	
	public void step( float dT )
	{
		if ( !settled )
		{
			float distance;
			if ( extended )
			{
				// Each step moves dT times speed of the gap: speed 10 at dT 0.016 moves 16%.
				velocity = ( extendedValue - value ) * dT * speed;
				distance = Math.abs( extendedValue - value );
			}
			else
			{
				velocity = ( retractedValue - value ) * dT * speed;
				distance = Math.abs( retractedValue - value );
			}
			
			value += velocity;
			
			// Distances are measured before this step's move; once settled, step does nothing
			// until extend or retract.
			near = distance < 0.2f;
			settled = distance < 0.001f;
		}
	}
}
