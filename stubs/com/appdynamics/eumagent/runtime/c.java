// Stand-in for the AppDynamics mobile runtime (not served): passes the click listener on to Android.
package com.appdynamics.eumagent.runtime;

import android.view.View;

public final class c {
    private c() {
    }

    public static void a(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
