/*
 * Parcelable.Creator that rebuilds a zzhl from a parcel laid out as tagged fields.
 * createFromParcel takes the end offset, reads headers in a loop, dispatches on each field id to
 * fill eight local values, and then builds the zzhl from them. newArray only allocates a zzhl
 * array.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzhl;

public final class CacheRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzhl[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Holds the position where this object's data ends; the read loop stops once the parcel
        // position reaches it.
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // These defaults are used for any field id absent from the parcel: null strings and
        // bundle, zero longs and false for the flag.
        String requestId = null;
        long expireTimeSeconds = 0;
        String imageId = null;
        String method = null;
        String condition = null;
        Bundle binaryData = null;
        boolean useSsl = false;
        long microSearchTime = 0;


        // The outer loop never repeats, because its body returns on the first pass.
        while (true) {
            int header;
            while (parcel.dataPosition() < validateObjectHeader) {
                header = ParcelReader.readHeader(parcel);
                // Field ids 2 through 9 map to constructor arguments; for example, a header with
                // id 3 reads a long into expireTimeSeconds. A repeated id overwrites the earlier
                // value.
                switch (ParcelReader.getFieldId(header)) {
                    case 2:
                        requestId = ParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        expireTimeSeconds = ParcelReader.readLong(parcel, header);
                        break;
                    case 4:
                        imageId = ParcelReader.createString(parcel, header);
                        break;
                    case 5:
                        method = ParcelReader.createString(parcel, header);
                        break;
                    case 6:
                        condition = ParcelReader.createString(parcel, header);
                        break;
                    case 7:
                        binaryData = ParcelReader.createBundle(parcel, header);
                        break;
                    case 8:
                        useSsl = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 9:
                        microSearchTime = ParcelReader.readLong(parcel, header);
                        break;
                    default:
                        // Unknown ids are skipped rather than rejected, so extra fields do not
                        // stop the read.
                        ParcelReader.skipUnknownField(parcel, header);
                }
            }

            // Called with the end offset after the loop, before the object is constructed.
            ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
            return new zzhl(requestId, expireTimeSeconds, imageId, method, condition, binaryData, useSsl, microSearchTime);
        }
    }
}
