/*
 * Dialog content view with two grids of options, one filled from the array_zbr resource and one
 * from array_time, each with one selected entry. The constructor stores the initial selections,
 * then inflates the layout and runs findViews, widgetListener and init in that order. init builds
 * the adapters that the item click listeners later use. Tapping an item updates the stored
 * selection and its adapter, and the sure button reports both selections as one comma-joined
 * string before closing the CustomDialog.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.adapter.CheckGridAdapter;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.widget.AutoSizeGridView;

import java.util.ArrayList;

public class DialogCustomGridView extends RelativeLayout {
    protected AutoSizeGridView gridview;
    protected AutoSizeGridView gridviewTime;
    private TextView txt_title1;
    private TextView txt_title;
    private ImageButton btn_cancel;
    private Button btn_sure;

    CheckGridAdapter adapter;
    CheckGridAdapter timeAdapter;
    private DialogGridView.OnRefreshDataListener onRefreshDataListener;
    private CustomDialog customDialog;
    private Context context;
    protected View view_Parent;

    private String location = "";
    private String time = "";
    ArrayList<String> array = new ArrayList<String>();
    ArrayList<String> arrayTime = new ArrayList<String>();

    public DialogCustomGridView(Context context, CustomDialog customDialog,
                                String location, String time) {
        super(context);
        this.context = context;
        this.customDialog = customDialog;
        // When StringUtils.isEmpty reports the value empty, the literal 全部 is used instead, so the
        // adapters and the sure button always get a non-empty value.
        this.location = StringUtils.isEmpty(location) ? "全部" : location;
        this.time = StringUtils.isEmpty(time) ? "全部" : time;
        inflaterView(context);
    }

    private void inflaterView(Context context) {
        this.context = context;
        // The inflated layout is added with match-parent params so it fills this view.
        RelativeLayout.LayoutParams relativeLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        view_Parent = LayoutInflater.from(this.context).inflate(
                getContentViewId(), null);
        this.addView(view_Parent, relativeLayoutParams);
        findViews();
        widgetListener();
        init();
    }

    protected void findViews() {
        txt_title = (TextView) view_Parent.findViewById(R.id.txt_title);
        txt_title1 = (TextView) view_Parent.findViewById(R.id.txt_title1);
        btn_sure = (Button) view_Parent.findViewById(R.id.btn_sure);
        btn_cancel = (ImageButton) view_Parent.findViewById(R.id.btn_cancle);
        gridview = (AutoSizeGridView) view_Parent.findViewById(R.id.gridview);
        gridviewTime = (AutoSizeGridView) view_Parent.findViewById(R.id.gridview_time);
        txt_title1.setText("中标人");
        // Only the first grid's column count is set here; the time grid keeps its own setting.
        gridview.setNumColumns(2);
    }

    protected int getContentViewId() {
        return R.layout.view_dialog_grid_search;
    }

    /**
     * 初始化
     */
    protected void init() {
        txt_title.setText(R.string.activity_notice_list8);
        String[] arrZbr = getResources().getStringArray(R.array.array_zbr);
        // The list is rebuilt on each init, and the item click listener indexes into this same
        // list the adapter is given, so a tapped position maps to the entry shown.
        array = new ArrayList<>();
        for (int i = 0; i < arrZbr.length; i++) {
            array.add(arrZbr[i]);
        }
        // The current location is handed to the adapter as its checked value, for example 全部 when
        // none was given.
        adapter = new CheckGridAdapter(context, array, location);
        gridview.setAdapter(adapter);

        String[] arrTime = getResources().getStringArray(R.array.array_time);
        arrayTime = new ArrayList<String>();
        for (int i = 0; i < arrTime.length; i++) {
            arrayTime.add(arrTime[i]);
        }
        timeAdapter = new CheckGridAdapter(context, arrayTime, time);
        gridviewTime.setAdapter(timeAdapter);
    }

    /**
     * Must be set before sure is pressed, since the click handler calls it directly.
     */
    public void setOnRefreshDataListener(
            DialogGridView.OnRefreshDataListener onRefreshDataListener) {
        this.onRefreshDataListener = onRefreshDataListener;
    }

    /**
     * 添加控件监听器
     */
    protected void widgetListener() {

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, location A and time B are sent as "A,B" with 0 as the second
                // argument, and then the dialog closes.
                onRefreshDataListener.refresh(location + "," + time, 0);
                customDialog.dismiss();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only the stored value and the adapter change; nothing is reported until sure is
                // pressed, and cancel discards the choice.
                location = array.get(position);
                adapter.setCheckData(location);
            }
        });

        gridviewTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                time = arrayTime.get(position);
                timeAdapter.setCheckData(time);
            }
        });
    }
}
