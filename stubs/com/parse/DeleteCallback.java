// Stand-in for the Parse SDK's DeleteCallback. The in-process stand-in
// calls the untyped done(Throwable); implementers override either form.
package com.parse;

public interface DeleteCallback {
    default void done(ParseException e) {
        done((Throwable) e);
    }

    default void done(Throwable e) {
        done((ParseException) e);
    }
}
