/*
 * Integer codes for notification states and IDs. The three server states (0 to 2) and the six
 * secure download states (0 to 5) overlap in value, so a code means something only within its own
 * set.
 */
package com.belrobex.dixim.android.definitions;

public class NotificationDefinitions {

  public static final int DMS_NOTIFICATION_STATE_RUNNING = 0;

  public static final int DMS_NOTIFICATION_STATE_GET_TRANSPORTING = 1;

  public static final int DMS_NOTIFICATION_STATE_POST_TRANSPORTING = 2;

  public static final int DMS_RUNNING_ID = 10000;

  public static final int DMS_OTHER_BASE_ID = 10001;

  public static final int DMS_ID_LIMIT = 1000;

  public static final int SECURE_DOWNLOAD_NOTIFICATION_START = 0;

  public static final int SECURE_DOWNLOAD_NOTIFICATION_DUPLICATE = 1;

  public static final int SECURE_DOWNLOAD_NOTIFICATION_ERROR = 2;

  public static final int SECURE_DOWNLOAD_NOTIFICATION_DISKFULL = 3;

  public static final int SECURE_DOWNLOAD_NOTIFICATION_COMPLETE = 4;

  public static final int SECURE_DOWNLOAD_NOTIFICATION_END = 5;
}
