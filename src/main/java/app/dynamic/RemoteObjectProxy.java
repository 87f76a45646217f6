package app.dynamic;

import android.os.IBinder;

public final class RemoteObjectProxy extends zb.a_2 implements RemoteObjectWrapper {
    RemoteObjectProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
