// Stand-in for the Parse SDK's ParseCloud (cloud functions): runs the function in the
// in-process ParseServer and posts its result to the callback on the main looper.
package com.parse;

import java.util.Map;

public class ParseCloud {
    public static <T> void callFunctionInBackground(String name, Map<String, ?> params, final FunctionCallback<T> callback) {
        // Runs synchronously here, unlike the SDK's background call.
        final Object[] result = ParseServer.callFunction(name, params);
        if (callback != null) {
            ParseServer.post(() -> callback.done(result[0], (Throwable) result[1]));
        }
    }
}
