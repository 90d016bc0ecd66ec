/*
 * Sends log lines to Logentries through an AndroidLogger created per instance. Each level method
 * checks Flags.REMOTE_LOGGING_ENABLE on every call and, when it is set, prefixes the message with
 * the device id in braces. For device id D and message "boom", the logged text is "{D} boom".
 */
package it.lorravio.events.utils;

import android.content.Context;

import com.logentries.android.AndroidLogger;

import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.constants.Flags;
import it.open.androidlab.util.Utils;

@Deprecated
public class RemoteLogger {
    /**
     * Read once at class load, so LorraVioApplication.context() must be ready before this class is
     * first touched.
     */
    private static final String DEVICE_ID = Utils.getDeviceID(LorraVioApplication.context());

    private AndroidLogger mRemoteLogger;

    public RemoteLogger(Context context) {
        mRemoteLogger = AndroidLogger.getLogger(context, "YOUR_LOGENTRIES_TOKEN", false);
    }

    public void error(String logMessage) {
        if (Flags.REMOTE_LOGGING_ENABLE) mRemoteLogger.error(decorateLogMessage(logMessage));
    }

    public void warn(String logMessage) {
        if (Flags.REMOTE_LOGGING_ENABLE) mRemoteLogger.warn(decorateLogMessage(logMessage));
    }

    public void debug(String logMessage) {
        if (Flags.REMOTE_LOGGING_ENABLE) mRemoteLogger.debug(decorateLogMessage(logMessage));
    }

    public void info(String logMessage) {
        if (Flags.REMOTE_LOGGING_ENABLE) mRemoteLogger.info(decorateLogMessage(logMessage));
    }

    /**
     * Static, so callers can build the same prefix without an instance; calling it still loads the
     * class and so reads the device id.
     */
    public static String decorateLogMessage(String logMessage) {
        return "{" + DEVICE_ID + "} " + logMessage;
    }
}
