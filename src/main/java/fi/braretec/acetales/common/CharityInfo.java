/*
 * Plain record of one charity campaign: picture URL, start and end times, creation date, target
 * and current amounts, and id.
 */
package fi.braretec.acetales.common;

import java.util.Date;

public class CharityInfo {
	
	public String picUrl;
	public long startsAt;
	public long endsAt;
	public Date created;
	public int target;
	public int now;
	public String id;
	
}
