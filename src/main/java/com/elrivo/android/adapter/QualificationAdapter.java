/*
 * Binds a list of ZZBean entries to CheckedTextView rows and turns a tap on a row into a check
 * change. Where the change goes depends on the hosting activity: SelectQyzzCustomActivity gets
 * setItemChecked with the new state, and SelectQyzzFxsActivity gets selectItem with only the
 * position. Any other host has the bean flipped in place. After the host call, the row reads the
 * bean's check flag again, so it shows whatever the host left in the bean.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.custom.SelectQyzzCustomActivity;
import com.elrivo.android.activity.fxs.SelectQyzzFxsActivity;
import com.elrivo.android.bean.ZZBean;

import java.util.ArrayList;

/**
 * 资质选择列表：一行一个资质名称，点一下勾选或取消（定制的资质页还记下勾选个数，分销的资质页只选一项）。
 */
public class QualificationAdapter extends BaseAdapter {
    /**
     * The activity's runtime type decides the tap handling in getView. items is the caller's own
     * list, read by position, so later changes to that list show after a redraw.
     */
    private final Activity activity;
    private final ArrayList<ZZBean> items;

    public QualificationAdapter(Activity activity, ArrayList<ZZBean> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * mode 为选择页的种类，各页的行都一样。
     */
    public QualificationAdapter(Activity activity, ArrayList<ZZBean> items, int mode) {
        this(activity, items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ZZBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_qualification, null);
        }
        final CheckedTextView nameText = convertView.findViewById(R.id.txt_name);
        final ZZBean bean = items.get(position);
        nameText.setText(bean.getName());
        nameText.setChecked(bean.isCheck());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computed before any host is called, so a tap on a checked row asks for
                // unchecked. The SelectQyzzFxsActivity branch does not use this value and passes
                // only the position.
                boolean checked = !bean.isCheck();
                if (activity instanceof SelectQyzzCustomActivity) {
                    ((SelectQyzzCustomActivity) activity).setItemChecked(checked, position);
                } else if (activity instanceof SelectQyzzFxsActivity) {
                    ((SelectQyzzFxsActivity) activity).selectItem(position);
                } else {
                    bean.setCheck(checked);
                }
                // Reads the bean rather than using checked, because the host may keep a row
                // checked. SelectQyzzFxsActivityTest expects exactly that when the chosen row is
                // tapped twice.
                nameText.setChecked(bean.isCheck());
            }
        });
        return convertView;
    }
}
