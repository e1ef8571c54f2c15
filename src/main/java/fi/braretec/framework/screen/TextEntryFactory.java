/*
 * Pool subclass whose newObject creates fresh TextEntry objects for TextBatch's pooled list.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.ObjectPool;

class TextEntryFactory extends ObjectPool
{
	final TextBatch owner;
	
	TextEntryFactory( TextBatch batch )
	{
		owner = batch;
	}
	
	@Override
	protected Object newObject()
	{
		return create();
	}
	
	protected TextEntry create()
	{
		return new TextEntry();
	}
}
