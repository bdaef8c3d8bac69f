// Stand-in for the Parse SDK's ParseInstallation: this device's installation,
// an object of class _Installation.
package com.parse;

import java.util.UUID;

public class ParseInstallation extends ParseObject {
    /** A new installation with a new installationId. */
    public ParseInstallation() {
        super("_Installation");
        put("installationId", UUID.randomUUID().toString());
    }

    /** The current installation, made on first use with a new installationId. */
    public static ParseInstallation getCurrentInstallation() {
        // Kept in memory only; the SDK persists it across launches.
        if (ParseServer.installation == null) {
            ParseServer.installation = new ParseInstallation();
        }
        return ParseServer.installation;
    }

    public String getInstallationId() {
        return getString("installationId");
    }
}
