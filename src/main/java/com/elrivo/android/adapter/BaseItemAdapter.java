/*
 * Base class for ListView adapters. When getView gets no recycled view, it inflates
 * getItemResource and stores a new ViewHolder in that view's tag; a recycled view brings its
 * holder back through the tag. Either way, the row goes to the subclass's getItemView together
 * with its holder. The holder caches views by id, so repeated lookups on a reused row skip the
 * search through the view tree.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类：子类给出行布局（getItemResource）并在 getItemView 中绑定一行。
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * May be null; getCount then reports zero rows, so getItem is not reached.
     */
    private final List<T> items;

    public BaseItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            // The tag belongs to the holder; a subclass that sets another object as the row's tag
            // makes the cast at the next reuse throw ClassCastException.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The result is the row the ListView displays, so getItemView must return a view, normally
        // convertView.
        return getItemView(position, convertView, holder);
    }

    /**
     * 一行的控件缓存。
     */
    public class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View findViewById(int id) {
            View view = views.get(id);
            // A stored null reads back as a miss, so an id that is absent from the row is searched
            // for again on each call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
