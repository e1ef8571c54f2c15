package fi.braretec.framework.screen;

/**
 * Something whose state can be reset.
 */
public interface Resettable {
    /**
     * Resets the state of this class.
     */
    void reset();
}
