// Stand-in for the Parse SDK's ParseFile: a named file.
// Saving writes its bytes to a temporary folder, so getUrl() is a file:// URL an image loader can read.
package com.parse;

public class ParseFile {
    final String name;
    final byte[] data;
    String url;

    public ParseFile(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    /** The value as a file, null when it is none. */
    static ParseFile of(Object value) {
        return value instanceof ParseFile ? (ParseFile) value : null;
    }

    public String getName() {
        return name;
    }

    /** The URL of the saved bytes, null before the file is saved. */
    public String getUrl() {
        return url;
    }

    /** Save, with progress. */
    public void saveInBackground(final SaveCallback callback, final ProgressCallback progress) {
        final ParseException e = ParseServer.saveFile(this);
        if (e == null && progress != null) {
            // Progress comes once, as 100, after the save; the SDK reports it repeatedly during
            // upload.
            ParseServer.post(() -> progress.done(100));
        }
        if (callback != null) {
            ParseServer.post(() -> callback.done((Throwable) e));
        }
    }

    /** The file's bytes. */
    public void getDataInBackground(final GetDataCallback callback) {
        final ParseException e = ParseServer.takeError();
        final byte[] bytes = e == null ? data : null;
        if (callback != null) {
            ParseServer.post(() -> callback.done((Object) bytes, (Throwable) e));
        }
    }
}
