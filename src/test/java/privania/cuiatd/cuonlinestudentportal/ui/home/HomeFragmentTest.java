/*
 * Tests for the home screen after login. They check the profile texts, the drawer header, the
 * attendance bar chart and the profile photo. They also check the Firebase installation, which the
 * screen keeps or deletes depending on the student's topics answer. A student with a photo and
 * topics keeps the installation, and the same bitmap appears in the home image and the drawer
 * image. A student without either gets the logo resource and has the installation deleted. A
 * direct call to DeleteInstallationListener checks that only a failed delete is logged.
 */
package privania.cuiatd.cuonlinestudentportal.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static privania.cuiatd.cuonlinestudentportal.PortalTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.local.PersistedInstallation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import privania.cuiatd.cuonlinestudentportal.MainActivity;
import privania.cuiatd.cuonlinestudentportal.R;

/** The home screen's profile, photo, attendance bars and the topics answer. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the image holds a BitmapDrawable; any other drawable throws here.
     */
    private static Bitmap bitmap(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** Whether the app's Firebase installation has been deleted (no installation id any more). */
    private static boolean installationDeleted() {
        // Reads the installation entry stored for the default FirebaseApp. NOT_GENERATED means no
        // installation id is stored, which the tests treat as deleted.
        return new PersistedInstallation(FirebaseApp.getInstance()).readPersistedInstallationEntryValue()
                .getRegistrationStatus() == PersistedInstallation.RegistrationStatus.NOT_GENERATED;
    }

    @Test
    public void homeShowsProfilePhotoAndAttendanceBarsAndKeepsTheInstallation() {
        MainActivity activity = logIn(STUDENT, PASSWORD);
        HomeFragment home = (HomeFragment) openFromMenu(activity, "Home");
        View root = home.getView();
        assertEquals("Welcome, Testa Sampleton", text(root, R.id.tvWelcomeName));
        assertEquals("Examplo Sampleton", text(root, R.id.tvFatherName));
        assertEquals("Dr. Placeholder Advisor", text(root, R.id.tvCurrentAdvisor));
        assertEquals("3", text(root, R.id.tvTotalRegCourses));
        assertEquals("BCS-7A", text(root, R.id.tvCurrentSection));
        // The drawer header is the parent of its title view, so the two header texts are looked up
        // inside it.
        View header = (View) activity.findViewById(R.id.textViewHeaderDrawer).getParent();
        assertEquals("Testa Sampleton", text(header, R.id.textViewHeaderDrawer));
        assertEquals(STUDENT, text(header, R.id.textViewHeaderDrawerSubHeading));

        // 4 of 6 rounds to 67; one data set a course, coloured by its position
        List<String> bars = new ArrayList<>();
        // Each course gets one data set with one entry. Its label, x, value and colour (as ARGB
        // hex, alpha ff) are joined into one string so that a single comparison checks order and
        // contents.
        for (BarDataSet set : home.attendanceChart.getData().getDataSets()) {
            bars.add(set.getLabel() + " " + set.getEntries().get(0).getX() + " " + set.getEntries().get(0).getY()
                    + " " + Integer.toHexString(set.getColor(0)));
        }
        // Here 66.67 is rounded to 67, while the Class Proceedings ring cuts the same 4 of 6 to
        // 66. The x values 0, 1 and 2 follow course order, and each colour is picked by that
        // position.
        assertEquals(Arrays.asList("CSC101 0.0 67.0 ffb810da", "MTH102 1.0 80.0 ffff6600",
                "HUM103 2.0 100.0 fff5c700"), bars);

        assertNotNull(bitmap(home.profileImage));
        // assertSame requires the very same Bitmap object in both image views, not just equal
        // pixels.
        assertSame(bitmap(home.profileImage), bitmap(header.findViewById(R.id.profile_image)));
        // This student's topics answer names topics, so the installation stays.
        assertFalse(installationDeleted());
    }

    @Test
    public void studentWithoutPhotoOrTopicsGetsTheLogoAndTheInstallationDeleted() {
        MainActivity activity = logIn(OTHER_STUDENT, OTHER_PASSWORD);
        HomeFragment home = (HomeFragment) openFromMenu(activity, "Home");
        // The drawable must have been created from the cui_logo resource, since this student has
        // no photo.
        assertEquals(R.drawable.cui_logo, shadowOf(home.profileImage.getDrawable()).getCreatedFromResId());
        // The delete happens after the topics answer arrives, so the test waits for it instead of
        // checking once.
        assertTrue(waitUntil(HomeFragmentTest::installationDeleted));
        // Its listener logs only a failed delete.
        new DeleteInstallationListener().onComplete(Tasks.forException(new Exception("offline")));
        // get(0) needs this to be the first entry under the "Installations" tag in this test, so
        // the delete above must not have logged anything under it.
        assertEquals("Unable to delete Installation", ShadowLog.getLogsForTag("Installations").get(0).msg);
    }
}
