/*
 * Lists the five powerup kinds that ActivePowerup.activate maps to shared instances.
 */
package fi.braretec.games.luftwooffen.powerups;

public enum Powerup {
	BadGuyBomb,Shotgun,TimeSlowDown,rabbitPowerup,InvulnerableSphere
}
