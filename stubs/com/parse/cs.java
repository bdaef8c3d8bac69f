// Stand-in for the Parse SDK's log-out callback (shrunk name cs). The in-process stand-in
// calls the untyped a(Throwable); implementers override either form.
package com.parse;

public interface cs {
    default void done(kt e) {
        done((Throwable) e);
    }

    default void done(Throwable e) {
        done((kt) e);
    }
}
