/*
 * Maps each numeric install error code to two strings: its message, and the name of its constant,
 * which is also the anchor of its documentation link. A single static block fills both maps
 * through one helper, so the maps hold exactly the same keys. Callers look a code up in whichever
 * map they need. A code that is not listed gets null from both maps.
 */
package app.install;

import java.util.HashMap;

/**
 * The install error codes of the Play in-app update API (InstallErrorCode): each code's message as
 * its public documentation gives it, and the constant's name, the anchor of its documentation link.
 */
public final class InstallErrorCodes {
    /**
     * Keyed by error code. Negative codes are errors, while 0 and 1 mean no error. For example, -6
     * maps to the install-not-allowed message.
     */
    public static final HashMap<Integer, String> messages = new HashMap<>();
    /**
     * Keyed by the same codes as messages; for -9 this holds "ERROR_PLAY_STORE_NOT_FOUND".
     */
    public static final HashMap<Integer, String> anchors = new HashMap<>();

    static {
        put(0, "NO_ERROR", "No error occurred; all types of update flow are allowed.");
        put(1, "NO_ERROR_PARTIALLY_ALLOWED", "No error occurred; only some types of update flow are allowed, while others are forbidden.");
        put(-2, "ERROR_UNKNOWN", "An unknown error occurred.");
        put(-3, "ERROR_API_NOT_AVAILABLE", "The API is not available on this device.");
        put(-4, "ERROR_INVALID_REQUEST", "The request that was sent by the app is malformed.");
        put(-5, "ERROR_INSTALL_UNAVAILABLE", "The install is unavailable to this user or device.");
        put(-6, "ERROR_INSTALL_NOT_ALLOWED", "The download/install is not allowed, due to the current device state (e.g. low battery, low disk space, ...).");
        put(-7, "ERROR_DOWNLOAD_NOT_PRESENT", "The install/update has not been (fully) downloaded yet.");
        put(-8, "ERROR_INSTALL_IN_PROGRESS", "The install is already in progress and there is no UI flow to resume.");
        put(-9, "ERROR_PLAY_STORE_NOT_FOUND", "The Play Store is not available on this device.");
        put(-10, "ERROR_APP_NOT_OWNED", "The app is not owned by any user on this device. An app is \"owned\" if it has been acquired from Play.");
        put(-100, "ERROR_INTERNAL_ERROR", "An internal error happened in the Play Store.");
    }

    /**
     * Writing both maps in one place keeps them in step. Calling it again with a code already
     * present replaces that code's entry in both maps.
     */
    private static void put(int code, String name, String message) {
        messages.put(code, message);
        anchors.put(code, name);
    }
}
