/*
 * Two tweens moved together whose values are exposed as firstValue and secondValue. isNear and
 * isSettled require both tweens.
 */
package fi.braretec.framework.screen;

public class TweenPair
{
	public Tween first, second;
	public float firstValue, secondValue;
	
	public TweenPair( Tween first, Tween second )
	{
		this.first = first;
		this.second = second;
		firstValue = first.value;
		secondValue = second.value;
	}
	
	public boolean isNear()
	{
		return first.isNear() && second.isNear();
	}
	
	public boolean isSettled()
	{
		return first.isSettled() && second.isSettled();
	}
	
	public void retract()
	{
		second.retract();
		first.retract();
	}
	
	public void extend()
	{
		second.extend();
		first.extend();
	}
	
	public void step( float dT )
	{
		second.step( dT );
		first.step( dT );
		
		// Copied after stepping so the fields reflect this step.
		this.firstValue = first.value;
		this.secondValue = second.value;
	}
}
