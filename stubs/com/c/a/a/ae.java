// Stand-in for the async HTTP client's text response handler (shrunk name ae): the client calls
// it on the main looper.
package com.c.a.a;

import org.apache.http.Header;

public abstract class ae {

    /** A 2xx answer. */
    public abstract void a(int statusCode, Header[] headers, String responseString);

    /** Any other answer, or no answer at all (statusCode 0, headers and body null). */
    public abstract void a(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
