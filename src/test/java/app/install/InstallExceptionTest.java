/*
 * Checks the message InstallException builds from an install error code. It gives the code, then
 * "Install Error(code): ", then the documented reason and reference link when the code has one.
 */
package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallExceptionTest {

    @Test
    public void messageNamesTheCodeWithItsDocumentedReasonAndLink() {
        assertEquals("-6: Install Error(-6): The download/install is not allowed, due to the current device state"
                        + " (e.g. low battery, low disk space, ...). (https://developer.android.com/reference/com/google/"
                        + "android/play/core/install/model/InstallErrorCode#ERROR_INSTALL_NOT_ALLOWED)",
                new InstallException(-6).getMessage());
        // Code 7 has no documented reason, so the message ends right after the prefix.
        assertEquals("7: Install Error(7): ", new InstallException(7).getMessage());
        // A code of zero is refused when the exception is constructed.
        assertThrows(IllegalArgumentException.class, () -> new InstallException(0));
    }
}
