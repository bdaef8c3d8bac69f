// Stand-in for the Parse server (not part of the SDK): the in-process backend behind the Parse
// stand-ins. Objects are stored per class by objectId, pointer fields as pointers; the save rules
// and cloud functions are the ones the app reads (see STUBS.md). The work is done synchronously;
// callbacks are posted to the main looper, as on a device.
// Test / run API: reset(), config (the server's config map), nextError, signUp, logIn, save, get, all.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

public final class ParseServer {
    /** The server's config values; ParseConfig.getInBackground copies them into the current config. */
    public static final Map<String, Object> config = new HashMap<>();
    /** When not 0, the next backend request fails with this error code (then it is cleared). */
    public static int nextError = 0;

    static ParseUser currentUser;
    static ParseInstallation installation;
    static ParseConfig currentConfig = new ParseConfig(new HashMap<>());

    /** A pointer as the server stores it. */
    static final class Pointer {
        final String className;
        final String objectId;

        Pointer(String className, String objectId) {
            this.className = className;
            this.objectId = objectId;
        }
    }

    /**
     * Records live only in memory and are emptied by reset(). A Parse server keeps them in its
     * database. No ACL or class-level permission is checked on any read or write here, unlike a
     * Parse server.
     */
    private static final Map<String, Map<String, Map<String, Object>>> classes = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    /** The side of the square that thumbnails are scaled down into. */
    private static final int THUMBNAIL_SIZE = 200;
    private static File fileDir;
    private static long lastTime;

    private ParseServer() {
    }

    /** Empties the backend: objects, users, config, the current user and the installation. */
    public static synchronized void reset() {
        classes.clear();
        passwords.clear();
        config.clear();
        nextError = 0;
        currentUser = null;
        installation = null;
        currentConfig = new ParseConfig(new HashMap<>());
    }

    /**
     * Signs up a new user (name = username) and creates its Conversation (singleUser = the user,
     * both sides' LastReadAt = its createdAt); the user becomes the current one, isNew() true. Error
     * 202 when the username is taken.
     */
    public static synchronized ParseUser signUp(String username, String password) throws ParseException {
        if (findUser(username) != null) {
            throw new ParseException(202, "username " + username + " already taken");
        }
        ParseUser user = new ParseUser();
        user.put("username", username);
        user.put("name", username);
        store(user, false);
        passwords.put(user.objectId, password);
        ParseObject conversation = new ParseObject("Conversation");
        conversation.put("singleUser", user);
        store(conversation, false);
        Map<String, Object> record = table("Conversation").get(conversation.objectId);
        record.put("singleUserLastReadAt", record.get("createdAt"));
        record.put("masterUserLastReadAt", record.get("createdAt"));
        user.isNew = true;
        // The current user lives only in this static field, with no session token and nothing kept
        // on disk. The SDK persists the current user between launches.
        currentUser = user;
        return user;
    }

    /** Logs in: the user becomes the current one. Error 101 for an unknown username or a wrong password. */
    public static synchronized ParseUser logIn(String username, String password) throws ParseException {
        String id = findUser(username);
        if (id == null || !Objects.equals(passwords.get(id), password)) {
            throw new ParseException(101, "invalid login parameters");
        }
        ParseUser user = (ParseUser) toObject("_User", id, table("_User").get(id), new ArrayList<String>());
        currentUser = user;
        return user;
    }

    /**
     * Saves synchronously, as saveInBackground does, except that an object with an objectId the server does
     * not hold (e.g. ParseObject.createWithoutData("Conversation", "master")) is created with that id.
     */
    public static synchronized void save(ParseObject object) {
        store(object, true);
    }

    /** The server's copy of an object (pointers not included), or null. */
    public static synchronized ParseObject get(String className, String objectId) {
        Map<String, Object> record = table(className).get(objectId);
        return record == null ? null : toObject(className, objectId, record, new ArrayList<String>());
    }

    /** The server's copies of all objects of a class, oldest first. */
    public static synchronized List<ParseObject> all(String className) {
        List<ParseObject> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : table(className).entrySet()) {
            result.add(toObject(className, entry.getKey(), entry.getValue(), new ArrayList<String>()));
        }
        return result;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized ParseException takeError() {
        if (nextError == 0) {
            return null;
        }
        ParseException e = new ParseException(nextError, "error " + nextError);
        nextError = 0;
        return e;
    }

    static synchronized void logOut() {
        currentUser = null;
    }

    static synchronized ParseException saveObject(ParseObject object) {
        ParseException e = takeError();
        return e != null ? e : store(object, false);
    }

