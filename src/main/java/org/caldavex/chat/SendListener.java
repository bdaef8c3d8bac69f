/*
 * Callback through which message sends report success or a failure exception.
 */
package org.caldavex.chat;

interface SendListener {
    void onSuccess();
    void onFailure(Exception e);
}
