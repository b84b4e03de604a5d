// Stand-in for Twitter Kit (twitter-core, not served here): the failure of a Twitter call.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
