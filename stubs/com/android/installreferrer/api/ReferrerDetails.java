// Stand-in for the Play Install Referrer details: the answer's Bundle.
package com.android.installreferrer.api;

import android.os.Bundle;

public class ReferrerDetails {
    public final Bundle originalBundle;

    public ReferrerDetails(Bundle bundle) {
        originalBundle = bundle;
    }
}
