/*
 * Shows a dialog pinned to the bottom of the screen and stretched to full width, holding one
 * WheelView of city names taken from AddressBean names. Each constructor fills the name list
 * before init inflates the layout, so the wheel receives its items at creation. The wheel's
 * selection callback stores an index, and getSelectData or getSelectData1 dismiss the dialog and
 * return that index's name or the index itself.
 */
package com.elrivo.android.widget.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.utils.ScreenUtils;

import java.util.ArrayList;

public class CityWheelView extends Dialog {
    private static final String TAG = "123456";
    private ArrayList<String> cityArrayList = new ArrayList<>();

    private Context mContext;
    private TextView txt_cancel, txt_complete;
    private WheelView city;

    private View contentView;

    /**
     * Leaves the name list empty, so the wheel starts with no items.
     */
    public CityWheelView(Context context) {
        super(context, R.style.dialog_default);
        this.mContext = context;
        init();
    }

    private static final String[] PLANETS = new String[]{
            "Mercury", "Venus", "Earth", "Mars", "Jupiter", "Uranus",
            "Neptune", "Pluto", "Mercury1", "Venus1", "Earth1", "Mars1",
            "Jupiter1", "Uranus1",
            "Neptune1", "Pluto1"};

    public CityWheelView(Context context, ArrayList<AddressBean> cityArrayList) {
        super(context, R.style.dialog_default);
        this.mContext = context;
        // Copies only each bean's name, keeping source order so wheel indexes match the caller's
        // list; a null list throws at size().
        for (int i = 0; i < cityArrayList.size(); i++) {
            this.cityArrayList.add(cityArrayList.get(i).getName());
        }
        init();
    }

    private void widgetListener() {
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txt_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        city.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                cityItem = selectedIndex;
            }
        });
    }

    /**
     * Index last passed to onSelected; it stays 0 until the wheel reports a selection.
     */
    private int cityItem;

    /**
     * Reads the name at cityItem, so with an empty list get(0) throws IndexOutOfBoundsException.
     */
    public String getSelectData() {
        dismiss();
        return cityArrayList.get(cityItem);
    }

    public int getSelectData1() {
        dismiss();
        return cityItem;
    }

    public void init() {
        if (mContext == null) {
            throw new NullPointerException("context is null");
        }
        contentView = View.inflate(mContext, R.layout.view_popupwindow_city_select, null);
        txt_cancel = (TextView) contentView.findViewById(R.id.txt_cancel);
        txt_complete = (TextView) contentView.findViewById(R.id.txt_complete);

        city = (WheelView) contentView.findViewById(R.id.city);
        city.setItems(cityArrayList);
        // Preselects the third entry only when one exists: with 3 items index 2 is chosen, with 2
        // items the wheel keeps its default.
        if (cityArrayList.size() > 2) {
            city.setSeletion(2);
        }
        city.invalidate();

        contentView.findViewById(R.id.view_transport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs after the findViewById calls because it attaches listeners to those views.
        widgetListener();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        Window window = getWindow();
        // 设置出现的位置
        window.setGravity(Gravity.BOTTOM);
        // The cast needs an Activity context; any other Context type throws ClassCastException
        // here.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lay = window.getAttributes();
        Point point = new Point();
        display.getSize(point);
        lay.width = ScreenUtils.getScreenWidth(mContext);
        window.setAttributes(lay);
        // 设置进入退出动画效果
        window.setWindowAnimations(R.style.popuwindow_view_amin);
    }

    /**
     * Replaces the dismiss handler set in widgetListener, so the given listener must close the
     * dialog itself if that is wanted.
     */
    public void setRightOnClickListener(View.OnClickListener listener) {
        txt_complete.setOnClickListener(listener);
    }
}
