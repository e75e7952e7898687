package app.attendance;

import android.app.Application;

/**
 * Application subclass that holds only one shared constant.
 */
public final class AttendanceApp extends Application {
    public static final int DEFAULT_VALUE = 0;
}
