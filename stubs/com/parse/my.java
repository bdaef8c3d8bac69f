// Stand-in for the Parse SDK's ParseObject (shrunk name my); the members are in ParseObject.
package com.parse;

public class my extends ParseObject {
    public my(String className) {
        super(className);
    }
}
