/*
 * Builds one mission from an XML element and tracks its completion, reward and alert state.
 * Completion latches: once the parsed requirements are satisfied, the mission stays complete.
 * Checking it for stats grants the listed rewards at most once per campaign and mission id, as
 * recorded by MissionManager. The alert and player-informed flags are plain toggles set by
 * callers.
 */
package fi.braretec.games.luftwooffen.missions;

import fi.braretec.utils.XmlElement;

public class ConfigMission implements Mission {
	private final String campaign;
	private final int missionId;
	private final String headline;
	private final String description;
	private final Requirements requirements;
	private final RequirementToken[] rewards;

	private boolean completed;
	private boolean acknowledged;
	private boolean active;
	
	public ConfigMission(XmlElement element, String campaign){
		this.campaign = campaign;
		// A missing id attribute gives -1.
		missionId = element.getIntAttribute("id", -1);
		headline = element.getAttribute("headline");
		description = element.findChild("text").getText();
		requirements = Requirements.parse(element.findChild("requires"));
		XmlElement reward = element.findChild("reward");
		// With no reward child, or one without text, rewards stays null; grantRewards then grants
		// nothing but still marks the reward claimed.
		if (reward == null || reward.getText() == null){
			rewards = null;
		}
		else{
			// Rewards are separated by semicolons, so the text x;y gives two tokens. String.split
			// drops trailing empty pieces, so x;y; also gives two.
			String[] tempRewards = reward.getText().split(";");
			rewards = new RequirementToken[tempRewards.length];
			int i = 0;
			for(String tempReward: tempRewards){
				rewards[i++] = new RequirementToken(tempReward);
			}
		}
		active = true;
	}
	
	

	@Override
	public boolean isCompletedForStats() {
		// Once complete, the mission keeps its value.
		isComplete();
		// Grant the rewards once the mission is complete.
		if (completed){
			grantRewards();
		}
		return completed;
	}

	@Override
	public boolean isComplete() {
		// Once true, completed is never evaluated again, so later changes to the requirements
		// cannot undo it.
		if (completed) return completed;
		else{
			if (requirements.isSatisfied()){
				completed = true;
			}
			else{
				completed = false;
			}
		}
		return completed;
	}

	@Override
	public String getDescription() {
		return headline;
	}

	@Override
	public int getAchievementId() {
		return missionId;
	}



	@Override
	public String getProgressDescription() {
		return description;
	}



	private void grantRewards() {
		if (!MissionManager.isRewardClaimed(campaign, missionId)){
			if (rewards != null){
				for(RequirementToken token: rewards){
					Rewards.grantReward(token);
				}
			}
			MissionManager.markRewardClaimed(campaign, missionId);
		}
	}



	@Override
	public boolean isPlayerInformed() {
		return acknowledged;
	}



	@Override
	public void setPlayerInformed() {
		acknowledged = true;
	}



	@Override
	public void clearAlert() {
		active = false;
	}
	
	@Override
	public String toString(){
		String s = "mission"+missionId+":"+headline+"\n"+description;
		return s+"\nrequires:"+requirements.toString();
	}



	@Override
	public boolean isAlertPending() {
		return active;
	}

	@Override
	public boolean wasCompleted() {
		return completed;
	}

}
