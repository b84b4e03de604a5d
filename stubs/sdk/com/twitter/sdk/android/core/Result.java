// Stand-in for Twitter Kit (twitter-core, not served here): a successful result carrying data.
package com.twitter.sdk.android.core;

public final class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
