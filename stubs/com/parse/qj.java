// Stand-in for the Parse SDK's ParseQuery (shrunk name qj); the members are in ParseQuery.
package com.parse;

public class qj extends ParseQuery {
    public qj(String className) {
        super(className);
    }
}
