/*
 * RecyclerView adapter that uses one layout for every row. onCreateViewHolder inflates layoutId.
 * onBindViewHolder passes the item to the subclass's convert and then sets a click listener on the
 * row, which forwards the tapped view and the row's current position to setItemOnClick.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一行布局的RecyclerView适配器：子类在convert中绑定一行，在setItemOnClick中处理行点击
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<T> data;
    private int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public abstract void setItemOnClick(View view, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        convert(holder, data.get(position), position);
        // The position is read at click time, not taken from the bind, so it is still right after
        // items move without a rebind; it can be NO_POSITION (-1) if the row was removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemOnClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked for an item.
        return data == null ? 0 : data.size();
    }
}
