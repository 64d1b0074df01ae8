/*
 * Stand-in for the AppsFlyer SDK's install-referrer receiver (com.appsflyer): the real one reports
 * the install and its referrer to AppsFlyer's attribution servers, which cannot be reached here.
 * This one takes the broadcast and reports nothing. Same class and member names.
 */
package com.appsflyer;

import android.content.Context;
import android.content.Intent;

public class AppsFlyerLib {

    public void onReceive(Context context, Intent intent) {
    }
}
