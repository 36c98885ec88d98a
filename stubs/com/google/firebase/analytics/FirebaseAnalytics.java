// Stand-in for Firebase Analytics, which needs the publisher's Firebase project: it writes each
// event that it gets to the log instead of sending it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Any name is logged, while Firebase drops invalid names.
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
