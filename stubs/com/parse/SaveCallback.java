// Stand-in for the Parse SDK's SaveCallback (the long name of the save callback we).
package com.parse;

public interface SaveCallback extends we {
    default void a(ParseException e) {
        a((Throwable) e);
    }

    @Override
    default void a(Throwable e) {
        a((ParseException) e);
    }
}
