// Stand-in for the Parse SDK's ParseFile (shrunk name li; ParseFile extends this): a named file.
// Saving writes its bytes to a temporary folder, so d() is a file:// URL an image loader can read.
package com.parse;

public class li {
    final String name;
    final byte[] data;
    String url;

    public li(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    /** The file as a ParseFile (the same file when it is one, else a copy of its current state). */
    static ParseFile of(Object value) {
        if (value instanceof ParseFile) {
            return (ParseFile) value;
        }
        if (!(value instanceof li)) {
            return null;
        }
        li file = (li) value;
        ParseFile copy = new ParseFile(file.name, file.data);
        copy.url = file.url;
        return copy;
    }

    public String getName() {
        return name;
    }

    /** The URL of the saved bytes, null before the file is saved. */
    public String getUrl() {
        return url;
    }

    /** Save, with progress. */
    public void saveInBackground(final we callback, final vp progress) {
        final kt e = ParseServer.saveFile(this);
        if (e == null && progress != null) {
            ParseServer.post(() -> progress.done(100));
        }
        if (callback != null) {
            ParseServer.post(() -> callback.done((Throwable) e));
        }
    }

    /** The file's bytes. */
    public void getDataInBackground(final ca callback) {
        final kt e = ParseServer.takeError();
        final byte[] bytes = e == null ? data : null;
        if (callback != null) {
            ParseServer.post(() -> callback.done((Object) bytes, (Throwable) e));
        }
    }
}
