/*
 * Callback receiving a closed sub-screen's confirmed flag and result code.
 */
package fi.braretec.framework.screen;

public interface ScreenListener
{
    void onResult(final boolean p0, final int p1);
}
