// Stand-in for the Parse SDK's ParseException: an error with a code (100 connection failed,
// 101 not found, 116 too large, 124 timeout, 140 quota, 155 request limit, 209 invalid session).
package com.parse;

public class ParseException extends Exception {
    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
