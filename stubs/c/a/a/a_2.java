// Stand-in for the launcher badge's exception (ShortcutBadger's checked exception, shrunk name a):
// a device feature, not rebuilt.
package c.a.a;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
