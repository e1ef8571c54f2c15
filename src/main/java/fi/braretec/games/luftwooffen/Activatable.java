/*
 * Contract for a layer that spawns chasers, follows the player and resets its state.
 */
package fi.braretec.games.luftwooffen;

public interface Activatable {

    boolean attachChaser();

    void followCharacter();

    void resetState();
}
