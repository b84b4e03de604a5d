// Stand-in for Twitter Kit (twitter-core, not served here): the result callback, with only the
// members the app calls.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
