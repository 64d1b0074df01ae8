// Stand-in for the AppDynamics mobile runtime (not served): passes the click listener on to Android.
package com.appdynamics.eumagent.runtime;

import android.view.View;
import android.widget.AdapterView;

public final class c_2 {
    private c_2() {
    }

    public static void a(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void a(AdapterView<?> view, AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }
}
