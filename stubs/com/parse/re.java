// Stand-in for the Parse SDK's query adapter load listener (shrunk name re): a() when a load
// starts, a(List, Exception) with the query's result list (null and the error on failure).
package com.parse;

import java.util.List;

public interface re {
    void onLoading();

    void onLoaded(List objects, Exception e);
}
