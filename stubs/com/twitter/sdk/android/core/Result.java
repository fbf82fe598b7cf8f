// Stand-in for Twitter Kit's Result: the value a successful request delivers, in the public field data.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
