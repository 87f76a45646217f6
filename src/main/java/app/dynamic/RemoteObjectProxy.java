/*
 * Binder proxy for the IObjectWrapper descriptor, returned by RemoteObjectWrapper.Stub.asInterface
 * for non-local binders.
 */
package app.dynamic;

import android.os.IBinder;

public final class RemoteObjectProxy extends com.google.android.gms.internal.common.zza implements RemoteObjectWrapper {
    RemoteObjectProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
