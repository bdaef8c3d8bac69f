// Stand-in for the Parse SDK's ParseFile; the members are in li (its shrunk name).
package com.parse;

public class ParseFile extends li {
    public ParseFile(String name, byte[] data) {
        super(name, data);
    }
}
