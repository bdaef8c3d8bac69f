// Stand-in for the Parse SDK's ParseInstallation (ml extends this): this device's installation,
// an object of class _Installation.
package com.parse;

public class ParseInstallation extends my {
    ParseInstallation() {
        super("_Installation");
    }

    /** The current installation, made on first use with a new installationId. */
    public static ml getCurrentInstallation() {
        if (ParseServer.installation == null) {
            ParseServer.installation = new ml();
        }
        return ParseServer.installation;
    }

    public String getInstallationId() {
        return getString("installationId");
    }
}
