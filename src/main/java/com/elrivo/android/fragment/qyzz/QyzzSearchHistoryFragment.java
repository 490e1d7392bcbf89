/*
 * Shows two search-history tabs for the qualification search and lets the user clear whichever tab
 * is active. The left tab lists keyword strings from a per-user preference file through a
 * SearchHistoryAdapter that loadHistory rebuilds. The right tab parses a per-user JSON list of
 * EnterpriseQualification from the default store and shows it through an EmptyResultAdapter.
 * historyKeywords, historyAdapter and the history container are shared by the tab switch, the
 * clean dialog and removeHistoryAt. createView stores the newest instance in a static field, which
 * initialize returns.
 */
package com.elrivo.android.fragment.qyzz;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.EmptyResultAdapter;
import com.elrivo.android.adapter.SearchHistoryAdapter;
import com.elrivo.android.bean.EnterpriseQualification;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.AutoSizeListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QyzzSearchHistoryFragment extends BaseFragment {

    /**
     * Set only in createView, so initialize returns null until a view has been created, and after
     * that the most recently created fragment.
     */
    private static QyzzSearchHistoryFragment instance;

    public View historyContainer;

    public AutoSizeListView listView;
    public TextView cleanText;

    public RadioGroup searchRadioGroup;

    /**
     * loadHistory replaces this list on each load, while removeHistoryAt and the clean action
     * change it in place.
     */
    public ArrayList<String> historyKeywords = new ArrayList<>();
    public SearchHistoryAdapter historyAdapter;

    public static QyzzSearchHistoryFragment initialize() {
        return instance;
    }

    @Override
    protected View createView() {
        instance = this;
        rootView = View.inflate(getActivity(), R.layout.fragment_search_history, null);
        return rootView;
    }

    /**
     * Removes by index, so position must lie in 0..size-1 or ArrayList throws
     * IndexOutOfBoundsException; for example, removing index 0 from a one-item list leaves size 0
     * and hides the container.
     */
    public void removeHistoryAt(int position) {
        historyKeywords.remove(position);
        if(historyKeywords.size() <= 0) {
            historyContainer.setVisibility(View.GONE);
        }else {
            historyContainer.setVisibility(View.VISIBLE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // loadHistory and the listeners use the views looked up here, so this lookup must run
        // before either of them.
        searchRadioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup_search);

        listView = (AutoSizeListView) rootView.findViewById(R.id.lv_base);
        cleanText = (TextView) rootView.findViewById(R.id.txt_clean);
        historyContainer = rootView.findViewById(R.id.view_history);
    }

    @Override
    protected void initListeners() {
        searchRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reuses the adapter built by loadHistory instead of reading storage again, so
                // this tab shows the in-memory keyword list.
                if (R.id.radio_btn_left == checkedId) {
                    listView.setAdapter(historyAdapter);
                    historyAdapter.setEditable(true);

                    if(historyKeywords.size() <= 0) {
                        historyContainer.setVisibility(View.GONE);
                    }else {
                        historyContainer.setVisibility(View.VISIBLE);
                    }
                }else if(R.id.radio_btn_right == checkedId) {
                    // The JSON is read from the default store under a per-user key; a null or
                    // empty value leaves qyzzs empty, so this tab still gets an adapter.
                    String json = SpUtils.getInstance(hostActivity).get("SPKEY_FILE_QYZZ_SEARCH_HISTORY" + TApplication.getUserInfo().getUserId());
                    ArrayList<EnterpriseQualification> qyzzs = new ArrayList<>();
                    if (!TextUtils.isEmpty(json)) {
                        Type type = new com.google.gson.reflect.TypeToken<List<EnterpriseQualification>>() {
                        }.getType();
                        Gson jsonParser = new Gson();
                        // Gson parses into a List through the TypeToken; a null result is skipped
                        // and the tab shows an empty list.
                        List<EnterpriseQualification> nQualifications = (List<EnterpriseQualification>) jsonParser.fromJson(json, type);
                        if (nQualifications != null) {
                            qyzzs.addAll(nQualifications);
                        }
                    }
                    EmptyResultAdapter adapter = new EmptyResultAdapter(getActivity(), qyzzs, 1);
                    listView.setAdapter(adapter);

                    if(historyKeywords.size() <= 0) {
                        historyContainer.setVisibility(View.GONE);
                    }else {
                        historyContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        cleanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialog buttons dismiss it, but only the confirm action deletes anything.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.activity_qggc_info_search6),
                        getString(R.string.activity_qggc_info_search7),
                        getString(R.string.sure), getString(R.string.cancel),
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int which, Object tag) {
                                dialog.dismiss();
                                // Clears only the store behind the checked tab: the left branch
                                // wipes the whole keyword preference file and the in-memory list,
                                // and the right branch writes null for the JSON key and binds an
                                // empty adapter.
                                if (R.id.radio_btn_left == searchRadioGroup.getCheckedRadioButtonId()) {
                                    SpUtils.getInstance("SPKEY_FILE_QYZZ_SEARCH" + TApplication.getUserInfo().getUserId()).clear();
                                    historyKeywords.clear();
                                    historyAdapter.notifyDataSetChanged();
                                }else {
                                    // The entries live in the default store, where the entry tab reads them.
                                    SpUtils.getInstance(hostActivity).put("SPKEY_FILE_QYZZ_SEARCH_HISTORY" + TApplication.getUserInfo().getUserId(), null);
                                    EmptyResultAdapter adapter = new EmptyResultAdapter(getActivity(), new ArrayList<>(), 1);
                                    listView.setAdapter(adapter);
                                }
                                // Hidden in both branches because the active tab has just been
                                // emptied.
                                historyContainer.setVisibility(View.GONE);
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int which, Object tag) {
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    @Override
    protected void initViews() {
        // Loads the keywords as soon as the views are set up, so the left tab has data before any
        // tab change.
        loadHistory();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Builds a fresh list from the per-user keyword file and casts each stored entry to String, so
     * a non-String entry throws ClassCastException. A new adapter is bound on every call, and the
     * container is visible only when at least one keyword was loaded.
     */
    public void loadHistory() {
        // 刷新历史搜索数据
        this.historyKeywords = new ArrayList<>();
        ArrayList<Object> localHistoryKeywords = SpUtils.getInstance("SPKEY_FILE_QYZZ_SEARCH" + TApplication.getUserInfo().getUserId()).getList("SPKEY_VALUE_CONTENT");
        for(int i = 0; i < localHistoryKeywords.size(); i++) {
            historyKeywords.add((String) localHistoryKeywords.get(i));
        }
        historyAdapter = new SearchHistoryAdapter(getActivity(), historyKeywords, 1);
        listView.setAdapter(historyAdapter);
        if(historyKeywords.size() <= 0) {
            historyContainer.setVisibility(View.GONE);
        }else {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }
}
