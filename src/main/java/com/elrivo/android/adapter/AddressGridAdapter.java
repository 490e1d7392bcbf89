/*
 * Grid of cities that reuses the item_address row with its letter header hidden. Tapping a cell
 * flips that AddressBean's check flag and refreshes the grid. The selection is therefore kept in
 * the beans of the list, not in the views.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.AddressBean;

import java.util.ArrayList;

/**
 * 城市网格：点一项切换其勾选状态
 */
public class AddressGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AddressBean> list;

    public AddressGridAdapter(Context context, ArrayList<AddressBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
            // Hidden once, at inflation; no bind makes it visible again, so recycled cells stay
            // hidden.
            convertView.findViewById(R.id.tv_letter).setVisibility(View.GONE);
        }
        // final so that the click listener below can capture the bean of this position.
        final AddressBean address = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(address.getName());
        ((CheckBox) convertView.findViewById(R.id.cb_check)).setChecked(address.isCheck());
        // A new listener replaces the old one on each bind, so a recycled cell toggles the bean of
        // its current position and not its previous one.
        convertView.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address.setCheck(!address.isCheck());
                // The refresh redraws every checkbox from the bean flags, so what is shown follows
                // the data after each tap.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
