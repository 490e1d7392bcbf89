/*
 * Shows a bottom dialog with a three-column grid of project types from R.array.project_type, in
 * which one entry at a time is highlighted and confirm reports it. setSelectedName, called before
 * the view is built, picks the entry highlighted first. onAttach supplies the context,
 * onCreateView styles the window and calls initList, clicks move selectedPosition, and onClick
 * hands the highlighted name and its index to the listener.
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

import com.elrivo.android.R;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 用途: 项目类型弹窗
 */
public class ProjectTypeDialog2 extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Context context;
    TextView titleView;
    RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private List<String> items;
    private Window window;
    private OnProjectTypeSelectedListener listener;
    /**
     * Index of the highlighted entry; it stays at its default of 0 unless initList or a click
     * moves it.
     */
    private int selectedPosition;
    private String selectedName = "";

    /**
     * Finds the starting position, then builds the adapter and a three-column grid; context and
     * recyclerView must be set first.
     */
    private void initList() {
        items = Arrays.asList(context.getResources().getStringArray(R.array.project_type));
        for (int i = 0; i < items.size(); i++) {
            // An empty selectedName selects the first entry; the loop breaks on its first pass, so
            // this check runs once.
            if (StringUtils.isEmpty(selectedName)) {
                selectedPosition = 0;
                break;
            }

            // A name that is not in the list leaves selectedPosition as it was, for example 0 on a
            // fresh dialog.
            if (items.get(i).equals(selectedName)) {
                selectedPosition = i;
                break;
            }
        }
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                View view = helper.getView(R.id.tv_name);
                TextView nameText = (TextView) view;

                nameText.setTag(item);
                if (nameText.getTag().equals(item)) {
                    nameText.setText(item);
                    // Highlight follows the adapter position: the row equal to selectedPosition
                    // gets the blue round background and white text, and every other row gets the
                    // transparent background and font_black_40 text.
                    nameText.setBackgroundResource(selectedPosition == helper.getAdapterPosition() ? R.drawable.shape_blue_blue_round : R.drawable.shape_blue_transport_round);
                    nameText.setTextColor(selectedPosition == helper.getAdapterPosition() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.font_black_40));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rebinds every row, so the old highlight is cleared as the new one is drawn.
                selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnProjectTypeSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                // With no listener set, confirm just dismisses; otherwise a negative
                // selectedPosition shows a toast and keeps the dialog open.
                if (listener != null) {
                    if(selectedPosition<0){
                        ToastUtils.show(context, context.getResources().getString(R.string.please_select_project_type2));
                        return;
                    }
                    listener.onSelected(items.get(selectedPosition), selectedPosition);
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the dialog_develop_stage layout and replaces its title text.
        rootView = inflater.inflate(R.layout.dialog_develop_stage, container, false);
        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        titleView.setText("项目类别");

        window = getDialog().getWindow();
        // 去掉标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 设置背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置动画
        window.setWindowAnimations(R.style.popuwindow_view_amin);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_stage);
        initList();

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart() has shown the dialog, so the window spans the screen width
        // and wraps its content height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnProjectTypeSelectedListener {
        void onSelected(String stage, int position);
    }
}
