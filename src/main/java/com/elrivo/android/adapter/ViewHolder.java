/*
 * Holds one list row and caches its child views by id, so repeated binds of the same row call
 * findViewById for each view only once.
 */
package com.elrivo.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * BaseRecyclerAdapter的行holder，按id缓存行内的控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: if the requested type does not match the real view, a
        // ClassCastException comes at the call site.
        return (T) view;
    }
}
