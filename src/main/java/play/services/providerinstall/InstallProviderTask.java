/*
 * Installs or updates the security provider through Google Play services off the main thread, then
 * reports the outcome to a listener back on the main thread. doInBackground turns the outcome into
 * a status code, with 0 meaning success, and onPostExecute chooses the listener call from that
 * code.
 */
package play.services.providerinstall;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

final class InstallProviderTask extends AsyncTask<Void, Void, Integer> {
    final Context context;
    final ProviderInstaller.ProviderInstallListener listener;

    InstallProviderTask(Context context, ProviderInstaller.ProviderInstallListener providerInstallListener) {
        this.context = context;
        this.listener = providerInstallListener;
    }

    @Override
    protected final Integer doInBackground(Void... voids) {
        try {
            ProviderInstaller.installIfNeeded(this.context);
            return Integer.valueOf(0);
        } catch (GooglePlayServicesRepairableException e) {
            // Failure codes come from the exception: a repairable failure carries a connection
            // status code, and an unavailable one carries its error code.
            return Integer.valueOf(e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
            return Integer.valueOf(e.errorCode);
        }
    }

    @Override
    protected final void onPostExecute(Integer num) {
        if (num.intValue() == 0) {
            this.listener.onProviderInstalled();
            return;
        }
        Context context = this.context;
        // For a nonzero code, the listener gets the code plus the intent that
        // GoogleApiAvailabilityLight builds for resolving it.
        Intent createErrorIntent = GoogleApiAvailabilityLight.getInstance().getErrorResolutionIntent(context, num, "pi");
        this.listener.onProviderInstallFailed(num.intValue(), createErrorIntent);
    }
}
