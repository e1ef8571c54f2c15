package fi.braretec.framework.screen;

/**
 * The last screen of a ScreenStack: reaching it, or pressing back on it,
 * sends the stack back to the screen shown before.
 */
class BackKeyHandler extends BaseScreen implements Sortable
{
	final ScreenStack stack;
	
	BackKeyHandler( ScreenStack stack )
	{
		this.stack = stack;
	}
	
	@Override
	protected void onUpdate( float dt )
	{
		// Any update or dispose sets the pending state, and from then on isFinished is true.
		ScreenStack.pendingState = ScreenStack.GO_BACK_STATE;
	}
	
	@Override
	public void dispose()
	{
		ScreenStack.pendingState = ScreenStack.GO_BACK_STATE;
	}
	
	@Override
	public boolean isFinished()
	{
		// Finished while any state is pending, not only the go-back one.
		return ScreenStack.pendingState != null;
	}
	
	@Override
	public int getPriority()
	{
		// Integer.MAX_VALUE, so no other screen outranks it.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public Drawable getBackground()
	{
		return null;
	}
	
	@Override
	protected void onSubScreenClosed( boolean result, int arg ) { }
	
	@Override
	public void pause() { }
	
	@Override
	protected void onHide() { }
	
	@Override
	protected void draw() { }
	
	@Override
	protected void onShow() { }
	
	@Override
	protected void onTouchUp2( float x, float y ) { }
	
	@Override
	protected void onTouchDragged2( float x, float y ) { }
	
	@Override
	protected void onTouchDown2( float x, float y ) { }
}
