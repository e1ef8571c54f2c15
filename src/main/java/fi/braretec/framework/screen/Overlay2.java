/*
 * Sub-screen contract: BaseScreen passes arguments in, then polls activity and result.
 */
package fi.braretec.framework.screen;

public interface Overlay2
{
    void setArgs(final String p0, final int p1);
    
    boolean isConfirmed();
    
    int getResultCode();
    
    boolean isActive();
}
