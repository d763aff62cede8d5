/*
 * Server side of a unified native ad over binder. dispatchTransaction maps each transaction code
 * to one UnifiedNativeAd method. It reads any argument from the request, calls the method, then
 * writes the no-exception marker followed by any result into the reply. Subclasses supply the ad's
 * behaviour, and this class only does the parceling. Codes 2 through 22 are handled. Code 1 and
 * any other code return false, which reports the code as unhandled.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzel;

import java.util.List;

/**
 * <p>The abstract stub class for a {@link UnifiedNativeAd} that dispatches incoming
 * transactions to the ad's methods.</p>
 */
public abstract class UnifiedNativeAdStub extends zzek implements UnifiedNativeAd {
    public UnifiedNativeAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Calls with no result, such as destroy and cancelUnconfirmedClick, write only the
        // no-exception marker.
        if (code == 13) {
            destroy();
            reply.writeNoException();
            return true;
        } else if (code == 22) {
            cancelUnconfirmedClick();
            reply.writeNoException();
            return true;
        } else if (code == 21) {
            // A null listener binder is passed to setUnconfirmedClickListener as null. Otherwise a
            // binder from this process gives the local listener, and any other binder is wrapped
            // in UnconfirmedClickListenerProxy.
            IBinder readStrongBinder = data.readStrongBinder();
            UnconfirmedClickListener unconfirmedClickListener;
            if (readStrongBinder == null) {
                unconfirmedClickListener = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
                unconfirmedClickListener = queryLocalInterface instanceof UnconfirmedClickListener ? (UnconfirmedClickListener) queryLocalInterface : new UnconfirmedClickListenerProxy(readStrongBinder);
            }
            setUnconfirmedClickListener(unconfirmedClickListener);
            reply.writeNoException();
            return true;
        } else if (code == 20) {
            Bundle extras = getExtras();
            // In every branch the marker is written before the result, because the caller reads
            // the exception status before the value.
            reply.writeNoException();
            zzel.zzb(reply, extras);
            return true;
        } else {
            if (code == 2) {
                String headline = getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            } else if (code == 3) {
                // writeList writes each image with its own parcel type, so the caller reads the
                // list back with readList.
                List images = getImages();
                reply.writeNoException();
                reply.writeList(images);
                return true;
            } else if (code == 4) {
                String body = getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            } else if (code == 5) {
                NativeAdImage icon = getIcon();
                reply.writeNoException();
                // Object results such as the icon, video controller, AdChoices info and wrapped
                // views are written with zzel.zza instead of a plain Parcel call.
                zzel.zza(reply, icon);
                return true;
            } else if (code == 6) {
                String callToAction = getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            } else if (code == 7) {
                String advertiser = getAdvertiser();
                reply.writeNoException();
                reply.writeString(advertiser);
                return true;
            } else if (code == 8) {
                // The star rating is sent as a double and must be read back with readDouble.
                double starRating = getStarRating();
                reply.writeNoException();
                reply.writeDouble(starRating);
                return true;
            } else if (code == 9) {
                String store = getStore();
                reply.writeNoException();
                reply.writeString(store);
                return true;
            } else if (code == 10) {
                String price = getPrice();
                reply.writeNoException();
                reply.writeString(price);
                return true;
            } else if (code == 11) {
                AdVideoController videoController = getVideoController();
                reply.writeNoException();
                zzel.zza(reply, videoController);
                return true;
            } else if (code == 12) {
                String mediationAdapterClassName = getMediationAdapterClassName();
                reply.writeNoException();
                reply.writeString(mediationAdapterClassName);
                return true;
            } else if (code == 14) {
                AdChoicesInfo adChoicesInfo = getAdChoicesInfo();
                reply.writeNoException();
                zzel.zza(reply, adChoicesInfo);
                return true;
            } else if (code == 15) {
                // Codes 15 to 17 each read one Bundle from the request with zzel.zza and
                // Bundle.CREATOR before calling the method.
                performClick(zzel.zza(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            } else if (code == 16) {
                // Of the three Bundle calls, only recordImpression returns a value, and its
                // boolean follows the marker.
                boolean recordImpression = recordImpression(zzel.zza(data, Bundle.CREATOR));
                reply.writeNoException();
                zzel.zza(reply, recordImpression);
                return true;
            } else if (code == 17) {
                reportTouchEvent(zzel.zza(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            } else if (code == 18) {
                ObjectWrapper wrappedView = getWrappedView();
                reply.writeNoException();
                zzel.zza(reply, wrappedView);
                return true;
            } else if (code != 19) {
                return false;
            } else {
                ObjectWrapper wrappedAdChoicesView = getWrappedAdChoicesView();
                reply.writeNoException();
                zzel.zza(reply, wrappedAdChoicesView);
                return true;
            }
        }
    }
}
