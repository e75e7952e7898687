package app.attendance;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Application subclass that starts Firebase and holds one shared constant.
 */
public final class AttendanceApp extends Application {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The manifest's Firebase init provider is not merged in, so the app starts Firebase itself.
        FirebaseApp.initializeApp(this);
    }
}
