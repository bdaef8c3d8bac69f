// Stand-in for the Parse SDK's ParseInstallation (shrunk name ml); the members are in ParseInstallation.
package com.parse;

import java.util.UUID;

public class ml extends ParseInstallation {
    /** A new installation with a new installationId. */
    public ml() {
        put("installationId", UUID.randomUUID().toString());
    }
}
