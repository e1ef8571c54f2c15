/*
 * A callback with no arguments, for reacting to a click.
 */
package fi.braretec.framework.screen;

public interface ClickListener
{
    void onClick();
}
