// Stand-in for the Parse SDK's file data callback (shrunk name ca): the file's bytes, or an
// error. The in-process stand-in calls the untyped a(Object, Throwable).
package com.parse;

public interface ca {
    default void a(byte[] data, kt e) {
        a((Object) data, (Throwable) e);
    }

    default void a(Object data, Throwable e) {
        a((byte[]) data, (kt) e);
    }
}
