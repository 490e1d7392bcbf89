/*
 * Shows a bottom dialog listing project types as expandable sections, where the user may tick up
 * to 20 entries across all sections and confirm them as a map from a per-section key to
 * comma-joined names. A caller may pass earlier results through setItems before the dialog is
 * shown. Ticks are then made on a copy held in items2, so the caller's lists keep their state if
 * the dialog is cancelled. onAttach supplies the context, onCreateView styles the window and calls
 * initSections to build one section per list, row clicks toggle an entry's select flag, and
 * onClick turns items2 into the map handed to the listener.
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

import com.elrivo.android.R;
import com.elrivo.android.bean.ExpandableTypeSection;
import com.elrivo.android.bean.ExpandableTypeSection.ItemEntry;
import com.elrivo.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * 用途: 项目类型弹窗
 */
public class ProjectTypeDialog extends DialogFragment implements View.OnClickListener {
    private Context context;
    private View view;
    /**
     * Lists passed in through setItems, one inner list per section; null means initSections builds
     * the sections from string resources.
     */
    private List<List<ItemEntry>> items;
    /**
     * Lists the sections are bound to, and the lists that clicks, countSelected and confirm read;
     * a copy of items after setItems, or the very same lists as items when they are built from
     * resources.
     */
    private List<List<ItemEntry>> items2;
    private RecyclerView recyclerView;
    /**
     * Section titles from R.array.exclusive_project_type, paired by index with resArrays and, on
     * confirm, with the key switch in onClick.
     */
    private String[] titles;
    /**
     * Resource array of entry names for each section, in title order; index i supplies the entries
     * for titles[i].
     */
    private int[] resArrays = new int[]{
            R.array.office_building,
            R.array.apartment,
            R.array.infrastructure,
            R.array.education_base,
            R.array.gardens,
            R.array.entertainment,
            R.array.industry,
            R.array.warehousing_logistics,
            R.array.medical_facilities,
            R.array.hotel,
            R.array.convention_and_exhibition_center,
            R.array.judicial,
            R.array.public_facilities,
            R.array.parking_lot,
            R.array.traffic_hub,
    };
    private SectionedRecyclerViewAdapter adapter;
    private Window window;
    private OnProjectTypesSelectedListener listener;

