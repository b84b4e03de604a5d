// Stand-in for Twitter Kit (twitter-core, not served here): the user's OAuth 1.0a token and secret.
package com.twitter.sdk.android.core;

public final class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
