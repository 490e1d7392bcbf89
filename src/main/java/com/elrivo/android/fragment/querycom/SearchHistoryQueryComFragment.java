/*
 * Search-history and hot-word panel for SearchQueryComActivity: it keeps a newest-first list of
 * past search terms in a per-user SpUtils store and shows it in a RecyclerView, and it fills a
 * FlowLayout with hot words fetched by HotWordPresenter. onCreateView must run first, because it
 * binds the views, creates the presenter and builds the adapter. After that, each onResume reloads
 * the stored history and asks for hot words again. Tapping a history row or a hot word sends the
 * text to the activity through setSearchText and records it with addHistory. Removing one entry or
 * all entries goes through a confirmation dialog and then rewrites or clears the store.
 */
package com.elrivo.android.fragment.querycom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.querycom.SearchQueryComActivity;
import com.elrivo.android.bean.KeyWordBean;
import com.elrivo.android.interf.ContentView;
import com.elrivo.android.presenter.HotWordPresenter;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class SearchHistoryQueryComFragment extends Fragment implements ContentView {
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.lv_base)
    RecyclerView lvBase;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    /**
     * Backing list shared by reference with historyAdapter, so it is changed in place
     * (clear/addAll/add/remove) and never reassigned after initAdapter. Index 0 is the most recent
     * term.
     */
    public ArrayList<String> historyList;
    private BaseQuickAdapter<String, BaseViewHolder> historyAdapter;
    /**
     * Cast from getActivity() in onCreateView, so this fragment only works when hosted by
     * SearchQueryComActivity.
     */
    SearchQueryComActivity activity ;
    List<KeyWordBean.ListBean> hotWords;
    HotWordPresenter presenter;
    private Map<String,String>params;

    /**
     * Kept across view re-creation so the inflated layout, bindings and adapter are built once per
     * fragment instance.
     */
    protected View rootView;

    public SearchHistoryQueryComFragment() {
    }

    /**
     * Builds both lists and the adapter, so it must run after ButterKnife has bound lvBase. Each
     * row's delete icon opens a confirm dialog, and confirming removes the row at the holder's
     * current adapter position.
     */
    public void initAdapter() {

        hotWords=new ArrayList<>();
        historyList = new ArrayList<>();
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>
                (R.layout.item_qggcs_search_history_listview, historyList) {
            @Override
            protected void convert(final BaseViewHolder helper, final String item) {
                helper.setText(R.id.txt_title, item);
                helper.addOnClickListener(R.id.img_del);
                ((ImageView) helper.getView(R.id.img_del)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showConfirmDialog(getContext(), getContext().getString(R.string.activity_qggc_info_search11), getContext().getString(R.string.activity_qggc_info_search8), getContext().getString(R.string.sure), getContext().getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int index, Object data) {
                                removeHistory(helper.getAdapterPosition());
                                dialog.dismiss();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int index, Object data) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

        };
        // Picking an existing history entry does not move it to the top, because addHistory skips
        // items already in the list. It only re-saves the list.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                activity.setSearchText(historyList.get(position));
                addHistory(historyList.get(position));
            }
        });

        // Nested scrolling is turned off, presumably so the list scrolls with its surrounding
        // layout instead of on its own.
        lvBase.setNestedScrollingEnabled(false);
        lvBase.setLayoutManager(new LinearLayoutManager(getContext()));
        lvBase.setAdapter(historyAdapter);

    }

    /**
     * Removes the entry at pos, then saves a copy of the remaining list under the same key. For
     * example, ["b","a"] with pos 0 stores ["a"]. It then switches between the delete-all link and
     * the empty label based on the new size.
     */
    public void removeHistory(int pos) {

        historyList.remove(pos);
        // The store name includes the current user id, so each user has a separate history. For
        // example, user id 42 gives "SPKEY_FILE_SEARCH_QUERY_COM42".
        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_SEARCH_QUERY_COM" + TApplication.getCurrentUserId());
        ArrayList<String> newList = new ArrayList<>();
        for (int i = 0; i < historyList.size(); i++) {
            newList.add(i, historyList.get(i));
        }
        spUtils.put("SPKEY_VALUE_CONTENT", newList);

        if (historyList.size() <= 0) {
            tvDeleteAll.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        } else {
            tvDeleteAll.setVisibility(View.VISIBLE);
            tvNoRecord.setVisibility(View.GONE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onKeyWordLoaded(KeyWordBean bean) {
        if(bean!=null&&bean.getList()!=null) {
            hotWords.clear();
            hotWords.addAll(bean.getList());
            showHotWords(hotWords);
        }
    }

    /**
     * Puts a new term at the front and saves the whole list. A duplicate keeps its old position,
     * so adding "a" to ["b","a"] leaves ["b","a"]. No size limit is applied.
     */
    public void addHistory(String item) {
        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_SEARCH_QUERY_COM" + TApplication.getCurrentUserId());
        if (historyList.size() > 0 && historyList.contains(item)) {
        } else {
            historyList.add(0, item);
        }
        historyAdapter.notifyDataSetChanged();
        spUtils.put("SPKEY_VALUE_CONTENT", historyList);

    }

    public void showHotWords(List<KeyWordBean.ListBean>titles){
        // Clearing first keeps repeated loads from stacking duplicate chips, since hot words are
        // requested on every onResume.
        flowLayout.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            View  view = getActivity().getLayoutInflater().inflate(R.layout.item_hot_word_query_com, null, false);
            final TextView textView = (TextView) view.findViewById(R.id.tv_word);
            textView.setText(titles.get(i).getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read back from the TextView when tapped, and an empty hot-word
                    // name does nothing.
                    if(!TextUtils.isEmpty(textView.getText().toString())){
                        activity.setSearchText(textView.getText().toString());
                        addHistory(textView.getText().toString());
                    }
                }
            });
            flowLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Replaces historyList with the stored list. If nothing is stored, the current contents stay
     * as they are. The stored object is cast to ArrayList<String> without checking.
     */
    public void loadHistory() {

        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_SEARCH_QUERY_COM" + TApplication.getCurrentUserId());
        Object object = spUtils.get("SPKEY_VALUE_CONTENT");
        ArrayList<String> list = null;
        if (object != null) {
            list = (ArrayList<String>) object;
            historyList.clear();
            historyList.addAll(list);
        }
        historyAdapter.notifyDataSetChanged();


        if (historyList.size() <= 0) {
            tvDeleteAll.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        } else {
            tvDeleteAll.setVisibility(View.VISIBLE);
            tvNoRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(String error) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On later calls the cached view is returned. It is first detached from any old parent,
        // because Android will not attach a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_query_com_search_history, container,false);
            ButterKnife.bind(this, rootView);
            // The presenter is created and given this fragment as its view before any hot-word
            // request. onResume depends on this order.
            presenter=new HotWordPresenter();
            presenter.init();
            presenter.attachView(this);
            activity= (SearchQueryComActivity) getActivity();
            initAdapter();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against running before initAdapter, since loadHistory writes to the adapter and
        // the bound TextViews.
        if (historyAdapter != null) {
            loadHistory();
        }
        params=new HashMap<>();
        params.put("pageSize",String.valueOf(10));
        params.put("page",String.valueOf(100));
        presenter.requestHotWords(params);

    }


    @OnClick(R.id.tv_delete_all)
    public void onViewClicked() {
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.activity_qggc_info_search13), "是否清除全部搜索记录？", getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int index, Object data) {
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                SpUtils.getInstance("SPKEY_FILE_SEARCH_QUERY_COM" + TApplication.getCurrentUserId()).clear();
                tvDeleteAll.setVisibility(View.GONE);
                tvNoRecord.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        }, new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int index, Object data) {
                dialog.dismiss();
            }
        });
    }
}
