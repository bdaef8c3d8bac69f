// Stand-in for the Parse SDK's ParseQuery: constraints, includes, order and
// limit over one class, run by the in-process ParseServer; callbacks are posted to the main looper.
package com.parse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParseQuery {
    final String className;
    /** Constraints: {op, key, value}; op is "eq", "matches", "in", "contains" or "gt". */
    final List<Object[]> where = new ArrayList<>();
    final List<String> includes = new ArrayList<>();
    /** Sort keys in order, "-key" for descending. */
    final List<String> order = new ArrayList<>();
    int limit = -1;

    public ParseQuery(String className) {
        this.className = className;
    }

    public static ParseQuery getQuery(String className) {
        return new ParseQuery(className);
    }

    /** Equal to; objects compare by class and id, key "objectId" compares ids. */
    public void whereEqualTo(String key, Object value) {
        where.add(new Object[] {"eq", key, value});
    }

    /** The object at key matches the subquery. */
    public void whereMatchesQuery(String key, ParseQuery query) {
        where.add(new Object[] {"matches", key, query});
    }

    /** Contained in. */
    public void whereContainedIn(String key, Collection<?> values) {
        where.add(new Object[] {"in", key, values});
    }

    /** Contains the substring. */
    public void whereContains(String key, String substring) {
        where.add(new Object[] {"contains", key, substring});
    }

    /** Greater than. */
    public void whereGreaterThan(String key, Object value) {
        where.add(new Object[] {"gt", key, value});
    }

    /** Include the object at key (dotted paths too). */
    public void include(String key) {
        includes.add(key);
    }

    /** Ascending order by key (replaces the order). */
    public void orderByAscending(String key) {
        order.clear();
        order.add(key);
    }

    /** Add a descending order by key. */
    public void addDescendingOrder(String key) {
        order.add("-" + key);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** First match; error 101 when none. */
    public void getFirstInBackground(final GetCallback callback) {
        ParseException error = ParseServer.takeError();
        ParseObject first = null;
        if (error == null) {
            // The query runs on the calling thread, where the SDK runs it in the background; only
            // the callback is posted.
            List<ParseObject> found = ParseServer.find(this, 1);
            if (found.isEmpty()) {
                error = new ParseException(101, "no results found for query");
            } else {
                first = found.get(0);
            }
        }
        final ParseObject result = first;
        final ParseException e = error;
        if (callback != null) {
            ParseServer.post(() -> callback.done((Object) result, (Throwable) e));
        }
    }
}
