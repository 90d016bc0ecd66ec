package it.lorravio.events.constants;

/**
 * Feature switches of the app.
 */
public abstract class Flags {

    /**
     * The terms must be accepted on first run.
     */
    public static final boolean TNC_ENABLE = true;

    /**
     * HockeyApp crash reports and updates are off: the app id is a placeholder.
     */
    public static final boolean HOCKEY_ENABLE = false;

    /**
     * Remote logging is off: the logging token is a placeholder.
     */
    public static final boolean REMOTE_LOGGING_ENABLE = false;
}
