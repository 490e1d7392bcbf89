/*
 * Bottom-anchored filter sheet with three single-choice grids (type, range, way), each filled from
 * a string array resource and shown in a three-column RecyclerView. setInitialSelection must be
 * called before the view is created, since the init methods read initialType, initialRange and
 * initialWay to choose the starting cells. Each grid keeps its chosen index in a field that its
 * adapter's convert reads to highlight one cell, and a tap updates that index and redraws the
 * list. Confirm maps the indices back to a type string and two "10"/"20" codes, passes them to the
 * callback, and then dismisses.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrivo.android.R;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class FictitiousFilterDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Window window;
    /**
     * Saved in onAttach and used by the init methods and the adapters for resources, so they only
     * work while the fragment is attached.
     */
    private Context context;
    /**
     * Returned by ButterKnife in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    Unbinder unbinder;

    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_range)
    RecyclerView rvRange;
    @BindView(R.id.rv_way)
    RecyclerView rvWay;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private List<String> types;
    private BaseQuickAdapter<String, BaseViewHolder> typeAdapter;
    /**
     * Index into types; stays 0, the first type, when initialType matches no entry or is null.
     */
    private int selectedType;

    private List<String> rangeItems;
    private BaseQuickAdapter<String, BaseViewHolder> rangeAdapter;
    /**
     * Index into rangeItems; 0 stands for range code "20" and 1 for "10", as mapped in onClick.
     */
    private int selectedRange = 0;

    private List<String> wayItems;
    private BaseQuickAdapter<String, BaseViewHolder> wayAdapter;
    /**
     * Index into wayItems; 0 stands for way code "10" and 1 for "20", the reverse of the range
     * mapping.
     */
    private int selectedWay = 0;

    private FictitiousFilterDialog.OnFilterConfirmListener callback;
    private String initialType;
    private String initialRange;
    private String initialWay;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fictitious_filter, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_view_amin);

        // All three must run after ButterKnife.bind, since they set adapters on rvType, rvRange
        // and rvWay.
        initTypeList();
        initRangeList();
        initWayList();

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return rootView;
    }

    private void initTypeList(){
        // Linear search for the first entry equal to initialType; with entries [A, B, C] and
        // initialType "B", selectedType becomes 1.
        types = Arrays.asList(context.getResources().getStringArray(R.array.project_type_array));
        for(int i = 0; i < types.size(); i++){
            if(types.get(i).equals(initialType)){
                selectedType = i;
                break;
            }
        }
        typeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1,types) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tvName = helper.getView(R.id.tv_name);
                tvName.setTag(item);
                if (tvName.getTag().equals(item)){
                    tvName.setText(item);
                    // Comparing the row position with selectedType makes one cell filled with
                    // white text and every other cell outlined with dark text.
                    if (selectedType == helper.getAdapterPosition()) {
                        tvName.setBackgroundResource(R.drawable.shape_blue_blue_round);
                        tvName.setTextColor(context.getResources().getColor(R.color.white));
                    }else {
                        tvName.setBackgroundResource(R.drawable.shape_blue_transport_round);
                        tvName.setTextColor(context.getResources().getColor(R.color.font_black_40));
                    }
                }
            }
        };
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedType = position;
                // Redraws every cell, not only the tapped one, so the previously highlighted cell
                // is reset.
                adapter.notifyDataSetChanged();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        rvType.setLayoutManager(layoutManager);
        rvType.setAdapter(typeAdapter);
    }

    private void initRangeList(){
        rangeItems = Arrays.asList(context.getResources().getStringArray(R.array.retrieval_range2));
        // "10" selects the second range entry; any other value, such as "20", selects the first.
        selectedRange = initialRange.equals("10") ? 1 : 0;

        rangeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1,rangeItems) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tvName = helper.getView(R.id.tv_name);
                tvName.setTag(item);
                if (tvName.getTag().equals(item)){
                    tvName.setText(item);
                    if (selectedRange == helper.getAdapterPosition()) {
                        tvName.setBackgroundResource(R.drawable.shape_blue_blue_round);
                        tvName.setTextColor(context.getResources().getColor(R.color.white));
                    }else {
                        tvName.setBackgroundResource(R.drawable.shape_blue_transport_round);
                        tvName.setTextColor(context.getResources().getColor(R.color.font_black_40));
                    }
                }
            }
        };

        rangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedRange = position;
                adapter.notifyDataSetChanged();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        rvRange.setLayoutManager(layoutManager);
        rvRange.setAdapter(rangeAdapter);
    }

    private void initWayList(){
        wayItems = Arrays.asList(context.getResources().getStringArray(R.array.retrieval_way2));
        // Inverted relative to the range list: "10" selects the first way entry and anything else
        // the second.
        selectedWay = initialWay.equals("10") ? 0 : 1;

        wayAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1,wayItems) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tvName = helper.getView(R.id.tv_name);
                tvName.setTag(item);
                if (tvName.getTag().equals(item)){
                    tvName.setText(item);
                    if (selectedWay == helper.getAdapterPosition()) {
                        tvName.setBackgroundResource(R.drawable.shape_blue_blue_round);
                        tvName.setTextColor(context.getResources().getColor(R.color.white));
                    }else {
                        tvName.setBackgroundResource(R.drawable.shape_blue_transport_round);
                        tvName.setTextColor(context.getResources().getColor(R.color.font_black_40));
                    }
                }
            }
        };

        wayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedWay = position;
                adapter.notifyDataSetChanged();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        rvWay.setLayoutManager(layoutManager);
        rvWay.setAdapter(wayAdapter);
    }

    public void setCallback(FictitiousFilterDialog.OnFilterConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * initialRange and initialWay must be non-null, because initRangeList and initWayList call
     * equals on them when the view is created.
     */
    public void setInitialSelection(String initialType, String initialRange, String initialWay){
        this.initialType = initialType;
        this.initialRange = initialRange;
        this.initialWay = initialWay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                if (callback != null){
                    // Guards the types.get call below; a negative index shows a toast and returns,
                    // leaving the dialog open.
                    if (selectedType < 0){
                        ToastUtils.show(context,context.getResources().getString(R.string.please_select_project_type));
                        return;
                    }
                    String type = types.get(selectedType);
                    // Reverses the mapping from initRangeList, so an untouched dialog returns the
                    // range it was given: initialRange "10" gives index 1 and back "10"; any other
                    // value gives index 0 and "20".
                    String range = selectedRange == 0 ? "20" : "10";
                    // Same round trip for way: index 0 yields "10" and index 1 yields "20".
                    String way = selectedWay == 0 ? "10" : "20";
                    callback.onFilterConfirmed(type, range, way);
                    LogUtils.log("type="+type);
                    LogUtils.log("range="+range);
                    LogUtils.log("way="+way);
                }
            // Confirm has no break and falls through to here, so a confirm that passes the check,
            // or one with no callback set, also dismisses the dialog.
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width and content height, together with the bottom gravity set in onCreateView,
        // make the dialog a sheet along the bottom edge.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the ButterKnife-bound fields once the view is gone; calling it a second time would
        // throw.
        unbinder.unbind();
    }

    /**
     * Receives the chosen type text plus the range and way codes, each either "10" or "20".
     */
    public interface OnFilterConfirmListener{
        void onFilterConfirmed(String type, String range, String way);
    }

}
