/*
 * Asks ConnectivityManager for the active network and turns the answer into the text the form
 * tests.
 */
package com.dalvelia.digiresults;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the active network connection for the form's check before a lookup.
 */
public class NetworkUtil {

    /**
     * Returns "Connected to " and the connection's type name, or "Not connected to Internet" when
     * there is no connected network; ActivityStudentForm compares with that literal.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as not connected, as does having no
        // active network at all.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return "Connected to " + activeNetwork.getTypeName();
        }
        return "Not connected to Internet";
    }
}
