// Stand-in for the Parse SDK's ConfigCallback: the fetched config, or an
// error. The in-process stand-in calls the untyped done(Object, Throwable).
package com.parse;

public interface ConfigCallback {
    default void done(ParseConfig config, ParseException e) {
        done((Object) config, (Throwable) e);
    }

    default void done(Object config, Throwable e) {
        done((ParseConfig) config, (ParseException) e);
    }
}
