// Stand-in for the Parse SDK's save callback (shrunk name we). The in-process stand-in
// calls the untyped a(Throwable); implementers override either form.
package com.parse;

public interface we {
    default void a(kt e) {
        a((Throwable) e);
    }

    default void a(Throwable e) {
        a((kt) e);
    }
}
