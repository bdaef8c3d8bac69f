// Stand-in for the Parse SDK's log-out callback (shrunk name cs). The in-process stand-in
// calls the untyped a(Throwable); implementers override either form.
package com.parse;

public interface cs {
    default void a(kt e) {
        a((Throwable) e);
    }

    default void a(Throwable e) {
        a((kt) e);
    }
}
