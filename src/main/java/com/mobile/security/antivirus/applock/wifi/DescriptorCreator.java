/*
 * Parcelable.Creator that rebuilds a zzhi holding one ParcelFileDescriptor read from field id 2
 * and skips every other field; newArray allocates zzhi arrays.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzhi;

public final class DescriptorCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new zzhi[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;

        // The labelled outer loop is left only through break label7, once the parcel position
        // reaches the end offset.
        label7:
        while (true) {
            while (true) {
                if (parcel.dataPosition() >= validateObjectHeader) {
                    break label7;
                }

                int header = ParcelReader.readHeader(parcel);
                // If field 2 is absent, the descriptor stays null and the zzhi is built with null;
                // a repeated field 2 keeps the last value read.
                switch (ParcelReader.getFieldId(header)) {
                    case 2:
                        parcelFileDescriptor = ParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzhi(parcelFileDescriptor);
    }
}
