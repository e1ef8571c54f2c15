package fi.braretec.framework.screen;

public interface Callback
{
    void execute();
}
