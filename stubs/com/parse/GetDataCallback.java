// Stand-in for the Parse SDK's GetDataCallback (the long name of the file data callback ca).
package com.parse;

public interface GetDataCallback extends ca {
    default void done(byte[] data, ParseException e) {
        done((Object) data, (Throwable) e);
    }

    @Override
    default void done(Object data, Throwable e) {
        done((byte[]) data, (ParseException) e);
    }
}
