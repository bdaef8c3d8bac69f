// Stand-in for the Parse SDK's ParseException (shrunk name kt); every error the stand-in gives is one.
package com.parse;

public class kt extends ParseException {
    public kt(int code, String message) {
        super(code, message);
    }
}
