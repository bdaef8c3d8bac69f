// Stand-in for the Parse SDK's delete callback (shrunk name ar). The in-process stand-in
// calls the untyped a(Throwable); implementers override either form.
package com.parse;

public interface ar {
    default void done(kt e) {
        done((Throwable) e);
    }

    default void done(Throwable e) {
        done((kt) e);
    }
}
