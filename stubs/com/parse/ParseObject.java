// Stand-in for the Parse SDK's ParseObject: an object with a
// class name, objectId, fields, createdAt and updatedAt. Saves, deletes and fetches go to the
// in-process ParseServer; callbacks are posted to the main looper.
package com.parse;

import org.json.JSONObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ParseObject {
    final String className;
    String objectId;
    Date createdAt;
    Date updatedAt;
    final Map<String, Object> fields = new LinkedHashMap<>();
    /** Keys set or removed since the last save. */
    final Set<String> dirty = new LinkedHashSet<>();
    boolean hasData = true;

    public ParseObject(String className) {
        this.className = className;
    }

    /** An instance of the class the callers expect for this class name: ParseUser, ParseInstallation or ParseObject. */
    static ParseObject create(String className) {
        if ("_User".equals(className)) {
            return new ParseUser();
        }
        if ("_Installation".equals(className)) {
            ParseInstallation installation = new ParseInstallation();
            installation.fields.clear();
            installation.dirty.clear();
            return installation;
        }
        return new ParseObject(className);
    }

    /** A pointer without data. */
    public static ParseObject createWithoutData(String className, String objectId) {
        ParseObject pointer = create(className);
        pointer.objectId = objectId;
        pointer.hasData = false;
        return pointer;
    }

    public void put(String key, Object value) {
        // A null value removes the key here; the SDK rejects null with IllegalArgumentException.
        if (value == null || value == JSONObject.NULL) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
        dirty.add(key);
    }

    public void remove(String key) {
        fields.remove(key);
        dirty.add(key);
    }

    public String getObjectId() {
        return objectId;
    }

    public ParseObject getParseObject(String key) {
        Object value = fields.get(key);
        return value instanceof ParseObject ? (ParseObject) value : null;
    }

    public ParseUser getParseUser(String key) {
        Object value = fields.get(key);
        return value instanceof ParseUser ? (ParseUser) value : null;
    }

    public ParseFile getParseFile(String key) {
        return ParseFile.of(fields.get(key));
    }

    public String getString(String key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    public Number getNumber(String key) {
        Object value = fields.get(key);
        return value instanceof Number ? (Number) value : null;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getDate(String key) {
        Object value = fields.get(key);
        return value instanceof Date ? (Date) value : null;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(fields.get(key));
    }

    /**
     * Returns null when the key is missing, where the SDK's getInt returns the primitive 0.
     */
    public Integer getInt(String key) {
        Object value = fields.get(key);
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
    }

    /** Data available: false for a pointer that was neither fetched nor included. */
    public boolean isDataAvailable() {
        return hasData;
    }

    public void saveInBackground(final SaveCallback callback) {
        // The save runs on the calling thread here; only the callback is posted, unlike the SDK's
        // background save.
        final ParseException e = ParseServer.saveObject(this);
        if (callback != null) {
            ParseServer.post(() -> callback.done((Throwable) e));
        }
    }

    /** Save eventually, with a callback. */
    public void saveEventually(SaveCallback callback) {
        // Saves at once, without the SDK's offline queue that retries until the server is reached.
        saveInBackground(callback);
    }

    /** Save eventually. */
    public void saveEventually() {
        saveInBackground(null);
    }

    public void deleteInBackground(final DeleteCallback callback) {
        final ParseException e = ParseServer.delete(this);
        if (callback != null) {
            ParseServer.post(() -> callback.done((Throwable) e));
        }
    }

    /** Refresh from the server. */
    public void refresh() {
        ParseServer.fetch(this);
    }
}
