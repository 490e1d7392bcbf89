/*
 * Shows the current user's saved search history for the FLFG search and lets the user clear all of
 * it. The list is read from the SpUtils store named "SPKEY_FILE_SEARCH_FLFG" plus the user id,
 * under the key "SPKEY_VALUE_CONTENT". It is reloaded into a fresh list and adapter when the views
 * are first set up and again on every onResume, so returning to the screen shows what is currently
 * stored. The static instance set in createView lets other code reach the live fragment, for
 * example to call removeHistoryItem.
 */
package com.elrivo.android.fragment.searchflfg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.SearchHistoryAdapter;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.AutoSizeListView;

import java.util.ArrayList;

public class FlfgSearchHistoryragment extends BaseFragment {

    public AutoSizeListView listView;

    public TextView cleanText;
    public View historyView;
    public ImageView deleteAllButton;

    /**
     * Backs the adapter; loadHistory replaces this list and builds a new adapter on it, so the two
     * must always be replaced together.
     */
    public ArrayList<String> historyList = new ArrayList<>();
    public SearchHistoryAdapter adapter;

    //当前对象
    private static FlfgSearchHistoryragment instance;

    /**
     * Returns the fragment whose view was created most recently, or null if no view has been
     * created yet.
     */
    public static FlfgSearchHistoryragment initialize() {
        return instance;
    }

    public FlfgSearchHistoryragment() {
        // Required empty public constructor
    }

    @Override
    protected View createView() {
        instance = this;
        rootView = View.inflate(getActivity(), R.layout.fragment_search_history_index, null);
        return rootView;
    }

    /**
     * Removes the entry from the in-memory list only and hides the history section once the list
     * is empty; the stored preferences are left unchanged here.
     */
    public void removeHistoryItem(int position) {
        historyList.remove(position);
        if (historyList.size() <= 0) {
            historyView.setVisibility(View.GONE);
        } else {
            historyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // These views must be bound before initViews runs, because loadHistory uses listView and
        // historyView.
        listView = rootView.findViewById(R.id.lv_base);
        cleanText = rootView.findViewById(R.id.txt_clean);
        historyView = rootView.findViewById(R.id.view_history);
        deleteAllButton=rootView.findViewById(R.id.iv_delete_all);
    }

    @Override
    protected void initViews() {
        loadHistory();
    }

    @Override
    protected void initListeners() {
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the confirm listener clears the per-user
                // preference store, the list and the section, while cancel just closes the dialog.
                DialogUtils.showConfirmDialog(
                        getActivity(),
                        FlfgSearchHistoryragment.this.getString(R.string.activity_qggc_info_search6),
                        FlfgSearchHistoryragment.this.getString(R.string.activity_qggc_info_search7),
                        FlfgSearchHistoryragment.this.getString(R.string.sure),
                        FlfgSearchHistoryragment.this.getString(R.string.cancel),
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int action, Object o) {
                                dialog.dismiss();
                                SpUtils.getInstance("SPKEY_FILE_SEARCH_FLFG"
                                        + TApplication.getUserInfo().getUserId()).clear();
                                historyList.clear();
                                adapter.notifyDataSetChanged();
                                historyView.setVisibility(View.GONE);
                            }
                        },
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int action, Object o) {
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    /**
     * A new list and adapter are built on each call, so repeated loads never append to stale
     * entries.
     */
    public void loadHistory() {
        historyList = new ArrayList<>();
        adapter = new SearchHistoryAdapter(getActivity(), historyList, 3);
        listView.setAdapter(adapter);

        // The store is per user: the user id is appended to the file name, so each account has its
        // own history.
        SpUtils spUtils = SpUtils
                .getInstance("SPKEY_FILE_SEARCH_FLFG"
                        + TApplication.getUserInfo().getUserId());
        ArrayList<String> stringList = spUtils.getList("SPKEY_VALUE_CONTENT");
        for (int i = 0; i < stringList.size(); i++) {
            try {
                historyList.add(stringList.get(i));
            } catch (Exception e) {
                //存储的数据无法读取时清空记录
                spUtils.clear();
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // The section is hidden when nothing was loaded, so an empty history shows no header or
        // clear button.
        if (historyList.size() <= 0) {
            historyView.setVisibility(View.GONE);
        } else {
            historyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }
}
