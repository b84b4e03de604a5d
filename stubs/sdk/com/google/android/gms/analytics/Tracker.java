// Stand-in for com.google.android.gms:play-services-analytics (Tracker), which the registry does not serve.
// It sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void send(Map<String, String> params) {
    }
}
