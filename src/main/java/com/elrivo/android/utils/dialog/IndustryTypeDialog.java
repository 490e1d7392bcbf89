/*
 * Bottom-anchored multi-select grid of industry types read from a string array. The choice is kept
 * as one comma-separated string in selected, where the "全部" entry excludes all others; each tap
 * rewrites that string and passes it to CheckGridAdapter so the grid redraws its checks. The sure
 * button hands the string to the callback and cancel dismisses, with both buttons wired through
 * the generated ViewBinding class.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.adapter.CheckGridAdapter;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 行业类型选择弹窗的dialog
 */
public class IndustryTypeDialog extends DialogFragment {
    private Context context;
    View rootView;
    @BindView(R.id.gridview)
    GridView gridview;
    /**
     * Comma-separated chosen names with no leading comma, for example "A,B"; an empty string means
     * nothing is chosen, and it starts with only "全部".
     */
    private String selected = "全部";
    ArrayList<String> industries;
    public IndustryTypeDialog.OnIndustrySureListener callback;
    CheckGridAdapter adapter;

    public void setCallback(IndustryTypeDialog.OnIndustrySureListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Sure with an empty selection shows a toast and returns; otherwise it calls onSure and falls
     * into default, so only the cancel button dismisses here.
     */
    @OnClick({R.id.btn_cancle, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                this.dismiss();
                break;
            case R.id.btn_sure:
                if (this.callback != null) {
                    if (TextUtils.isEmpty(this.selected)) {
                        ToastUtils.show(this.context, this.context.getResources().getString(R.string.please_select_industry_type));
                        return;
                    }

                    this.callback.onSure(this.selected);
                }
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_industry_type, container, false);
        ButterKnife.bind(this, this.rootView);
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        String[] str_array = this.context.getResources().getStringArray(R.array.industry_type);
        // Copied into an ArrayList so the click handler can read the tapped name by position.
        this.industries = new ArrayList();

        for(int i = 0; i < str_array.length; ++i) {
            this.industries.add(str_array[i]);
        }

        this.adapter = new CheckGridAdapter(this.context, this.industries, this.selected);
        this.gridview.setAdapter(this.adapter);
        this.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String)IndustryTypeDialog.this.industries.get(position);
                // Tapping any entry other than "全部" first strips "全部" from selected, so choosing a
                // specific industry drops the all choice.
                if (!name.equals("全部")) {
                    IndustryTypeDialog.this.selected = IndustryTypeDialog.this.selected.replace("全部", "");//首先去掉元素中所有的“全部”这两个字

                    // Two or more names: the tapped name is toggled. Example: selected "A,B", tap
                    // B, list becomes [A], rebuilt as ",A", and replaceFirst removes the leading
                    // comma to give "A"; tapping C instead gives "A,B,C".
                    if (IndustryTypeDialog.this.selected.contains(",")) {   //用“,”分割后的字符串有两个及以上的元素
                        ArrayList<String> temList = StringUtils.toList(IndustryTypeDialog.this.selected.split(","));
                        // Removes one empty piece, such as the one left when "全部" was stripped
                        // from the front, e.g. "全部,A" becomes ",A" and splits to ["", "A"].
                        temList.remove("");
                        if (temList.contains(name)) {  //元素是否包含该职业选项
                            temList.remove((String)IndustryTypeDialog.this.industries.get(position));   //包含就去掉
                            IndustryTypeDialog.this.selected = "";
                            for(int i = 0; i < temList.size(); ++i) {
                                IndustryTypeDialog.this.selected = IndustryTypeDialog.this.selected + "," + (String)temList.get(i);
                            }

                            IndustryTypeDialog.this.selected = IndustryTypeDialog.this.selected.replaceFirst(",", "");
                        } else {
                            // Drops the leading comma left by stripping "全部", e.g. ",A" becomes
                            // "A", before the tapped name is appended.
                            if (IndustryTypeDialog.this.selected.startsWith(",")) {
                                IndustryTypeDialog.this.selected = IndustryTypeDialog.this.selected.substring(1);
                            }

                            IndustryTypeDialog.this.selected = IndustryTypeDialog.this.selected + "," + (String)IndustryTypeDialog.this.industries.get(position);
                        }
                    } else if (StringUtils.isEmpty(IndustryTypeDialog.this.selected)) {
                        // No names yet: the tapped name becomes the only choice.
                        IndustryTypeDialog.this.selected = name;
                    } else if (IndustryTypeDialog.this.selected.equals(name)) {
                        // The only chosen name was tapped again, so it is toggled off and nothing
                        // remains chosen.
                        IndustryTypeDialog.this.selected = "";
                    } else {
                        // One different name is chosen, so the tapped one is appended, e.g. "A"
                        // plus B gives "A,B".
                        IndustryTypeDialog.this.selected = IndustryTypeDialog.this.selected + "," + name;
                    }
                } else if (IndustryTypeDialog.this.selected.contains("全部")) {
                    IndustryTypeDialog.this.selected = "";
                } else {
                    IndustryTypeDialog.this.selected = "全部";
                }

                // The adapter always receives the whole selection string after each tap, so it can
                // redraw every check mark from it.
                IndustryTypeDialog.this.adapter.setCheckData(IndustryTypeDialog.this.selected);
            }
        });
        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = this.getDialog().getWindow();
        // Styling and layout are both applied in onStart, when the dialog's window is about to be
        // shown.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setWindowAnimations(R.style.popuwindow_view_amin);
    }

    public interface OnIndustrySureListener {
        void onSure(String selected);
    }
}
