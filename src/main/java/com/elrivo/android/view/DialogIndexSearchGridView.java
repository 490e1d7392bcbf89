/*
 * Builds a dialog body for picking one or more area names from a grid, plus a separate chip for
 * the province of the current location, and reports the choice through a refresh listener. The
 * constructor inflates the layout, binds the views, attaches the listeners and then fills the
 * grid, in that order. All handlers share one comma-separated string, checkData, which holds the
 * picked names; the entry "全部" stands for everything. After most edits the adapter is given the
 * new string so it can redraw. Confirm sends the string and the type to the listener and closes
 * the dialog, while Cancel only closes it.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.CheckGridAdapter;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.widget.AutoSizeGridView;

import java.util.ArrayList;

public class DialogIndexSearchGridView extends RelativeLayout {

    private TextView tvCancel;
    private TextView tvConfirm;
    protected AutoSizeGridView gridview;

    protected View  view_Parent;
    private   Context         context;
    private   CustomDialog    customDialog;
    /**
     * Current selection as names joined by commas with no leading comma, for example "A,B". Empty
     * means nothing is picked, and Confirm turns empty into "全部".
     */
    private String            checkData = "";
    ArrayList<String> array     = new ArrayList<>();
    private TextView          txt_title;
    private TextView          txt_type;
    /**
     * Mode chosen by the caller. init builds the area list only when this is 5, and the value is
     * passed back unchanged to the listener on confirm.
     */
    private int type;
    private EditText          edit_name;
    CheckGridAdapter adapter;
    /**
     * When false, a grid tap or chip tap replaces the selection instead of adding to it.
     */
    private boolean isMultiple =true;//是否多选
    private View view_address;
    private TextView txt_content;
    private DialogGridView.OnRefreshDataListener onRefreshDataListener;

    /**
     * checkData seeds the initial selection and is read by init, so it must be assigned before
     * inflaterView runs.
     */
    public DialogIndexSearchGridView(Context context, CustomDialog customDialog,
                                     String checkData, int type) {
        super(context);
        this.context = context;
        this.customDialog = customDialog;
        this.checkData = checkData;
        this.type = type;
        inflaterView(context);
    }

    private void inflaterView(Context context) {
        this.context = context;
        // Pins the inflated content to the full screen width while it matches the parent's height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth
                (context), LayoutParams.MATCH_PARENT);
        view_Parent = LayoutInflater.from(this.context).inflate(getContentViewId(), null);
        addView(view_Parent, lp);
        // findViews must run first because widgetListener and init both dereference the bound
        // views.
        findViews();
        widgetListener();
        init();
    }

    protected void findViews() {
        txt_title = view_Parent.findViewById(R.id.txt_title);
        txt_type = view_Parent.findViewById(R.id.txt_type);
        edit_name = view_Parent.findViewById(R.id.edit_name);
        tvConfirm = view_Parent.findViewById(R.id.tv_confirm);
        tvCancel = view_Parent.findViewById(R.id.tv_cancel);
        gridview = view_Parent.findViewById(R.id.gridview);
        view_address = view_Parent.findViewById(R.id.view_address);
        txt_content = view_Parent.findViewById(R.id.txt_content);
        // Resizes the location chip in place to a third of the screen width minus 100dp. On a
        // 1080px screen at density 3 that is (1080 - 300) / 3 = 260px.
        ViewGroup.LayoutParams layoutParams = txt_content.getLayoutParams();
        layoutParams.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context,
                100))/3;
    }

    protected int getContentViewId() {
        return R.layout.view_dialog_grid;
    }


    protected void init() {
        array = new ArrayList<>();
        // Only type 5 builds the area list. It derives the location label, loads the area names,
        // and shows the chip row instead of the text field.
        if(type ==5){
            String Location = "";
            if(TApplication.locationBean!=null){
                if(!StringUtils.isEmpty(TApplication.locationBean.getProvinceName())){
                    // The label is the province name with "省" removed when present, otherwise with
                    // "市" removed. It stays empty when there is no location or province name.
                    if (TApplication.locationBean.getProvinceName().contains("省")) {
                        Location = TApplication.locationBean.getProvinceName().replace("省", "");
                    } else {
                        Location = TApplication.locationBean.getProvinceName().replace("市", "");
                    }
                }
            }
            // Pre-highlights the chip only when the incoming selection is exactly the location
            // label. Any other non-empty selection gets the unselected style.
            if(!StringUtils.isEmpty(checkData)){
                if (Location.equals(checkData)) {
                    txt_content.setBackgroundResource(R.drawable.shape_blue_blue_round);
                    txt_content.setTextColor(context.getResources().getColor(R.color.font_white));
                } else {
                    txt_content.setBackgroundResource(R.drawable.shape_blue_transport_round);
                    txt_content.setTextColor(context.getResources().getColor(R.color.font_gray));
                }
            }

            txt_title.setText(R.string.activity_index_search9);
            AddressRepository addressRepository = new AddressRepository();
            array = addressRepository.getAreaNames("20");
            // Reshapes the list so "全部" comes first and "全国" is gone. The location label is
            // dropped because it is offered through the chip instead. Each remove does nothing
            // when the name is absent.
            array.remove("全国");
            array.add(0,"全部");
            array.remove(Location);
            edit_name.setVisibility(View.GONE);
            view_address.setVisibility(VISIBLE);
            txt_type.setVisibility(VISIBLE);
            // Shows the same label computed above in the chip. Without a location the chip keeps
            // its layout text.
            if (TApplication.locationBean != null
                    && !StringUtils.isEmpty(TApplication.locationBean.getProvinceName())) {
                if (TApplication.locationBean.getProvinceName().contains("省")) {
                    txt_content.setText(TApplication.locationBean.getProvinceName().replace("省", ""));
                } else {
                    txt_content.setText(TApplication.locationBean.getProvinceName().replace("市", ""));
                }
            }
            if(16 == type){
                txt_title.setText("区域");
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                checkData = "";
            }
        }
        // With no incoming selection the first entry becomes the default, which after the
        // reshaping above is "全部".
        if (StringUtils.isEmpty(checkData)) {
            checkData = array.get(0);
        }
        adapter = new CheckGridAdapter(context, array, checkData);
        gridview.setAdapter(adapter);
        // Also marks the chip selected when the label appears anywhere inside a multi-name
        // selection, a case the exact match above does not cover.
        if(checkData.contains(txt_content.getText().toString())){
            txt_content.setBackgroundResource(R.drawable.shape_blue_blue_round);
            txt_content.setTextColor(context.getResources().getColor(R.color.font_white));
        }
    }

    /**
     * Only changes how later taps update checkData; it does not touch the current selection.
     */
    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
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
                // An empty selection is reported as "全部", so the listener receives a non-empty
                // string.
                if(StringUtils.isEmpty(checkData)){
                    checkData = "全部";
                }
                StringUtils.isEmpty(edit_name.getText().toString());
                onRefreshDataListener.refresh(checkData, type);
                customDialog.dismiss();
            }
        });
        txt_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chip toggle: if the label is already selected, it is removed by splitting on
                // commas, dropping empty pieces and the label, and rejoining. For example, "A,L,B"
                // with label L becomes ",A,B", then "A,B" once the leading comma is cut.
                if (checkData.contains(txt_content.getText().toString())) {
                    txt_content.setBackgroundResource(R.drawable.shape_blue_transport_round);
                    txt_content.setTextColor(context.getResources().getColor(R.color.font_gray));
                    ArrayList<String> strings = StringUtils.toList(checkData.split(","));
                    strings.remove("");
                    strings.remove(txt_content.getText().toString());
                    checkData = "";
                    for (int i = 0; i < strings.size(); i++) {
                        checkData += "," + strings.get(i);
                    }
                    checkData = checkData.replaceFirst(",", "");
                } else {
                    txt_content.setBackgroundResource(R.drawable.shape_blue_blue_round);
                    txt_content.setTextColor(context.getResources().getColor(R.color.font_white));
                    // Selecting the chip replaces an empty or "全部" selection outright and
                    // otherwise appends to it, so "A" becomes "A,L". In single mode the next check
                    // overwrites it with the label alone.
                    if ("".equals(checkData) || checkData.contains("全部")) {
                        checkData = txt_content.getText().toString();
                    } else {
                        checkData = checkData + "," + txt_content.getText().toString();
                    }
                    if (!isMultiple) {
                        checkData = txt_content.getText().toString();
                    }
                    adapter.setCheckData(checkData);
                }
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a named area: in multiple mode it toggles that name within the list, and
                // in single mode it toggles between that name alone and nothing.
                if(!array.get(position).equals("全部")){
                    if(isMultiple){
                        //不是全部
                        checkData = checkData.replace("全部","");
                        // With several names present, the list is split, then the tapped name is
                        // removed if present or appended if not. "A,B" tapped on B gives "A";
                        // tapped on C it gives "A,C".
                        if(checkData.contains(",")){
                            ArrayList<String> strings = StringUtils.toList(checkData.split(","));
                            strings.remove("");
                            if(strings.contains(array.get(position))){
                                strings.remove(array.get(position));
                                checkData = "";
                                for (int i = 0; i < strings.size(); i++) {
                                    checkData = checkData +","+strings.get(i);
                                }
                                checkData = checkData.replaceFirst(",","");
                            }else{
                                // Strips a leading comma left by removing "全部" so that the append
                                // does not create an empty first entry.
                                if(checkData.startsWith(",")){
                                    checkData = checkData.substring(1);
                                }
                                checkData = checkData+","+array.get(position);
                            }
                        }else{
                            // With zero or one name: empty becomes the tapped name, the same name
                            // clears to empty, and a different name is appended, so "A" plus B
                            // gives "A,B".
                            if(StringUtils.isEmpty(checkData)){
                                checkData = array.get(position);
                            }else{
                                if(checkData.equals(array.get(position))){
                                    checkData = "";
                                }else{
                                    checkData = checkData+","+array.get(position);
                                }
                            }
                        }
                    }else{
                        // Single mode also deselects the chip, since only one name can be held.
                        txt_content.setBackgroundResource(R.drawable.shape_blue_transport_round);
                        txt_content.setTextColor(context.getResources().getColor(R.color.font_gray));
                        if(!checkData.equals(array.get(position))){
                            checkData = array.get(position);
                        }else{
                            checkData = "";
                        }
                    }
                }else{
                    // Tapping "全部" selects everything and deselects the chip. Tapping it again
                    // keeps only the chip label if that was also selected, or otherwise clears the
                    // selection.
                    if(!checkData.contains("全部")){
                        txt_content.setBackgroundResource(R.drawable.shape_blue_transport_round);
                        txt_content.setTextColor(context.getResources().getColor(R.color.font_gray));
                        checkData = "全部";
                    }else{
                        //再次点击要去掉
                        if (checkData.contains(txt_content.getText().toString())) {
                            checkData = txt_content.getText().toString();
                        } else {
                            checkData = "";
                        }
                    }
                }
                // Each grid tap ends by handing the new string to the adapter so that item
                // highlighting follows checkData.
                adapter.setCheckData(checkData);
            }
        });
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text replaces the whole selection, so any grid or chip picks are discarded
                // while the field is edited.
                checkData = s.toString();
                adapter.setCheckData(checkData);
            }
        });
    }

}
