// Stand-in for the Parse SDK's get / fetch callback (shrunk name bz): the object found, or an
// error. The in-process stand-in calls the untyped a(Object, Throwable).
package com.parse;

public interface bz {
    default void a(my object, kt e) {
        a((Object) object, (Throwable) e);
    }

    default void a(Object object, Throwable e) {
        a((my) object, (kt) e);
    }
}
