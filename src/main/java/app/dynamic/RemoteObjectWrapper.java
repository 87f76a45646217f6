/*
 * Binder interface keyed to the IObjectWrapper descriptor. Its Stub converts an IBinder into a
 * RemoteObjectWrapper.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

public interface RemoteObjectWrapper extends IInterface {

    public static abstract class Stub extends com.google.android.gms.internal.common.zzb implements RemoteObjectWrapper {
        @NonNull
        public static RemoteObjectWrapper asInterface(@NonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // If the binder lives in this process and already implements the interface, it is
            // returned directly. Otherwise it is wrapped in a RemoteObjectProxy. A null binder
            // yields null.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof RemoteObjectWrapper) {
                return (RemoteObjectWrapper) queryLocalInterface;
            }
            return new RemoteObjectProxy(iBinder);
        }

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
