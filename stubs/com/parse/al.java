// Stand-in for the Parse SDK's config fetch callback (shrunk name al): the fetched config, or an
// error. The in-process stand-in calls the untyped a(Object, Throwable).
package com.parse;

public interface al {
    default void a(jq config, kt e) {
        a((Object) config, (Throwable) e);
    }

    default void a(Object config, Throwable e) {
        a((jq) config, (kt) e);
    }
}
