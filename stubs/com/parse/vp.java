// Stand-in for the Parse SDK's progress callback (shrunk name vp): percent done, 0 to 100.
package com.parse;

public interface vp {
    void done(Integer percentDone);
}
