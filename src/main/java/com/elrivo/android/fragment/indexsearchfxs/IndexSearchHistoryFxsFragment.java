/*
 * Shows the current user's stored search history of notice items and lets the user wipe it after a
 * confirmation dialog. createView inflates the layout, initData looks up the list, the clean text
 * and the history container, and initListeners wires the clean action. initViews and every
 * onResume rebuild the list from SpUtils through initialize. The storage key joins a fixed prefix
 * with the user id, and the clean action and initialize build the same key, so a wipe empties
 * exactly what initialize reloads.
 */
package com.elrivo.android.fragment.indexsearchfxs;

import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.NoticeListAdapter;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.AutoSizeListView;

import java.util.ArrayList;

public class IndexSearchHistoryFxsFragment extends BaseFragment {

    public ArrayList<NoticeListBean> history = new ArrayList<>();
    public NoticeListAdapter adapter;
    private static IndexSearchHistoryFxsFragment instance;
    public AutoSizeListView listView;
    public TextView cleanText;
    public View historyView;

    @Override
    protected View createView() {
        instance = this;
        rootView = View.inflate(getActivity(), R.layout.fragment_search_history_index, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // Reads from rootView, so it needs createView to have run; the three views found here are
        // used later by initListeners and initialize.
        listView = (AutoSizeListView) rootView.findViewById(R.id.lv_base);
        cleanText = (TextView) rootView.findViewById(R.id.txt_clean);
        historyView = rootView.findViewById(R.id.view_history);
    }

    @Override
    protected void initListeners() {

        cleanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.activity_qggc_info_search6),
                        getString(R.string.activity_qggc_info_search7),
                        getString(R.string.sure), getString(R.string.cancel),
                        new CustomDialog.ButtonClickListener() {

                            @Override
                            public void onAction(CustomDialog dialog, int position,
                                                 Object tag) {
                                dialog.dismiss();
                                // Same per-user key that initialize builds, so after this clear
                                // the next reload finds nothing stored.
                                SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_SEARCH_INDEX_FXS" + TApplication.getUserInfo().getUserId());
                                spUtils.clear();
                                // The in-memory list is also cleared, and the adapter told so.
                                history.clear();
                                adapter.notifyDataSetChanged();
                                // Hides the history block, matching the empty case in initialize.
                                historyView.setVisibility(View.GONE);
                            }
                        }, new CustomDialog.ButtonClickListener() {

                            @Override
                            public void onAction(CustomDialog dialog, int position,
                                                 Object tag) {
                                dialog.dismiss();
                            }
                        });
            }
        });

    }

    @Override
    protected void initViews() {
        initialize();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Makes a fresh list and adapter on each call instead of reusing the old ones, then copies the
     * stored entries in. The clean listener reaches history and adapter through the fields, so it
     * always acts on the pair made by the latest call.
     */
    public void initialize() {

        history = new ArrayList<NoticeListBean>();
        adapter = new NoticeListAdapter(getActivity(), history, 0x2);
        listView.setAdapter(adapter);
        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_SEARCH_INDEX_FXS"
                + TApplication.getUserInfo().getUserId());
        ArrayList<NoticeListBean> list = spUtils
                .getList("SPKEY_VALUE_CONTENT");
        for (int i = 0; i < list.size(); i++) {
            history.add(list.get(i));
        }
        adapter.notifyDataSetChanged();
        // The container follows the entry count: 0 entries hides it, 3 entries show it.
        if (history.size() <= 0) {
            historyView.setVisibility(View.GONE);
        } else {
            historyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reloads on every resume, so history written while this fragment was off screen appears when
     * it returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        initialize();
    }
}
