/*
 * Performs raw binder transactions by hand. Each call obtains request and reply parcels, writes
 * the service's interface token, transacts by code and recycles both parcels even when the call
 * fails.
 */
package com.tornerel.tax.link.advertising;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Asks the bound identifier service, through its binder, for the id and the limit-ad-tracking flag
public class IdentifierBinder {
    /**
     * getId uses code FIRST_CALL_TRANSACTION and the tracking query uses the next code; the bound
     * service must number its calls the same way.
     */
    private static final int GET_ID = IBinder.FIRST_CALL_TRANSACTION;
    private static final int IS_LIMIT_AD_TRACKING_ENABLED = IBinder.FIRST_CALL_TRANSACTION + 1;

    private final IBinder binder;

    public IdentifierBinder(IBinder binder) {
        this.binder = binder;
    }

    public String getId() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            binder.transact(GET_ID, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply, before the
            // result is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            // The flag travels as an int, 1 or 0, and the answer is read back the same way, where
            // any nonzero int means true.
            data.writeInt(paramBoolean ? 1 : 0);
            binder.transact(IS_LIMIT_AD_TRACKING_ENABLED, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
