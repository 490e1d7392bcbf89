/*
 * Shows a bottom dialog listing qualification types from R.array.qualification_type_array, with a
 * check icon beside the single chosen entry. setSelectedValue marks an entry before the view is
 * built. onCreateView takes the context from getContext(), styles the window and calls initList,
 * clicks move selectedPosition, and onClick passes the chosen string to a CancelQueryListener.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * 用途: 资质类型弹窗
 */
public class QualificationTypeDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Context context;
    /**
     * -1 means nothing is chosen; it stays -1 when selectedValue matches no entry, and confirm
     * then refuses to close.
     */
    private int selectedPosition = -1;
    RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private List<String> items;
    private Window window;
    private CancelQueryListener listener;
    private String selectedValue = "";

    private void initList() {
        // Exact string match: with entries X, Y and Z and a selectedValue of Y, selectedPosition
        // becomes 1.
        items = Arrays.asList(context.getResources().getStringArray(R.array.qualification_type_array));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedValue)) {
                selectedPosition = i;
                break;
            }
        }
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_qualification_type, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                View view = helper.getView(R.id.tv_name);
                TextView nameText = (TextView) view;
                View view2 = helper.getView(R.id.iv_select);
                ImageView selectImage = (ImageView) view2;

                nameText.setTag(item);
                if (nameText.getTag().equals(item)) {
                    nameText.setText(item);
                    int visible = View.GONE;
                    // Only the row at selectedPosition shows iv_select and blue_2 text; every
                    // other row hides the icon with GONE and uses font_black_30.
                    if (selectedPosition == helper.getAdapterPosition()) {
                        visible = View.VISIBLE;
                        nameText.setTextColor(context.getResources().getColor(R.color.blue_2));
                    } else {
                        nameText.setTextColor(context.getResources().getColor(R.color.font_black_30));
                    }
                    selectImage.setVisibility(visible);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rebinds all rows, so the previously chosen row loses its icon.
                selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setListener(CancelQueryListener listener) {
        this.listener = listener;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                // Without a listener, confirm dismisses directly; with one, nothing chosen shows a
                // toast and the dialog stays open.
                if (listener != null) {
                    if (selectedPosition < 0) {
                        ToastUtils.show(context, context.getResources().getString(R.string.please_select_qualification_type));
                        return;
                    }
                    listener.onResult(items.get(selectedPosition));
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_qualification_type, container, false);

        window = getDialog().getWindow();
        // 去掉标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 设置背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置动画
        window.setWindowAnimations(R.style.popuwindow_view_amin);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        // The context is taken from getContext() here rather than in onAttach, and it must be set
        // before initList reads resources.
        context = getContext();
        initList();

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart() has shown the dialog, giving a full-width, content-height
        // window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
