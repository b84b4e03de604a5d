// Stand-in for com.google.android.gms:play-services-analytics (HitBuilders), which the registry does not serve.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        /** Copies the utm_* campaign parameters of the URL into the hit. */
        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            Uri uri = Uri.parse(url);
            for (String name : new String[]{"utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"}) {
                String value = uri.getQueryParameter(name);
                if (value != null) {
                    // Keeps the raw utm_* names, where the real builder maps them to hit keys such
                    // as &cs.
                    params.put(name, value);
                }
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
