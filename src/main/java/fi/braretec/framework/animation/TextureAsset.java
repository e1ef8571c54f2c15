/*
 * Animation asset whose SpriteGroup frames are shown in turn, each for frameTime. It keeps its own
 * unloaded flag beside the base one: isLoaded and setLoaded use this flag, while isReady and
 * disposeGroups use the base flag. doLoad deactivates the groups and doUnload activates them.
 * doUnload also frees group textures while the base flag still says loaded. load builds a
 * one-frame asset from a single image file.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;

import java.io.FileNotFoundException;

public class TextureAsset extends Asset{
	public SpriteGroup[] groups; 
	public float frameTime;
	/**
	 * Separate from the base class flag; only setLoaded and doUnload change it.
	 */
	private boolean unloaded;
	public final String name;
	
	public TextureAsset(SpriteGroup[] v0, String name1, float frameTime1){
		groups = v0;
		frameTime = frameTime1;
		name = name1;
		unloaded = true;
	}
	
	public boolean isLoaded(){
		return !unloaded;
	}
	
	public void loadMissing(){
		for (SpriteGroup g : groups){
			g.loadMissing();
		}
	}
	
	public boolean hasUnloaded(){
		boolean result = false;
		for (SpriteGroup g : groups){
			if (g.hasUnloaded()){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Throws FileNotFoundException when the file is missing. Otherwise it loads the page and one
	 * full-size region, reports both to Game.loadingListener and wraps them in one SpriteGroup. It
	 * retains the result once, so the caller owns that reference.
	 */
	public static TextureAsset load(String file, boolean internal) throws FileNotFoundException{
		FileHandle fh = internal ? Gdx.files.internal(file) : Gdx.files.absolute(file);
		if (!fh.exists()){
				throw new FileNotFoundException();
			}
			

			TexturePage page = new TexturePage(file, file, internal);
			page.finishLoading();
			Game.loadingListener.addPage(page);
			AtlasRegion region = new AtlasRegion(file+"texture", page, page.getName(), (int)page.getOffsetX(), (int)page.getOffsetY(), page.getWidth(), page.getHeight());
			region.finishLoading();
			region.createRegion();
			Game.loadingListener.addRegion(region);
			PlacedPart parts[] = new PlacedPart[]{ new PlacedPart(0, 0, 0, 1, 1, 0, region)};
			SpriteGroup groups = new SpriteGroup(parts);
			TextureAsset ba = new TextureAsset(new SpriteGroup[]{groups}, file, 0.1f);
			ba.retain();
		ba.loadMissing();
		ba.finishLoading();
		return ba;
	}
	
	//adds all the regions of this asset's groups to the result
	public Array<AtlasRegion> getTextures() {
		Array<AtlasRegion> result = new Array<AtlasRegion>(false, 10, AtlasRegion.class);
		for (SpriteGroup g :  groups){
			g.collectTextures(result);
		}
		return result;
	}
	
	
	/**
	 * Sets the local flag first, but disposeGroups checks the base flag. Textures are therefore
	 * freed only while the base still says loaded, as when release unloads at zero references.
	 */
	@Override
	protected boolean doUnload(){
		for (int cnt=0; cnt<groups.length; cnt++){
			groups[cnt].activate();
		}
		unloaded = true;
		disposeGroups();
		return true;
	}
	
	@Override
	protected void markUnloaded(){
		super.markUnloaded();
		for (int cnt=0; cnt<groups.length; cnt++){
			groups[cnt].activate();
		}
	}
	
	public void disposeGroups(){
		if (isReady()){
			return;
		}
		for (int cnt=0; cnt<groups.length; cnt++){
			groups[cnt].disposeTextures();
		}
	}

		/**
		 * Each overload picks the frame for time and draws its parts centred at x, y. drawVisible
		 * uses drawVisibleParts, and the last overload passes an explicit origin.
		 */
		public void draw(float time, float x, float y, float scaleX, float scaleY , float rotation, SpriteBatch s)
		{
			SpriteGroup g = groupAt(time);
			SpriteGroup.drawPartsCentered(g, x, y, scaleX, scaleY, rotation, s);
		}
		public void draw(float time, float x, float y, float scale,  float rotation, SpriteBatch s)
		{
			SpriteGroup g = groupAt(time);
			SpriteGroup.drawPartsCentered(g, x, y, scale, scale, rotation, s);
		}
		public void draw(float time, float x, float y, SpriteBatch s)
		{
			SpriteGroup g = groupAt(time);
			SpriteGroup.drawPartsCentered(g, x, y, 1f, 1f, 0f, s);
		}
		
		public void drawVisible(float time, float x, float y, float scaleX, float scaleY, float rotation,  SpriteBatch s)
		{
			SpriteGroup g = groupAt(time);
			SpriteGroup.drawVisibleParts(g, x, y, scaleX, scaleY, rotation, s);
		}
		public void drawVisible(float time, float x, float y,  SpriteBatch s)
		{
			SpriteGroup g = groupAt(time);
			SpriteGroup.drawVisibleParts(g, x, y, 1, 1, 0, s);
		}
		public void draw(float time, float x, float y, float scaleX, float scaleY ,float rotation, float originX, float originY, SpriteBatch s2)
		{
			SpriteGroup g = groupAt(time);
			SpriteGroup.drawParts(g, x, y, scaleX, scaleY, rotation, originX, originY, s2);
		}
	/**
	 * The frame index is (int)(time / frameTime) modulo the group count. With frameTime 0.1 and 3
	 * groups, time 0.45 gives 4 % 3 = 1. time must be non-negative, because Java's % keeps the
	 * sign.
	 */
	public SpriteGroup groupAt(float time){
			int iindex = ((int)(time / frameTime) % groups.length);
			SpriteGroup g = groups[iindex];
			return g;
		}

	public float getWidth(float time){
			return SpriteGroup.computeWidth(groupAt(time));
		}
	public float getHeight(float time){
			return SpriteGroup.computeHeight(groupAt(time));
		}
	/**
	 * Only deactivates the groups; the local flag is left to setLoaded.
	 */
	@Override
	protected boolean doLoad() {
		for (int i=0; i<groups.length; i++){
			groups[i].deactivate();			
		}			
		return true;
	}
	
	@Override
	public boolean isAsyncLoad() {
		return false;
	}
	
	public void setLoaded(boolean b){
		unloaded = !b;
	}

	@Override
	public void onFinishAsync() {
		
	}

}
