/*
 * Bottom-anchored single-choice list of investment options read from a string array and shown in a
 * vertical RecyclerView. The adapter's convert shows a check icon and blue text only on the row
 * whose position equals selectedPosition, and onItemClick stores the tapped position and redraws
 * the list so the check mark moves.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class InvestmentDialog extends DialogFragment implements BaseQuickAdapter.OnItemClickListener {
    private View rootView;
    private Window window;
    private Context context;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private List<String> items;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * -1 matches no row, so every row starts with its icon hidden and gray text.
     */
    private int selectedPosition = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_investment, container, false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_view_amin);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        items = Arrays.asList(context.getResources().getStringArray(R.array.investment_array));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_investment,items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView selectView = helper.getView(R.id.iv_select);
                TextView nameView = helper.getView(R.id.tv_name);
                nameView.setText(item);
                selectView.setTag(item);
                if (selectView.getTag().equals(item)){
                    // Both branches set the icon visibility and text color, since a recycled row
                    // would otherwise keep the look of the row it showed before.
                    if (selectedPosition == helper.getAdapterPosition()){
                        selectView.setVisibility(View.VISIBLE);
                        nameView.setTextColor(context.getResources().getColor(R.color.blue_2));
                    }else {
                        selectView.setVisibility(View.GONE);
                        nameView.setTextColor(context.getResources().getColor(R.color.font_black_30));
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        adapter.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width and content height, with the bottom gravity from onCreateView, place the list
        // along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        // Redraws every row so the previously checked row loses its icon.
        adapter.notifyDataSetChanged();
    }
}
