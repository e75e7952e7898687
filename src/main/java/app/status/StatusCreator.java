/*
 * Rebuilds a Status from a parcel in the SafeParcelable layout. Fields are read in any order until
 * the end position given by the object header: 1 status code, 2 message, 3 resolution
 * PendingIntent, 4 connection result, 1000 version, and other ids are skipped. Fields that are
 * absent keep their defaults of 0 or null.
 */
package app.status;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * A creator for {@link com.google.android.gms.common.api.Status} class.
 */
public final class StatusCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        int versionCode = 0;
        String str = null;
        PendingIntent pendingIntent = null;
        ConnectionResult connectionResolution = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, which are the field id that picks the
            // case.
            switch ((char) header) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    // Nested parcelables are read through their own CREATOR.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResolution = SafeParcelReader.createParcelable(parcel, header,
                            ConnectionResult.CREATOR);
                    break;
                // The version arrives as field 1000. The served public Status constructor takes
                // neither it nor the connection result, so both are read and left out.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the fields read did not end exactly at the end position, so a truncated or
        // overlong object is rejected.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Status(statusCode, str, pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }

}
