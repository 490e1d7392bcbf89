/*
 * Shows a bottom sheet listing the project stages from a string array resource. The currently
 * selected stage is marked with the select icon and the blue_2 text color. Tapping a row makes
 * that stage the selection and rebinds every row. Confirm passes the selected stage to the
 * CancelQueryListener and dismisses, while cancel only dismisses. The starting selection comes
 * from setSelectedStage, and it falls back to 不限 for a null or empty value. onAttach must store
 * the context before onCreateView builds the list.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 项目阶段
 *
 */

public class ProjectStageDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Window window;
    private List<String> stages;
    private Context context;
    RecyclerView recyclerView;
    private BaseQuickAdapter<String,BaseViewHolder> adapter;
    private CancelQueryListener listener;
    /**
     * Defaults to 不限, so confirm has a value even if no row is tapped. Rows are matched by string
     * equality, so a value that is not in the array marks no row.
     */
    private String selectedStage = "不限";

    private void setupList(){
        // Arrays.asList returns a fixed-size list backed by the resource array. Rows are read from
        // it by position only.
        stages = Arrays.asList(context.getResources().getStringArray(R.array.project_stage_array));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_project_stage,stages) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv_stage = helper.getView(R.id.tv_stage);
                ImageView iv_select = helper.getView(R.id.iv_select);
                View line = helper.getView(R.id.line);
                tv_stage.setText(item);
                tv_stage.setTag(item);
                if (tv_stage.getTag().equals(item)) {
                    // Every bound row sets both its text color and its icon visibility, so a
                    // recycled row never keeps the look of an earlier selection.
                    if (item.equals(selectedStage)){
                        tv_stage.setTextColor(context.getResources().getColor(R.color.blue_2));
                        iv_select.setVisibility(View.VISIBLE);
                    }else {
                        tv_stage.setTextColor(context.getResources().getColor(R.color.font_black_30));
                        iv_select.setVisibility(View.GONE);
                    }

                    // The divider is hidden only under the last stage. With five stages, position
                    // 4 equals 5 minus 1 and hides it.
                    if (helper.getAdapterPosition()==stages.size()-1){
                        line.setVisibility(View.GONE);
                    }else {
                        line.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter groupAdapter, View view, int position) {
                // The selection is taken by position from stages. notifyDataSetChanged then
                // rebinds all rows, clearing the old mark and drawing the new one.
                selectedStage = stages.get(position);
                adapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);//这里用线性显示 类似于listview
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);
    }

    public void setListener(CancelQueryListener listener) {
        this.listener = listener;
    }

    public void setSelectedStage(String stageStr){
        // Null or empty input falls back to 不限. For example, setSelectedStage("") keeps the
        // default.
        selectedStage = TextUtils.isEmpty(stageStr)?"不限":stageStr;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // With no listener set, confirm still dismisses the sheet but reports nothing.
                if (listener!=null){
                    if (!TextUtils.isEmpty(selectedStage)){
                        listener.onResult(selectedStage);
                    }else {
                        ToastUtils.show(context,context.getResources().getString(R.string.please_select_project_stage));
                        break;
                    }
                }
                dismiss();
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_project_stage,container,false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_view_amin);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_stage);
        // Needs recyclerView from the lookup above and the context stored in onAttach.
        setupList();
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return  rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window is set each time to full width and content height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
