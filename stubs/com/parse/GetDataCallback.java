// Stand-in for the Parse SDK's GetDataCallback (the long name of the file data callback ca).
package com.parse;

public interface GetDataCallback extends ca {
    default void a(byte[] data, ParseException e) {
        a((Object) data, (Throwable) e);
    }

    @Override
    default void a(Object data, Throwable e) {
        a((byte[]) data, (ParseException) e);
    }
}
