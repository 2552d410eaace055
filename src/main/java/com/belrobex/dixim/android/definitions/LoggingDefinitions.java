/*
 * Fixed logging switches: file and logcat output are disabled, the numeric levels are zero and the
 * java.util.logging level is ALL.
 */
package com.belrobex.dixim.android.definitions;

import java.util.logging.Level;

public class LoggingDefinitions
{
    /* Logcat and FilePrinter Configuration */
    public final static int DIXIM_UTIL_LOG_LEVEL = 0;
    public final static boolean LOGGING_FILE_ENABLE = false;
    public final static boolean RATUN_LOG_FILE_ENABLE = false;
    public final static int RATUN_LOG_LEVEL = 0;

    public final static boolean LOGGING_LOGCAT_ENABLE = false;
    public final static Level LOGGING_LEVEL = Level.ALL;
}
