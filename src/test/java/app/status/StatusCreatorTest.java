/*
 * Round-trips Status and Scope through an Android Parcel using StatusCreator and ScopeCreator. A
 * Status parcel is also built by hand with SafeParcelWriter to check how unknown and absent fields
 * are handled. A last test checks the format of StatusException's message.
 */
package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading a Status and a Scope back from a parcel, and the StatusException message. */
@RunWith(RobolectricTestRunner.class)
public class StatusCreatorTest {

    /**
     * The object writes itself, the parcel is rewound, and the given creator reads a new object
     * back from the same bytes.
     */
    private static Object readBack(Parcelable written, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end of the data. Without this rewind, the
        // creator would start past everything that was written.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void statusAndScopeWrittenByTheLibraryReadBack() {
        PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 7,
                new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        Status status = (Status) readBack(new Status(8, "busy", resolution), new StatusCreator());
        assertEquals(8, status.getStatusCode());
        assertEquals("busy", status.getStatusMessage());
        assertEquals(resolution, status.getResolution());
        Scope scope = (Scope) readBack(new Scope("https://example.org/auth/profile"), new ScopeCreator());
        assertEquals("https://example.org/auth/profile", scope.getScopeUri());
    }

    @Test
    public void unknownFieldIsSkippedAndAbsentFieldsStayNull() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The assertion of 16 below shows that field 1 is read as the status code. Field 9 stands
        // for a field from a newer writer: the creator must skip it by its length and still reach
        // field 1000 after it.
        SafeParcelWriter.writeInt(parcel, 1, 16);
        SafeParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        SafeParcelWriter.writeInt(parcel, 1000, 1);
        // finishObjectHeader fills in the size that beginObjectHeader left open, which tells the
        // creator where the object ends.
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        Status status = (Status) new StatusCreator().createFromParcel(parcel);
        assertEquals(16, status.getStatusCode());
        // No message or resolution was written, so both come back null rather than empty.
        assertNull(status.getStatusMessage());
        assertNull(status.getResolution());
    }

    @Test
    public void exceptionMessageJoinsCodeAndMessageOrEmpty() {
        assertEquals("8: busy", new StatusException(new Status(8, "busy")).getMessage());
        // Without a message the separator is still written, so the text is "13: " with nothing
        // after it.
        assertEquals("13: ", new StatusException(new Status(13)).getMessage());
    }
}
