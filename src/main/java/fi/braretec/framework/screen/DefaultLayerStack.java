/*
 * Keeps layers in push order and updates them all each frame with the latest mode and viewport. A
 * second list tracks which layers still count: isEmpty and remove work only on that list.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.utils.Array;
import fi.braretec.framework.physics.Rectangle2;

public class DefaultLayerStack implements LayerStack
{
	private AlertsSystem.Mode mode;
	private Rectangle2 context;
	
	private final Array<ScreenLayer> layers = new Array<ScreenLayer>();
	private final Array<ScreenLayer> pendingLayers = new Array<ScreenLayer>();
	
	@Override
	public void push( ScreenLayer layer )
	{
		layers.add( layer );
		// This first update reuses the mode and context from the last update call, which are null
		// before any such call.
		layer.update( 0.016f, mode, context );
		pendingLayers.add( layer );
	}
	
	@Override
	public ScreenLayer get( int atIndex )
	{
		ScreenLayer layer = null;
		
		// Counted from the top of the stack.
		int index = layers.size - atIndex - 1;
		// With 3 layers, atIndex 0 gives index 2, the newest; atIndex 3 gives -1 and null.
		if ( index >= 0 && index < layers.size )
		{
			layer = layers.get( index );
		}
		
		return layer;
	}
	
	@Override
	public boolean isEmpty()
	{
		return pendingLayers.size == 0;
	}
	
	@Override
	public void remove( ScreenLayer layer )
	{
		// The layer stays in layers, so get and update still reach it.
		pendingLayers.removeValue( layer, true );
	}
	
	@Override
	public void update( float dT, AlertsSystem.Mode mode, Rectangle2 context )
	{
		this.mode = mode;
		this.context = context;
		for ( ScreenLayer layer: layers )
		{
			layer.update( dT, mode, context );
		}
	}
}