    static synchronized ParseException delete(ParseObject object) {
        ParseException e = takeError();
        if (e != null) {
            return e;
        }
        if (object.objectId == null || table(object.className).remove(object.objectId) == null) {
            return new ParseException(101, "object not found for delete");
        }
        return null;
    }

    static synchronized ParseException fetch(ParseObject object) {
        ParseException e = takeError();
        if (e != null) {
            return e;
        }
        Map<String, Object> record = object.objectId == null ? null : table(object.className).get(object.objectId);
        if (record == null) {
            return new ParseException(101, "object not found");
        }
        fill(object, record, new ArrayList<String>());
        return null;
    }

    static synchronized ParseException saveFile(ParseFile file) {
        ParseException e = takeError();
        if (e != null) {
            return e;
        }
        writeFile(file);
        return null;
    }

    static synchronized ParseException fetchConfig() {
        ParseException e = takeError();
        if (e != null) {
            return e;
        }
        for (Object value : config.values()) {
            if (value instanceof ParseFile) {
                writeFile((ParseFile) value);
            }
        }
        currentConfig = new ParseConfig(config);
        return null;
    }

    /** Runs the query; limit -1 means the query's own limit. */
    static synchronized List<ParseObject> find(ParseQuery query, int limit) {
        List<String> ids = new ArrayList<>();
        Map<String, Map<String, Object>> table = table(query.className);
        for (Map.Entry<String, Map<String, Object>> entry : table.entrySet()) {
            if (matches(entry.getKey(), entry.getValue(), query)) {
                ids.add(entry.getKey());
            }
        }
        Comparator<String> comparator = (x, y) -> 0;
        for (String order : query.order) {
            final boolean descending = order.startsWith("-");
            final String key = descending ? order.substring(1) : order;
            comparator = comparator.thenComparing((x, y) -> {
                int c = compare(value(x, table.get(x), key), value(y, table.get(y), key));
                return descending ? -c : c;
            });
        }
        ids.sort(comparator);
        int max = limit >= 0 ? limit : query.limit;
        List<ParseObject> result = new ArrayList<>();
        for (String id : ids) {
            if (max >= 0 && result.size() >= max) {
                break;
            }
            result.add(toObject(query.className, id, table.get(id), query.includes));
        }
        return result;
    }

    /** Returns {result, error}. */
    static synchronized Object[] callFunction(String name, Map<String, ?> params) {
        ParseException e = takeError();
        if (e != null) {
            return new Object[] {null, e};
        }
        Date now = now();
        if ("ConversationMarkAsRead".equals(name) || "ConversationMarkAsDelivered".equals(name)) {
            Map<String, Object> conversation = table("Conversation").get(params.get("conversationId"));
            if (conversation == null) {
                return new Object[] {null, new ParseException(101, "conversation not found")};
            }
            String side = "1".equals(String.valueOf(params.get("master"))) ? "masterUser" : "singleUser";
            Date receiptDate = toDate(params.get("receiptDate"), now);
            if ("ConversationMarkAsRead".equals(name)) {
                conversation.put(side + "LastReadAt", receiptDate);
                conversation.put(side + "UnreadCount", 0);
                if (side.equals("masterUser")) {
                    conversation.put("masterUserhasUnread", false);
                }
            } else {
                conversation.put(side + "LastDeliveredAt", receiptDate);
            }
            conversation.put("updatedAt", now);
            return new Object[] {now, null};
        }
        String className;
        String id;
        if ("SetUserGroup".equals(name) || "SetUserInvisible".equals(name)) {
            className = "_User";
            id = (String) params.get("userId");
        } else if ("MessageUpdateWithPayment".equals(name)) {
            className = "Message";
            id = (String) params.get("messageId");
        } else {
            return new Object[] {null, new ParseException(141, "function not found: " + name)};
        }
        Map<String, Object> record = table(className).get(id);
        if (record == null) {
            return new Object[] {null, new ParseException(101, "object not found")};
        }
        if ("SetUserGroup".equals(name)) {
            record.put("group", params.get("userGroup"));
        } else if ("SetUserInvisible".equals(name)) {
            record.put("invisible", params.get("invisible"));
        } else {
            record.put("paymentId", params.get("paymentId"));
            record.put("paymentDate", now);
        }
        record.put("updatedAt", now);
        return new Object[] {"ok", null};
    }

