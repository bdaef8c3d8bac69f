// Stand-in for the Parse SDK's ParseQueryAdapter.QueryFactory (shrunk name rf).
package com.parse;

public interface rf extends ParseQueryAdapter.QueryFactory {
    @Override
    qj create();
}
