// Stand-in for the Parse SDK's ParseUser (ua extends this): an object of class _User. The signed-in
// user is held by the in-process ParseServer (sign-up and log-in are ParseServer.signUp / logIn).
package com.parse;

public class ParseUser extends my {
    /** Signed up (not logged in) in this session. */
    boolean isNew;

    ParseUser() {
        super("_User");
    }

    /** The current user, or null. */
    public static ua U() {
        return ParseServer.currentUser;
    }

    /** Signed in. */
    public boolean h() {
        return this == ParseServer.currentUser;
    }

    public String O() {
        return m("username");
    }

    public String Q() {
        return m("email");
    }

    /** New: signed up, not logged in. */
    public boolean R() {
        return isNew;
    }

    /** Fetch from the server. */
    public void a(final bz callback) {
        final kt e = ParseServer.fetch(this);
        if (callback != null) {
            ParseServer.post(() -> callback.a(e == null ? this : null, (Throwable) e));
        }
    }

    /** Log out. */
    public void Y() {
        ParseServer.logOut();
    }

    /** Log out in background. */
    public static void a(final cs callback) {
        ParseServer.logOut();
        if (callback != null) {
            ParseServer.post(() -> callback.a((Throwable) null));
        }
    }
}
