// Stand-in for the AppDynamics mobile runtime (not served): the instrumentation calls left in the
// code only pass the listener on to Android; the lifecycle hooks record nothing.
package com.appdynamics.eumagent.runtime;

import android.view.View;
import android.widget.AdapterView;

public final class j {
    private j() {
    }

    public static void a(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void a(AdapterView<?> view, AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }

    public static void a(Object component) {
    }

    public static void b(Object component) {
    }

    public static void c(Object component) {
    }

    public static void d(Object component) {
    }

    public static void e(Object component) {
    }

    public static void f(Object component) {
    }

    public static void g(Object component) {
    }
}
