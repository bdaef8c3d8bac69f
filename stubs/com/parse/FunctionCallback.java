// Stand-in for the Parse SDK's FunctionCallback: the function's result,
// or an error. The in-process stand-in calls the untyped done(Object, Throwable).
package com.parse;

public interface FunctionCallback<T> {
    default void done(T result, ParseException e) {
        done((Object) result, (Throwable) e);
    }

    @SuppressWarnings("unchecked")
    default void done(Object result, Throwable e) {
        done((T) result, (ParseException) e);
    }
}
