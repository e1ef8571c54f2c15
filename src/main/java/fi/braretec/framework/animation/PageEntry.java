/*
 * Links one atlas region to its holder and packing priority. Entries sort by ascending priority,
 * which defaults to 5 until a matching holder's value is copied in.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.Color;

public class PageEntry implements Comparable {
	public int priority=5;
	public AtlasRegion region;
	public boolean found;
	public boolean pinned;
	public TextureRegionHolder holder;
	public Color tint;
	public Color shade;
	public boolean tinted;
	public Color scaleR, scaleG;
	
	@Override
	public int compareTo(Object arg0) {
		
		return comparePriority((PageEntry)arg0);
	}
	public int comparePriority(PageEntry b){
		if (priority < b.priority){
			return -1;
		}else{
			if (priority > b.priority){
				return 1;
			}
		}
		return 0;
	}
}
