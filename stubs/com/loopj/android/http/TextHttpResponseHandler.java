// Stand-in for the async HTTP client's text response handler TextHttpResponseHandler: the client calls
// it on the main looper.
package com.loopj.android.http;

import org.apache.http.Header;

public abstract class TextHttpResponseHandler {

    /** A 2xx answer. */
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    /** Any other answer, or no answer at all (statusCode 0, headers and body null). */
    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
