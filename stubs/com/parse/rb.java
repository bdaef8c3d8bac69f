// Stand-in for the Parse SDK's ParseQueryAdapter (shrunk name rb); the members are in ParseQueryAdapter.
package com.parse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class rb extends ParseQueryAdapter {
    public rb(Context context, rf factory) {
        super(context, factory);
    }

    @Override
    public View getItemView(ParseObject object, View view, ViewGroup parent) {
        return getItemView((my) object, view, parent);
    }

    /** The item's view; subclasses override it. */
    public View getItemView(my object, View view, ViewGroup parent) {
        return super.getItemView((ParseObject) object, view, parent);
    }
}
