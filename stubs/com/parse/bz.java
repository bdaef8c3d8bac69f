// Stand-in for the Parse SDK's get / fetch callback (shrunk name bz): the object found, or an
// error. The in-process stand-in calls the untyped a(Object, Throwable).
package com.parse;

public interface bz {
    default void done(my object, kt e) {
        done((Object) object, (Throwable) e);
    }

    default void done(Object object, Throwable e) {
        done((my) object, (kt) e);
    }
}
