// Stand-in for the Parse SDK's GetDataCallback: the file's bytes, or an error. The in-process stand-in
// calls the untyped done(Object, Throwable); implementers override either form.
package com.parse;

public interface GetDataCallback {
    default void done(byte[] data, ParseException e) {
        done((Object) data, (Throwable) e);
    }

    default void done(Object data, Throwable e) {
        done((byte[]) data, (ParseException) e);
    }
}