    private static Map<String, Map<String, Object>> table(String className) {
        return classes.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    /** Strictly increasing server time, so objects made in one millisecond still sort. */
    private static Date now() {
        long time = System.currentTimeMillis();
        // With lastTime 1000 and a clock reading of 1000, time becomes 1001. A real server's
        // createdAt and updatedAt values can repeat within one millisecond.
        if (time <= lastTime) {
            time = lastTime + 1;
        }
        lastTime = time;
        return new Date(time);
    }

    private static String findUser(String username) {
        for (Map.Entry<String, Map<String, Object>> entry : table("_User").entrySet()) {
            if (username != null && username.equals(entry.getValue().get("username"))) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static String newId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            id.append(chars.charAt(random.nextInt(chars.length())));
        }
        return id.toString();
    }

    private static void writeFile(ParseFile file) {
        if (file.url != null) {
            return;
        }
        try {
            if (fileDir == null) {
                fileDir = Files.createTempDirectory("parse-files").toFile();
            }
            File target = new File(fileDir, newId() + "-" + file.name);
            Files.write(target.toPath(), file.data);
            file.url = "file://" + target.getAbsolutePath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sends the fields set or removed since the last save; applies the save rules. */
    private static ParseException store(ParseObject object, boolean createMissing) {
        Map<String, Map<String, Object>> table = table(object.className);
        Date now = now();
        Map<String, Object> record = object.objectId == null ? null : table.get(object.objectId);
        boolean created = record == null;
        if (created) {
            if (object.objectId != null && !createMissing) {
                return new ParseException(101, "object not found for update");
            }
            if (object.objectId == null) {
                object.objectId = newId();
            }
            record = new HashMap<>();
            record.put("createdAt", now);
            table.put(object.objectId, record);
        }
        for (String key : new ArrayList<>(object.dirty)) {
            if (object.fields.containsKey(key)) {
                record.put(key, toServer(object.fields.get(key)));
            } else {
                record.remove(key);
            }
        }
        record.put("updatedAt", now);
        boolean isMessage = "Message".equals(object.className);
        String picture = isMessage ? "media" : "_User".equals(object.className) ? "picture" : null;
        if (picture != null && object.dirty.contains(picture) && record.get(picture) instanceof ParseFile) {
            makeThumbnail(record, (ParseFile) record.get(picture), isMessage);
        }
        if (isMessage && created) {
            if (record.get("sentAt") == null) {
                record.put("sentAt", now);
            }
            updateConversation(object.objectId, record, now);
        }
        if ("_User".equals(object.className)) {
            StringBuilder search = new StringBuilder();
            for (String key : new String[] {"name", "username", "email"}) {
                if (record.get(key) instanceof String) {
                    search.append(((String) record.get(key)).toLowerCase()).append(' ');
                }
            }
            record.put("searchLowerCase", search.toString().trim());
        }
        object.dirty.clear();
        object.createdAt = (Date) record.get("createdAt");
        object.updatedAt = now;
        return null;
    }

    /** A new Message: its Conversation's last message, total count and the other side's unread count. */
    private static void updateConversation(String messageId, Map<String, Object> message, Date now) {
        if (!(message.get("conversation") instanceof Pointer)) {
            return;
        }
        Map<String, Object> conversation = table("Conversation").get(((Pointer) message.get("conversation")).objectId);
        if (conversation == null) {
            return;
        }
        conversation.put("lastMessage", new Pointer("Message", messageId));
        conversation.put("lastMessageAt", message.get("sentAt"));
        conversation.put("totalCount", count(conversation, "totalCount") + 1);
        Object single = conversation.get("singleUser");
        Object sender = message.get("senderUser");
        if (single instanceof Pointer && sender instanceof Pointer
                && ((Pointer) single).objectId.equals(((Pointer) sender).objectId)) {
            conversation.put("masterUserUnreadCount", count(conversation, "masterUserUnreadCount") + 1);
        } else {
            conversation.put("singleUserUnreadCount", count(conversation, "singleUserUnreadCount") + 1);
        }
        conversation.put("masterUserhasUnread", count(conversation, "masterUserUnreadCount") > 0);
        conversation.put("updatedAt", now);
    }

    /**
     * The picture scaled down, in proportion, into a square of THUMBNAIL_SIZE, as the file field
     * thumbnail; withSize adds thumbnailWidth / thumbnailHeight. Bytes that are no picture make none.
     */
    private static void makeThumbnail(Map<String, Object> record, ParseFile picture, boolean withSize) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture.data));
            if (image == null) {
                return;
            }
            double scale = Math.min(1.0, (double) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight()));
            int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
            int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
            BufferedImage thumbnail = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    thumbnail.setRGB(x, y, image.getRGB(x * image.getWidth() / width, y * image.getHeight() / height));
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(thumbnail, "png", png);
            ParseFile file = new ParseFile("thumbnail.png", png.toByteArray());
            writeFile(file);
            record.put("thumbnail", file);
            if (withSize) {
                record.put("thumbnailWidth", width);
                record.put("thumbnailHeight", height);
            }
        } catch (IOException e) {
            // bytes that can't be read as a picture make no thumbnail
        }
    }

    private static int count(Map<String, Object> record, String key) {
        Object value = record.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static Object toServer(Object value) {
        if (value instanceof ParseObject) {
            ParseObject object = (ParseObject) value;
            // Only a child without an objectId is saved first. A saved child's own unsaved changes
            // stay unsent, whereas the SDK's save also saves dirty children that already have an
            // id.
            if (object.objectId == null) {
                store(object, false);
            }
            return new Pointer(object.className, object.objectId);
        }
        if (value instanceof ParseFile) {
            writeFile((ParseFile) value);
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /** A new instance filled from the server's copy; includes are key paths to fill. */
    private static ParseObject toObject(String className, String objectId, Map<String, Object> record, List<String> includes) {
        ParseObject object = ParseObject.create(className);
        object.objectId = objectId;
        fill(object, record, includes);
        return object;
    }

    private static void fill(ParseObject object, Map<String, Object> record, List<String> includes) {
        object.fields.clear();
        object.dirty.clear();
        object.hasData = true;
        object.createdAt = copy((Date) record.get("createdAt"));
        object.updatedAt = copy((Date) record.get("updatedAt"));
        for (Map.Entry<String, Object> entry : record.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key.equals("createdAt") || key.equals("updatedAt")) {
                continue;
            }
            if (value instanceof Pointer) {
                Pointer pointer = (Pointer) value;
                Map<String, Object> target = table(pointer.className).get(pointer.objectId);
                List<String> sub = new ArrayList<>();
                boolean included = false;
                for (String include : includes) {
                    if (include.equals(key)) {
                        included = true;
                    } else if (include.startsWith(key + ".")) {
                        included = true;
                        sub.add(include.substring(key.length() + 1));
                    }
                }
                value = included && target != null
                        ? toObject(pointer.className, pointer.objectId, target, sub)
                        : ParseObject.createWithoutData(pointer.className, pointer.objectId);
            } else if (value instanceof Date) {
                value = copy((Date) value);
            }
            object.fields.put(key, value);
        }
    }

    private static Date copy(Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    private static Date toDate(Object value, Date otherwise) {
        if (value instanceof Date) {
            return copy((Date) value);
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        if (value instanceof String) {
            try {
                return new Date(Long.parseLong((String) value));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
        return otherwise;
    }

    private static Object value(String objectId, Map<String, Object> record, String key) {
        return key.equals("objectId") ? objectId : record.get(key);
    }

    private static boolean matches(String objectId, Map<String, Object> record, ParseQuery query) {
        for (Object[] constraint : query.where) {
            String op = (String) constraint[0];
            Object field = value(objectId, record, (String) constraint[1]);
            Object expected = constraint[2];
            boolean ok;
            if (op.equals("eq")) {
                ok = same(field, expected);
            } else if (op.equals("in")) {
                ok = false;
                for (Object candidate : (Collection<?>) expected) {
                    ok = ok || same(field, candidate);
                }
            } else if (op.equals("contains")) {
                ok = field instanceof String && ((String) field).contains((String) expected);
            } else if (op.equals("gt")) {
                ok = field != null && expected != null && compare(field, expected) > 0;
            } else {
                ParseQuery sub = (ParseQuery) expected;
                Map<String, Object> target = field instanceof Pointer && ((Pointer) field).className.equals(sub.className)
                        ? table(sub.className).get(((Pointer) field).objectId) : null;
                ok = target != null && matches(((Pointer) field).objectId, target, sub);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object field, Object expected) {
        if (expected instanceof ParseObject) {
            ParseObject object = (ParseObject) expected;
            return field instanceof Pointer && ((Pointer) field).className.equals(object.className)
                    && ((Pointer) field).objectId.equals(object.objectId);
        }
        if (field instanceof Number && expected instanceof Number) {
            return ((Number) field).doubleValue() == ((Number) expected).doubleValue();
        }
        return Objects.equals(field, expected);
    }

    /** Order of values; missing values come first. */
    @SuppressWarnings("unchecked")
    private static int compare(Object x, Object y) {
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : -1) : 1;
        }
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (x instanceof Comparable && x.getClass() == y.getClass()) {
            return ((Comparable<Object>) x).compareTo(y);
        }
        // Values of two different non-number types compare equal here, so their order in the
        // result is not set by the sort. A Parse server's MongoDB orders mixed types by type.
        return 0;
    }
}
