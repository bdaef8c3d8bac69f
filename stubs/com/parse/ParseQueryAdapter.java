// Stand-in for the Parse SDK's ParseQueryAdapter: a list adapter over the query
// its factory makes. reload() runs the query in the in-process ParseServer, keeps its own copy of
// the items, hands the query's result list to the load listeners and notifies the observers, all
// posted to the main looper. Autoload (on by default) loads when the first observer registers;
// results come in one page.
package com.parse;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ParseQueryAdapter extends BaseAdapter {
    public interface QueryFactory {
        ParseQuery create();
    }

    /** onLoading() when a load starts, onLoaded with the query's result list (null and the error on failure). */
    public interface OnQueryLoadListener {
        void onLoading();

        void onLoaded(List objects, Exception e);
    }

    private final Context context;
    private final QueryFactory factory;
    private final List<ParseObject> items = new ArrayList<>();
    private final List<OnQueryLoadListener> listeners = new ArrayList<>();
    private boolean autoload = true;
    private boolean autoloaded = false;

    public ParseQueryAdapter(Context context, QueryFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    public Context getContext() {
        return context;
    }

    /** Add a load listener. */
    public void addOnQueryLoadListener(OnQueryLoadListener listener) {
        listeners.add(listener);
    }

    public ParseObject getItem(int index) {
        return items.get(index);
    }

    /** The item's view; subclasses override it. */
    public View getItemView(ParseObject object, View view, ViewGroup parent) {
        TextView textView = view instanceof TextView ? (TextView) view : new TextView(context);
        textView.setText(object.getObjectId());
        return textView;
    }

    @Override
    public int getCount() {
        // Counts only the loaded items, since pagination is never on here. ParseUI's adapter pages
        // by default, 25 objects per page, and counts one more for its load-more row.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(getItem(position), convertView, parent);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        if (autoload && !autoloaded) {
            autoloaded = true;
            reload();
        }
    }

    /**
     * The query runs synchronously on the calling thread and only the listener and observer calls
     * are posted, whereas ParseUI's adapter runs its query in the background.
     */
    public void reload() {
        final List<OnQueryLoadListener> current = new ArrayList<>(listeners);
        for (final OnQueryLoadListener listener : current) {
            ParseServer.post(() -> listener.onLoading());
        }
        final ParseException e = ParseServer.takeError();
        final List<ParseObject> result = e == null ? ParseServer.find(factory.create(), -1) : null;
        ParseServer.post(() -> {
            if (result != null) {
                items.clear();
                items.addAll(result);
            }
            for (OnQueryLoadListener listener : current) {
                listener.onLoaded(result, e);
            }
            if (result != null) {
                notifyDataSetChanged();
            }
        });
    }

    /** Autoload. */
    public void setAutoload(boolean autoload) {
        this.autoload = autoload;
    }

    /** Pagination switch; results come in one page here. */
    public void setPaginationEnabled(boolean paginate) {
    }
}
