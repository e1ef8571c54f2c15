/*
 * Reference-counted resource that can be loaded and unloaded. The first retain takes the asset out
 * of AnimationManager's resource list, and releaseRef back to zero puts it in again. The unloaded
 * flag is true while the asset is not loaded, and isReady reports exactly that flag. finishLoading
 * loads through doLoad. release unloads through doUnload only at zero references, then drops the
 * retained dependency.
 */
package fi.braretec.framework.animation;

import fi.braretec.framework.Game;

/**
 * Reference counted resource that can be loaded and unloaded, optionally holding a reference to another asset.
 */
public abstract class Asset {
	private int refCount=0;
	private boolean unloaded=true;
	private boolean asyncPending;
	protected boolean externallyLoaded=false;
	private Asset dependency;

	/**
	 * When already unloaded, only an exact TextureAsset whose own flag still says loaded gets
	 * doUnload.
	 */
	public void release(){
		if (refCount != 0) {
			if (Game.debug) {
				System.out.println("trying to dispose a asset in use");
				Thread.dumpStack();
			}
		} else if (!unloaded){
			if (doUnload()){
				unloaded = true;
				releaseDependency();
			}
		} else {
			if (getClass() == TextureAsset.class){
				TextureAsset txt = ((TextureAsset)this);
				if (txt.isLoaded()){
					txt.doUnload();
				}
			}
		}		
	}

	protected void markUnloaded(){
		if (!isReady()){
			unloaded = true;
			releaseDependency();
		}
	}

	public void unload(){
		doUnload();
	}

	public boolean isReady(){
		return unloaded;
	}

	public int getRefCount(){
		return refCount;
	}

	public Asset retain(){
		refCount++;
		if (refCount == 1){
			AnimationManager.removeResource(this);
		}
		return this;
	}

	/**
	 * Returns true only when this call made the asset loaded. External assets skip doLoad and stay
	 * unloaded until clearExternal.
	 */
	public boolean finishLoading(){
		if (unloaded){
			//externally loaded assets are not loaded here
			if (!externallyLoaded){
				unloaded = !doLoad();
			}
			if (!unloaded) return true;
		}else{
			System.out.println("loading a loaded asset!");
		}
		return false;
	}

	protected void clearExternal(){
		if (externallyLoaded){
			unloaded = false;
			externallyLoaded = false;
		}
	}
	
	/**
	 * Returns false with no dependency. An already loaded dependency counts as success; otherwise
	 * its finishLoading result is returned.
	 */
	protected boolean loadDependency(){
		if (dependency == null) return false;
		if (dependency.isReady()){
			return dependency.finishLoading();
		}
		return true;
	}

	protected boolean hasDependency() {
		return dependency != null;
	}
	
	public void releaseRef(){
		refCount--;
		if (refCount == 0){
			AnimationManager.addResource(this);
		}
		if (refCount < 0){
			if (Game.debug){
				System.out.println("references :" + refCount);
				Thread.dumpStack();
			}
		}
	}
	
	protected void releaseDependency(){
		if (dependency != null){
			dependency.releaseRef();
			dependency = null;
		}
	}

	public void finishAsync(){
		if (asyncPending){
			asyncPending = false;
			onFinishAsync();
		}
	}
	protected void markExternal(){
		externallyLoaded = true;
	}
	
	/**
	 * retain returns this, so any non-null argument yields true.
	 */
	protected boolean setDependency(Asset as){
		if (dependency != null){
			releaseDependency();
		}
		dependency = as.retain();
		return dependency !=null;
	}

	/**
	 * Async work started here is completed once by finishAsync, which calls onFinishAsync.
	 */
	public void startLoading() {
		asyncPending = isAsyncLoad();
		if (asyncPending){
			unloaded = true; // stays unloaded until the async load finishes
		}
	}

	protected abstract boolean doUnload();
	protected abstract boolean doLoad();
	protected abstract void onFinishAsync();
	protected abstract boolean isAsyncLoad();
}
