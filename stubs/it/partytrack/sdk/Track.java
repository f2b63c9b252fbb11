package it.partytrack.sdk;

import android.util.Log;

/** Stand-in for the Party Track sales tracker, which no registry serves: logs each payment that it is given. */
public class Track {
    public static void payment(String itemName, int itemPrice, String currency, int itemNum) {
        Log.i("Track", "payment " + itemName + " " + itemPrice + " " + currency + " x" + itemNum);
    }
}
