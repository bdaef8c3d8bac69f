// Stand-in for the Parse SDK's ParseUser: an object of class _User. The signed-in
// user is held by the in-process ParseServer (sign-up and log-in are ParseServer.signUp / logIn).
package com.parse;

public class ParseUser extends ParseObject {
    /** Signed up (not logged in) in this session. */
    boolean isNew;

    ParseUser() {
        super("_User");
    }

    /** The current user, or null. */
    public static ParseUser getCurrentUser() {
        return ParseServer.currentUser;
    }

    /** Signed in. */
    public boolean isAuthenticated() {
        // Compares object identity with the current user. The SDK compares objectIds and needs a
        // session token, so a separately fetched copy of the current user gives false here but
        // true there.
        return this == ParseServer.currentUser;
    }

    public String getUsername() {
        return getString("username");
    }

    public String getEmail() {
        return getString("email");
    }

    /** New: signed up, not logged in. */
    public boolean isNew() {
        return isNew;
    }

    /** Fetch from the server. */
    public void fetchInBackground(final GetCallback callback) {
        final ParseException e = ParseServer.fetch(this);
        if (callback != null) {
            ParseServer.post(() -> callback.done(e == null ? this : null, (Throwable) e));
        }
    }

    /** Log out. */
    public void logOut() {
        ParseServer.logOut();
    }

    /** Log out in background. */
    public static void logOutInBackground(final LogOutCallback callback) {
        ParseServer.logOut();
        if (callback != null) {
            ParseServer.post(() -> callback.done((Throwable) null));
        }
    }
}