    /**
     * Builds the adapter afresh on each call, adds one ExpandableTypeSection per section, then
     * installs it with a linear layout, so context and recyclerView must already be set.
     */
    public void initSections() {
        adapter = new SectionedRecyclerViewAdapter();

        titles = context.getResources().getStringArray(R.array.exclusive_project_type);
        //若没有项目类型数据，则初始化
        if (null == items) {
            items = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                List<ItemEntry> sectionItems = new ArrayList<>();
                // Entries start unselected, one per string in this section's resource array.
                String[] itemArrays = context.getResources().getStringArray(resArrays[i]);
                for (int j = 0; j < itemArrays.length; j++) {
                    ItemEntry itemEntry = new ItemEntry();
                    itemEntry.name = itemArrays[j];
                    sectionItems.add(itemEntry);
                }
                items.add(sectionItems);

                ExpandableTypeSection section = new ExpandableTypeSection(titles[i], sectionItems);
                section.setAdapter(adapter);
                section.setOnItemClickListener(new ExpandableTypeSection.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ItemEntry item = sectionItems.get(position);
                        boolean select = false;
                        // Unticking is always allowed; ticking is checked against the 20-entry
                        // limit, and at the limit a toast shows and the entry is left unchanged.
                        if (item.select) {
                            select = false;
                        } else {
                            // countSelected walks items2, the lists the sections are bound to.
                            if (countSelected() >= 20) {
                                ToastUtils.show(context, "最多只能选择20个");
                                return;
                            }
                            select = true;
                        }
                        item.select = select;
                        sectionItems.set(position, item);
                        // Redraws every section so the new tick state shows.
                        adapter.notifyDataSetChanged();
                    }
                });
                adapter.addSection(section);
            }
            // Points items2 at the lists just built, so countSelected and onClick see the ticks
            // made through sectionItems; this runs before any row can be clicked.
            items2 = items;
        } else {
            // Rebuilds sections from the copied lists and takes titles by the same index, so
            // items2 must not hold more sections than titles has entries.
            for (int i = 0; i < items2.size(); i++) {
                // Copy of the loop index for the anonymous listener, which can only capture
                // effectively final locals.
                final int capturedIndex = i;
                ExpandableTypeSection section = new ExpandableTypeSection(titles[i], items2.get(i));
                section.setAdapter(adapter);
                section.setOnItemClickListener(new ExpandableTypeSection.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Looks the entry up in items2 when the click happens, with the same
                        // toggle and 20-entry limit as the branch above.
                        ItemEntry item = items2.get(capturedIndex).get(position);
                        boolean select = false;
                        if (item.select) {
                            select = false;
                        } else {
                            if (countSelected() >= 20) {
                                ToastUtils.show(context, "最多只能选择20个");
                                return;
                            }
                            select = true;
                        }
                        item.select = select;
                        items2.get(capturedIndex).set(position, item);
                        adapter.notifyDataSetChanged();
                    }
                });
                adapter.addSection(section);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Counts selected entries in every section of items2. For example, 3 selected in one section
     * and 2 in another gives 5.
     */
    private int countSelected() {
        int selectCount = 0;
        for (int i = 0; i < items2.size(); i++) {
            List<ItemEntry> sectionItems = items2.get(i);
            for (int j = 0; j < sectionItems.size(); j++) {
                boolean select = sectionItems.get(j).select;
                if (select) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    public void setListener(OnProjectTypesSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes lists from an earlier onSelected, or null to start fresh; must be called before the
     * view is created, since initSections reads items then.
     */
    public void setItems(List<List<ItemEntry>> items) {
        this.items = items;
        if (items != null) {
            // 复制一份选择状态
            items2 = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                List<ItemEntry> chooseSection = items.get(i);

                List<ItemEntry> sectionItems = new ArrayList<>();
                for (int j = 0; j < chooseSection.size(); j++) {
                    ItemEntry choose = chooseSection.get(j);
                    // Each entry is a new ItemEntry with only name and select copied, so ticks
                    // made in the dialog never reach the caller's objects.
                    ItemEntry itemEntry = new ItemEntry();
                    boolean select = choose.select;
                    String name = choose.name;
                    itemEntry.select = select;
                    itemEntry.name = name;
                    sectionItems.add(itemEntry);
                }
                items2.add(sectionItems);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for resource lookups and toasts; initSections depends on it, so the dialog must be
        // attached before its view is built.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel goes straight to dismiss without calling the listener, so ticks made in
            // items2 are dropped with the dialog.
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                // Gets one entry per section that has at least one tick; sections without ticks
                // get no key.
                Map<String, String> map = new HashMap<>();

                for (int i = 0; i < items2.size(); i++) {
                    List<ItemEntry> chooseSection = items2.get(i);
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < chooseSection.size(); j++) {
                        ItemEntry item = chooseSection.get(j);
                        if (item.select) {
                            // Each ticked name gets a trailing comma: with entries A and B ticked
                            // the builder holds "A,B," and the substring below trims it to "A,B".
                            builder.append(item.name + ",");
                        }
                    }
                    if (builder.length() > 0) {
                        String name = builder.substring(0, builder.length() - 1);

                        String key = null;
                        // Maps the section index to its request key; the index order must match
                        // titles and resArrays, and an index past 14 has no key, so continue moves
                        // on to the next section.
                        switch (i) {
                            case 0:
                                key = "xzl";
                                break;
                            case 1:
                                key = "zzl";
                                break;
                            case 2:
                                key = "jcss";
                                break;
                            case 3:
                                key = "jyjyfjd";
                                break;
                            case 4:
                                key = "yllh";
                                break;
                            case 5:
                                key = "wykl";
                                break;
                            case 6:
                                key = "gongye";
                                break;
                            case 7:
                                key = "ccwl";
                                break;
                            case 8:
                                key = "yyjqtylss";
                                break;
                            case 9:
                                key = "jiudian";
                                break;
                            case 10:
                                key = "hzzx";
                                break;
                            case 11:
                                key = "sifa";
                                break;
                            case 12:
                                key = "gyss";
                                break;
                            case 13:
                                key = "tcc";
                                break;
                            case 14:
                                key = "jtsn";
                                break;
                            default:
                                continue;
                        }
                        map.put(key, name);
                    }
                }
                // With no ticks in any section, a toast asks for a choice and the dialog stays
                // open.
                if(map.size()<=0){
                    ToastUtils.show(context, context.getResources().getString(R.string.please_select_project_type2_));
                    return;
                }

                if (listener != null) {
                    // Passes the map and items2, which a caller can hand back through setItems to
                    // restore the ticks next time.
                    listener.onSelected(map, items2);
                }
                break;
            default:
                // Other view ids return without dismissing.
                return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_project_type, container, false);

        // The window is set up here, before DialogFragment adds the content, because
        // requestFeature must be called before content is added; the field is reused in onStart.
        window = getDialog().getWindow();
        // 去掉标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 设置背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置动画
        window.setWindowAnimations(R.style.popuwindow_view_amin);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_stage);

        initSections();

        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart() has shown the dialog, so the full-width, wrap-height layout
        // is applied to the visible window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the key-to-names map and the lists holding every entry with its tick state.
     */
    public interface OnProjectTypesSelectedListener {
        void onSelected(Map<String, String> map, List<List<ItemEntry>> items);
    }
}
