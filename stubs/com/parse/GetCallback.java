// Stand-in for the Parse SDK's GetCallback: the object found, or an
// error. The in-process stand-in calls the untyped done(Object, Throwable).
package com.parse;

public interface GetCallback {
    default void done(ParseObject object, ParseException e) {
        done((Object) object, (Throwable) e);
    }

    default void done(Object object, Throwable e) {
        done((ParseObject) object, (ParseException) e);
    }
}
