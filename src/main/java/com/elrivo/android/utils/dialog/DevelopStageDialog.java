/*
 * Shows a bottom-anchored grid of the development stages read from a string-array resource, with
 * one stage highlighted. The caller may preset a stage name with setStage. initStageList turns
 * that name into selectedIndex and builds the adapter, which paints the selected cell differently.
 * It runs from onCreateView, so it relies on the context captured in onAttach and on stageList
 * having been found first. A tap moves the highlight, and confirm passes the stage string at
 * selectedIndex to the listener and closes the dialog.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * @function：研发阶段选择弹窗
 */
public class DevelopStageDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Window window;
    private Context context;

    /**
     * Package-private and assigned in onCreateView just before initStageList uses it.
     */
    RecyclerView stageList;

    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private List<String> stages;
    private OnStageSelectListener stageListener;
    /**
     * An index into stages. It keeps the int default of 0 until initStageList or a tap changes it.
     */
    private int selectedIndex;

    /**
     * An empty value means "no preset", and the first stage is highlighted.
     */
    private String stage = "";

    public void setOnStageSelectListener(OnStageSelectListener stageListener) {
        this.stageListener = stageListener;
    }

    /**
     * Takes effect only if it is called before the view is created, because initStageList reads it
     * just once.
     */
    public void setStage(String stage) {
        this.stage = stage;

    }



    /**
     * Resolves the preset name to an index. With stages [A, B, C]: stage "B" gives 1, while an
     * empty stage gives 0 on the first pass. A name that matches nothing leaves selectedIndex at
     * its current value, which is 0 on a new instance.
     */
    private void initStageList() {
        stages = Arrays.asList(context.getResources().getStringArray(R.array.project_stage));
        for (int i = 0; i < stages.size(); i++) {
            if (StringUtils.isEmpty(stage)) {
                selectedIndex = 0;
                break;
            } else if (stages.get(i).equals(stage)) {
                selectedIndex = i;
                break;
            }
        }
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1, stages) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                View v = helper.getView(R.id.tv_name);
                ((TextView)v).setTag(item);
                // The text is set only inside this check, and the highlighted style is chosen by
                // comparing the row position with selectedIndex.
                if (v.getTag().equals(item)) {
                    ((TextView)v).setText(item);
                    if (selectedIndex == helper.getAdapterPosition()) {
                        ((TextView)v).setBackgroundResource(R.drawable.shape_blue_blue_round);
                        ((TextView)v).setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        ((TextView)v).setBackgroundResource(R.drawable.shape_blue_transport_round);
                        ((TextView)v).setTextColor(context.getResources().getColor(R.color.font_black_40));
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one stage can be chosen; notifyDataSetChanged repaints both the old and the
                // new highlighted cell.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        // Three cells per row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        stageList.setLayoutManager(manager);
        stageList.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Cancel breaks out to the shared dismiss. Confirm reports the stage when a listener exists
     * and then dismisses either way. Unknown ids return without closing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:

               break;
            case R.id.tv_confirm:

                if (stageListener != null) {
                    // A negative index leaves the dialog open with a toast, because return skips
                    // the dismiss below.
                    if (selectedIndex < 0) {
                        ToastUtils.show(context, context.getResources().getString(R.string.please_select_develop_stage));
                        return;
                    }
                    stageListener.onStageSelected(stages.get(selectedIndex));
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_develop_stage, container, false);
        // The window is kept in a field because onStart sizes it later.
        window = getDialog().getWindow();
        // The title feature has to be dropped before the view is attached to the window.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_view_amin);

        stageList = (RecyclerView) rootView.findViewById(R.id.rv_stage);

        initStageList();

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width can be set to full screen only once the dialog window is shown, so this happens in
        // onStart rather than onCreateView.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnStageSelectListener {
        void onStageSelected(String stage);
    }

}
