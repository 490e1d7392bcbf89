/*
 * Region list grouped by the first letter of the pinyin. The constructor walks the list once and
 * records, for each letter, the position of its first item in positionMap. getView shows the
 * letter header only at that position, and only when showLetter is on. Items that share a letter
 * form one headed block only if the list is already ordered by pinyin. Each row's ll_item carries
 * its AddressBean as a tag, so the one shared click listener can recover the region from the
 * clicked view.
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
import java.util.HashMap;

/**
 * 地区列表：按拼音首字母分组显示字母标题，可带勾选框；行的 tag 为该地区
 */
public class AddressAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AddressBean> list;
    private final boolean showLetter;
    private final boolean checkable;
    /**
     * Maps a letter to its first position. For example, pinyin values anhui, aomen and beijing
     * give {A:0, B:2}. The map is filled only in the constructor, so it does not follow later
     * changes to the list.
     */
    private final HashMap<String, Integer> positionMap = new HashMap<>();
    private View.OnClickListener itemClickListener;

    public AddressAdapter(Context context, ArrayList<AddressBean> list, boolean showLetter) {
        this(context, list, showLetter, false);
    }

    public AddressAdapter(Context context, ArrayList<AddressBean> list, boolean showLetter, boolean checkable) {
        this.context = context;
        this.list = list;
        this.showLetter = showLetter;
        this.checkable = checkable;
        for (int i = 0; i < list.size(); i++) {
            String letter = letterOf(i);
            // The containsKey check keeps the earliest position for each letter; later items with
            // the same letter do not overwrite it.
            if (!positionMap.containsKey(letter)) {
                positionMap.put(letter, i);
            }
        }
    }

    /** 首字母 -> 该字母第一项的位置 */
    public HashMap<String, Integer> getPositionMap() {
        return positionMap;
    }

    /**
     * Returns the same map object as getPositionMap.
     */
    public HashMap<String, Integer> getLetterPositionMap() {
        return positionMap;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does the same as setItemClickListener. getView reads the field when it binds a row, so rows
     * on screen keep the old listener until they are bound again.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private String letterOf(int position) {
        String pinYin = list.get(position).getPinYin();
        // Null or empty pinyin falls into the "#" group; otherwise the first character is
        // upper-cased, so "beijing" gives "B".
        return pinYin == null || pinYin.isEmpty() ? "#" : pinYin.substring(0, 1).toUpperCase();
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
        }
        AddressBean address = list.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
        // The Integer from the map is unboxed for a numeric compare. Every position's letter was
        // entered in the constructor, so the lookup finds a value while the list is unchanged. For
        // example, with {A:0}, position 1 gets no header.
        boolean first = showLetter && positionMap.get(letterOf(position)) == position;
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(letterOf(position));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(address.getName());
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_check);
        // The checkbox shows only in checkable mode, but its checked state is set from the bean on
        // every bind, so a recycled row never carries over another region's tick.
        check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        check.setChecked(address.isCheck());
        View item = convertView.findViewById(R.id.ll_item);
        // The tag and listener are set again on each bind because a recycled row may now stand for
        // a different region.
        item.setTag(address);
        item.setOnClickListener(itemClickListener);
        return convertView;
    }
}
