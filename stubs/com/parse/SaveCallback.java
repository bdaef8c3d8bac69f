// Stand-in for the Parse SDK's SaveCallback (the long name of the save callback we).
package com.parse;

public interface SaveCallback extends we {
    default void done(ParseException e) {
        done((Throwable) e);
    }

    @Override
    default void done(Throwable e) {
        done((ParseException) e);
    }
}
