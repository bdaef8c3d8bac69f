// Stand-in for the Parse SDK's file data callback (shrunk name ca): the file's bytes, or an
// error. The in-process stand-in calls the untyped a(Object, Throwable).
package com.parse;

public interface ca {
    default void done(byte[] data, kt e) {
        done((Object) data, (Throwable) e);
    }

    default void done(Object data, Throwable e) {
        done((byte[]) data, (kt) e);
    }
}
