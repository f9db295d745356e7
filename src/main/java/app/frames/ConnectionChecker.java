package app.frames;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the editor whether it is online, which decides if an ad is loaded while saving.
 */
public class ConnectionChecker {
    public Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network at all while offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        // False with no active network and while the active one is still connecting; only a
        // connected network counts as online.
        return network != null && network.isConnected();
    }
}
