/*
 * Bottom-sheet dialog offering three search modes in a three-column grid, with two hint texts, and
 * reporting the chosen mode as a numeric code through a CancelQueryListener. The mode is tracked
 * twice: mode holds the code that is reported and selectedIndex the grid position that is
 * highlighted. The switches in initView and in the click handler keep the two in step. onAttach
 * stores the context, onCreateView finds the views and calls initView, and onStart widens the
 * window saved in onCreateView.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class SearchModeDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Window window;

    private Context context;
    private List<String> modes;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private CancelQueryListener listener;
    /**
     * 30 is the code for the first entry, so a dialog shown without setMode starts on position 0.
     */
    private int mode = 30;
    /**
     * Stays at its default 0 until initView maps mode onto a position.
     */
    private int selectedIndex;

    RecyclerView modeList;
    TextView tipsView01;
    TextView tipsView02;

    String tips1 = "系统智能分词，扩大搜索范围。如搜索：";
    String tips2 = "系统自动匹配关键词的近义词，扩大搜索范围。如搜索：";

    public void initView() {
        // Only the phrase shared by both hints is recoloured. It is replaced by the output of
        // StringUtils.toColorHtml with gray #999999, and the whole string is then parsed as HTML.
        Spanned tipsText1 = Html.fromHtml(tips1.replace("如搜索：", StringUtils.toColorHtml("如搜索：", "#999999")));
        Spanned tipsText2 = Html.fromHtml(tips2.replace("如搜索：", StringUtils.toColorHtml("如搜索：", "#999999")));
        tipsView01.setText(tipsText1);
        tipsView02.setText(tipsText2);

        modes = Arrays.asList(context.getResources().getStringArray(R.array.search_mode_arr));

        // mode codes 30, 10, 20 map to list positions 0, 1, 2
        switch (mode) {
            case 30:
                selectedIndex = 0;
                break;
            case 10:
                selectedIndex = 1;
                break;
            case 20:
                selectedIndex = 2;
                break;
            // An unrecognised code leaves selectedIndex where it was, 0 on first show. mode keeps
            // the value passed to setMode, and that value is still what confirm reports.
            default:break;
        }
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1, modes) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                final TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setTag(item);
                if (tv_name.getTag().equals(item)) {
                    tv_name.setText(item);
                    if (selectedIndex == helper.getAdapterPosition()) {
                        tv_name.setBackgroundResource(R.drawable.shape_blue_blue_round);
                        tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        tv_name.setBackgroundResource(R.drawable.shape_blue_transport_round);
                        tv_name.setTextColor(context.getResources().getColor(R.color.font_black_40));
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0, 1 and 2 map back to codes 30, 10 and 20, the reverse of the switch
                // in initView; e.g. tapping the third cell sets mode to 20.
                selectedIndex = position;
                switch (position) {
                    case 0:
                        mode = 30;
                        break;
                    case 1:
                        mode = 10;
                        break;
                    case 2:
                        mode = 20;
                        break;
                    default:break;
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Three columns put the three modes on one row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        modeList.setLayoutManager(manager);
        modeList.setAdapter(adapter);
    }

    /**
     * Must be called before the view is created, because initView reads mode only once.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnSelectListener(CancelQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because initView and onClick use it. onAttach runs before onCreateView, so it is
        // set in time.
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    if (selectedIndex < 0) {
                        ToastUtils.show(context, context.getResources().getString(R.string.please_select_search_mode));
                        return;
                    }
                    // The reported value is the numeric code as a string, e.g. "10" for the second
                    // cell, not the displayed label.
                    listener.onResult(String.valueOf(mode));
                }
                // fall through: close after confirming
            case R.id.tv_cancel://取消
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_search_mode, container, false);

        //去除自带的title
        window = getDialog().getWindow();
        // Has to come before the dialog's content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //去除白色背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置Dialog显示在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置Dialog动画
        window.setWindowAnimations(R.style.popuwindow_view_amin);

        modeList = (RecyclerView)rootView.findViewById(R.id.rv_mode);
        tipsView01 = (TextView)rootView.findViewById(R.id.tv_tips_01);
        tipsView02 = (TextView)rootView.findViewById(R.id.tv_tips_02);
        initView();
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置Dialog宽度占满屏幕
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
