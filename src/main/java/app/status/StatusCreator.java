package app.status;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import q2.ConnectionResolution;

import u2.ParcelUtils;

/**
 * A creator for {@link com.google.android.gms.common.api.Status} class.
 */
public final class StatusCreator implements Parcelable.Creator {

    /**
     * Reads fields until the end offset given by the header. Each field id is the header's low 16
     * bits.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.readHeader(parcel);
        int statusCode = 0;
        int versionCode = 0;
        String str = null;
        PendingIntent pendingIntent = null;
        ConnectionResolution connectionResolution = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    statusCode = ParcelUtils.readInt(parcel, header);
                    break;
                case 2:
                    str = ParcelUtils.readString(parcel, header);
                    break;
                case 3:
                    pendingIntent = ParcelUtils.readParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResolution = ParcelUtils.readParcelable(parcel, header,
                            ConnectionResolution.CREATOR);
                    break;
                // The version arrives as field 1000 but is passed first to the Status constructor.
                case 1000:
                    versionCode = ParcelUtils.readInt(parcel, header);
                    break;
                // Unknown ids are skipped, so extra fields do not break reading. Absent fields
                // keep 0 or null.
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end offset.
        ParcelUtils.checkEnd(parcel, end);
        return new Status(versionCode, statusCode, str, pendingIntent, connectionResolution);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }

}
