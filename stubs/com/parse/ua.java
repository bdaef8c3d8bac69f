// Stand-in for the Parse SDK's ParseUser (shrunk name ua); the members are in ParseUser.
package com.parse;

public class ua extends ParseUser {
    ua() {
    }
}
