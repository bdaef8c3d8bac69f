// Stand-in for the Parse SDK's ProgressCallback: percent done, 0 to 100.
package com.parse;

public interface ProgressCallback {
    void done(Integer percentDone);
}
