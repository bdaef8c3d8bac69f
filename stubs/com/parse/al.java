// Stand-in for the Parse SDK's config fetch callback (shrunk name al): the fetched config, or an
// error. The in-process stand-in calls the untyped a(Object, Throwable).
package com.parse;

public interface al {
    default void done(jq config, kt e) {
        done((Object) config, (Throwable) e);
    }

    default void done(Object config, Throwable e) {
        done((jq) config, (kt) e);
    }
}
