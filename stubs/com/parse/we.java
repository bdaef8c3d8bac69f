// Stand-in for the Parse SDK's save callback (shrunk name we). The in-process stand-in
// calls the untyped a(Throwable); implementers override either form.
package com.parse;

public interface we {
    default void done(kt e) {
        done((Throwable) e);
    }

    default void done(Throwable e) {
        done((kt) e);
    }
}
