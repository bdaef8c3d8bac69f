// Stand-in for the Parse SDK's cloud function callback (shrunk name bn): the function's result,
// or an error. The in-process stand-in calls the untyped a(Object, Throwable).
package com.parse;

public interface bn<T> {
    default void done(T result, kt e) {
        done((Object) result, (Throwable) e);
    }

    @SuppressWarnings("unchecked")
    default void done(Object result, Throwable e) {
        done((T) result, (kt) e);
    }
}
