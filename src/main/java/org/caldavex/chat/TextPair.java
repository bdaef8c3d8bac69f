/*
 * Mutable pair of strings with public fields and no behavior.
 */
package org.caldavex.chat;

public class TextPair {
    public String key;
    public String value;
}
