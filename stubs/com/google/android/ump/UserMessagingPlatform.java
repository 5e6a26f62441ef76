// Stand-in for Google's ad-consent service (User Messaging Platform): no consent form and no
// server; the status is kept per app in its shared preferences and starts unknown.
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;

public class UserMessagingPlatform {
    private static final String PREFS = "ump_consent";
    private static final String STATUS = "status";

    public static ConsentInformation getConsentInformation(Context context) {
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new ConsentInformation() {
            @Override
            public int getConsentStatus() {
                return prefs.getInt(STATUS, 0);
            }

            @Override
            public void reset() {
                prefs.edit().remove(STATUS).apply();
            }
        };
    }
}
