/*
 * Exception for an install error code whose message reads "Install Error(code): reason", where the
 * reason is filled in only when the code has both a message and a reference anchor.
 */
package app.install;

import app.status.StatusException;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

public final class InstallException extends StatusException {

    public InstallException(int errorCode) {
        super(new Status(errorCode, formatMessage(errorCode)));
        // The check runs after super, so for 0 the message is already built before
        // IllegalArgumentException is thrown.
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    private static String formatMessage(int errorCode) {
        Locale locale = Locale.getDefault();
        HashMap messages = InstallErrorCodes.messages;
        Integer code = errorCode;
        HashMap anchors;
        String reason;
        // If either table lacks the code, the reason stays empty, e.g. a code 5 missing from
        // either map gives "Install Error(5): ".
        if (messages.containsKey(code) && (anchors = InstallErrorCodes.anchors).containsKey(code)) {
            reason = (String) messages.get(code)
                    + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#"
                    + (String) anchors.get(code) + ")";
        } else {
            reason = "";
        }
        return String.format(locale, "Install Error(%d): %s", errorCode, reason);
    }
}
