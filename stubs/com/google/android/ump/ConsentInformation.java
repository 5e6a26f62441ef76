// Stand-in for Google's ad-consent service (User Messaging Platform): the members the app calls.
package com.google.android.ump;

public interface ConsentInformation {
    /** 0 unknown, 1 not required, 2 required, 3 obtained. */
    int getConsentStatus();

    void reset();
}
