/*
 * Declares an empty final class with no members.
 */
package org.caldavex.chat;

public final class Placeholder
{
}
