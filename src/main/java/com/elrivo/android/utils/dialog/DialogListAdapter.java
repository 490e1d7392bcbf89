/*
 * Supplies a list widget with one TextView row per label, and reuses recycled rows instead of
 * inflating new ones.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivo.android.R;

/**
 * 单选对话框的选项列表适配器，每行一个文字选项
 */
public class DialogListAdapter extends BaseAdapter {

    private Context context;
    private String[] labels;

    public DialogListAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null array reports zero rows, so the list is empty instead of throwing.
        return labels == null ? 0 : labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the index into labels.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_dialog_list must be a TextView, because the row is cast to one
            // below. attachToRoot is false: the parent supplies layout params, and the list adds
            // the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, parent, false);
        }
        ((TextView) convertView).setText(labels[position]);
        return convertView;
    }
}
