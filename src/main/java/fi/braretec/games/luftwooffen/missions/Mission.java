/*
 * The contract a mission meets: completion checks, description texts, achievement id, and the
 * informed and alert flags.
 */
package fi.braretec.games.luftwooffen.missions;

public interface Mission {

	boolean isCompletedForStats();

	boolean isComplete();

	String getDescription();

	int getAchievementId();

	String getProgressDescription();

	boolean isPlayerInformed();

	void setPlayerInformed();

	void clearAlert();

	boolean isAlertPending();

	boolean wasCompleted();
}
