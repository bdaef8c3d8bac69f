// Stand-in for the launcher badge's exception (ShortcutBadger's checked exception):
// a device feature, not rebuilt.
package me.leolin.shortcutbadger;

public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
