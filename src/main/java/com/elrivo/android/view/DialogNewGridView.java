/*
 * Builds the content of a pop-up option picker: it inflates a grid layout at screen width, fills
 * the grid with strings chosen by a numeric type code, and lets the user toggle entries. The
 * chosen entries live in one comma-separated string, checkData, which each grid click rewrites and
 * pushes back to CheckGridAdapter so the highlighting follows. Confirm hands that string and the
 * type code to the registered OnRefreshDataListener and then dismisses the CustomDialog; cancel
 * only dismisses it. The listener has to be set through setOnRefreshDataListener before the user
 * can press confirm.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.CheckGridAdapter;
import com.elrivo.android.bean.ChannelBean;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.widget.AutoSizeGridView;

import java.util.ArrayList;

/**
 * 新的下拉选项弹出框
 */

public class DialogNewGridView extends RelativeLayout {

    private CustomDialog customDialog;
    private TextView txt_title;
    private String checkData = "";//当前选中的数据，多选时以逗号分隔
    private TextView tvConfirm, tvCancel;
    protected View view_Parent;
    protected AutoSizeGridView gridview;
    private Context context;
    private ArrayList<String> array = new ArrayList<String>();
    /**
     * Type code from the caller; it picks the title and the option source in init, and it is
     * passed back unchanged to the listener on confirm.
     */
    private int type;
    private DialogGridView.OnRefreshDataListener onRefreshDataListener;
    private CheckGridAdapter adapter;

    public DialogNewGridView(Context context, CustomDialog customDialog, String checkData, int type) {
        super(context);
        this.context = context;
        this.customDialog = customDialog;
        this.checkData = checkData;
        this.type = type;
        inflaterView(context);
    }

    private void inflaterView(Context context) {
        this.context = context;
        // The content is made as wide as the screen, whatever width the dialog window would
        // otherwise give it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), RelativeLayout.LayoutParams.MATCH_PARENT);
        view_Parent = LayoutInflater.from(this.context).inflate(getContentViewId(), null);
        this.addView(view_Parent, params);
        // findViews must run first because both widgetListener and init use the view fields it
        // assigns.
        findViews();
        widgetListener();
        init();
    }

    protected void findViews() {
        txt_title = (TextView) view_Parent.findViewById(R.id.txt_title);
        tvConfirm = (TextView) view_Parent.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) view_Parent.findViewById(R.id.tv_cancel);
        gridview = (AutoSizeGridView) view_Parent.findViewById(R.id.gridview);
    }

    protected int getContentViewId() {
        return R.layout.view_dialog_grid_new;
    }

    protected void init() {
        array = new ArrayList<String>();
        // Each code takes its options either from a string-array resource or from the names in
        // TApplication's channel list; codes 9 and 2 show the same channel names under different
        // titles, and any other code leaves the grid empty.
        switch (type) {
            case 18://信息类型
                txt_title.setText("信息类型(多选)");
                String[] arrs = this.getResources().getStringArray(R.array.array_infotype);
                for (int i = 0; i < arrs.length; i++) {
                    array.add(arrs[i]);
                }

                break;
            case 9:
                txt_title.setText(R.string.activity_custom_add4);
                for (int i = 0; i < TApplication.getChannelList().size(); i++) {
                    array.add(((ChannelBean) TApplication.getChannelList().get(i)).getName());
                }
                break;
            case 2:
                txt_title.setText(R.string.activity_index_search6);
                for (int i = 0; i < TApplication.getChannelList().size(); i++) {
                    array.add(((ChannelBean) TApplication.getChannelList().get(i)).getName());
                }
                break;
            case 8:
                txt_title.setText(R.string.activity_custom_set_email7);
                String[] arrs2 = this.getResources().getStringArray(R.array.array_tips_type);
                for (int i = 0; i < arrs2.length; i++) {
                    array.add(arrs2[i]);
                }
                break;
            case 10://注册资本
                txt_title.setText("注册资本");
                String[] arrs4 = this.getResources().getStringArray(R.array.array_info_regist_capital);
                for (int i = 0; i < arrs4.length; i++) {
                    array.add(arrs4[i]);
                }
                break;
            case 11://注册年限
                txt_title.setText("注册年限");
                String[] arrs5 = this.getResources().getStringArray(R.array.array_info_regist_year);
                for (int i = 0; i < arrs5.length; i++) {
                    array.add(arrs5[i]);
                }
                break;
        }

        // An empty incoming selection is replaced by "" when the grid has options, before it is
        // handed to the adapter as the initial checked set.
        if (StringUtils.isEmpty(checkData) && array.size() > 0)
            checkData = "";
        adapter = new CheckGridAdapter(context, array, checkData);
        gridview.setAdapter(adapter);
    }

    public void setOnRefreshDataListener(DialogGridView.OnRefreshDataListener onRefreshDataListener) {
        this.onRefreshDataListener = onRefreshDataListener;
    }

    protected void widgetListener() {


        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the raw comma-separated string, e.g. "A,C", together with the type code;
                // the dialog closes only after the listener returns.
                onRefreshDataListener.refresh(checkData, type);
                customDialog.dismiss();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With two or more entries selected, a click toggles the item: for "A,B", a click
                // on B splits it into [A,B], removes B, rebuilds ",A" and strips the first comma
                // to give "A", while a click on C appends to give "A,B,C".
                if (checkData.contains(",")) {
                    @SuppressWarnings("unchecked")
                    ArrayList<String> arraylist = StringUtils.toList(checkData.split(","));// 拆分区域list
                    // Drops one empty token, which a leading or doubled comma in the incoming
                    // string would leave behind.
                    arraylist.remove("");
                    if (arraylist.contains(array.get(position))) {
                        arraylist.remove(array.get(position));
                        checkData = "";
                        for (int i = 0; i < arraylist.size(); i++) {
                            checkData = checkData + "," + arraylist.get(i);
                        }
                        checkData = checkData.replaceFirst(",", "");

                    } else {
                        checkData = checkData + "," + array.get(position);
                    }


                } else {
                    // Codes 10 and 11 are single-choice: a click replaces the value, and clicking
                    // the current value sets it to the grid's title text instead of clearing it.
                    if (type == 10 || type == 11) {
                        if (!StringUtils.isEmpty(checkData) && array.get(position).equals(checkData)) {
                            if (type == 10)
                                checkData = "注册资本";
                            else if (type == 11)
                                checkData = "注册年限";
                        } else
                            checkData = array.get(position);

                    } else if (!StringUtils.isEmpty(checkData)) {
                        // With at most one entry selected, clicking that entry again clears it to
                        // "", a different item starts a list (for example "A" followed by a click
                        // on C gives "A,C"), and an empty selection simply takes the clicked item.
                        if (checkData.equals(array.get(position)))
                            checkData = "";
                        else checkData = checkData + "," + array.get(position);
                    } else
                        checkData = array.get(position);
                }
                //刷新控件
                adapter.setCheckData(checkData);
            }
        });

    }


}
