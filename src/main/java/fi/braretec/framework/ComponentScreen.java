/*
 * Base screen that keeps a list of PooledProcessor components in step with its own pause and
 * resume. pause calls reset on each component, resume calls processAll on each, and
 * updateComponents passes the frame delta to each. Subclasses add components with addComponent and
 * supply onPause and onResume, which run after the components are handled.
 */
package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.graphics.GraphicsContext2;

public abstract class ComponentScreen extends GameState 
{
	/**
	 * Starts true, so a resume that comes before any pause returns early and touches no component.
	 */
	private boolean active = true;
	private final Array<PooledProcessor<?>> components = new Array<PooledProcessor<?>>(true, 5);
	
	// one graphics context needed
	protected final GraphicsContext2 graphics;
	
	public ComponentScreen(String name, GraphicsContext2 graphics) 
	{
		super(name);
		this.graphics = graphics;
	}
	
	protected void addComponent(PooledProcessor<?> component)
	{
		this.components.add(component);
	}
	
	@Override
	protected void resume()
	{
		if(this.active == true) return;
		
		this.active = true;
		
		for(PooledProcessor<?> component: components)
		{
			component.processAll();
		}
			
		onResume();
		
	}
	
	@Override
	protected void pause()
	{
		// The flag makes repeated pause or resume calls no-ops, so components are reset or
		// reprocessed only once per change.
		if(this.active == false) return;
		this.active = false;
		
		for(PooledProcessor<?> component: components)
		{
			component.reset();
		}
		
		onPause();	
	}
	
	protected void updateComponents(float delta)
	{
		for(PooledProcessor<?> component: components)
		{
			component.update(delta);
		}		
	}

	
	protected abstract void onResume();
	protected abstract void onPause();
	
}
