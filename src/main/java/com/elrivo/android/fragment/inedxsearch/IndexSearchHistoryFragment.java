/*
 * Shows the current user's saved search keywords and a set of hot words inside
 * IndexSearchActivity. Keywords live in SpUtils under "SPKEY_FILE_SEARCH_INDEX" plus the user id.
 * loadHistory rebuilds the list and adapter on every resume, saveKeyword adds new keywords, and
 * removeKeyword and the delete-all dialog take them away. Hot words are shown first from a JSON
 * cache in a separate SpUtils file and then fetched through ApiService; a successful fetch
 * rewrites the cache and redraws the flow layout. Tapping a hot word passes it to the activity and
 * saves it as a keyword.
 */
package com.elrivo.android.fragment.inedxsearch;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.IndexSearchActivity;
import com.elrivo.android.adapter.SearchHistoryAdapter;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.HotWord;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.AutoSizeListView;

import io.reactivex.Observer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class IndexSearchHistoryFragment extends BaseFragment {

    public ArrayList<String> keywords;
    public SearchHistoryAdapter adapter;
    private static IndexSearchHistoryFragment instance;
    public AutoSizeListView listView;
    public ImageView deleteAllButton;
    public View historyView;
    private TextView emptyText;
    private IndexSearchActivity activity;
    public FlowLayout flowLayout;
    private ApiService hotWordRepository;
    private Gson gson;

    /**
     * Returns the fragment stored by the most recent createView, or null if none has been created
     * yet.
     */
    public static IndexSearchHistoryFragment initialize() {
        return instance;
    }

    @Override
    protected View createView() {
        instance = this;
        rootView = View.inflate(getActivity(), R.layout.fragment_search_history_index, null);
        // The cast requires an IndexSearchActivity host; the field is used later for the dialogs,
        // the adapter and the hot word views.
        activity = (IndexSearchActivity) getActivity();
        return rootView;
    }

    /**
     * Changes only the in-memory list, not storage. The index must be within the list's bounds,
     * and the delete-all icon is hidden once the list is empty.
     */
    public void removeKeyword(int index) {
        keywords.remove(index);
        if (keywords.size() <= 0) {
            deleteAllButton.setVisibility(View.GONE);
        } else {
            deleteAllButton.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds a keyword that is not already known. Storage gets the newest keyword first and at most
     * five entries, and the list on screen gets the keyword added at the top.
     */
    public void saveKeyword(String keyword) {

        SpUtils spUtils = SpUtils
                .getInstance("SPKEY_FILE_SEARCH_INDEX" + TApplication.getCurrentUserId());
        ArrayList<String> keywordsTemp = new ArrayList<>();

        boolean exist = false;
        // Copies keywords into keywordsTemp up to the first match; a match sets exist and nothing
        // is added or stored. Example: with keywords [a,b,c,d,e,f] and the new keyword g,
        // keywordsTemp becomes [g,a,b,c,d,e,f] and is cut to [g,a,b,c,d], while the screen list
        // holds all 7.
        for (int i = 0, len = keywords.size(); i < len; i++) {
            if (keywords.get(i).equals(keyword)) {
                exist = true;
                break;
            }

            // i always equals keywordsTemp's current size, so this appends.
            keywordsTemp.add(i, keywords.get(i));
        }

        if (!exist) {
            keywordsTemp.add(0, keyword);
            keywords.add(0, keyword);
            adapter.notifyDataSetChanged();

            // only the first five keywords are stored
            if (keywordsTemp.size() > 5) {
                // The copy keeps the entries readable while keywordsTemp is cleared and refilled
                // with its first five.
                ArrayList<String> keywordsTemp2 = (ArrayList<String>) keywordsTemp
                        .clone();
                keywordsTemp.clear();
                for (int i = 0; i < 5; i++) {
                    keywordsTemp.add(keywordsTemp2.get(i));
                }
            }
            // Storage is written only when the keyword was new.
            spUtils.putList("SPKEY_VALUE_CONTENT", keywordsTemp);
        }
    }

    public void showHotWords(final List<String> strings) {
        // Removing the old views first keeps the cached and then the fetched words from showing
        // twice.
        flowLayout.removeAllViews();
        for (int i = 0; i < strings.size(); i++) {
            View layout = activity.getLayoutInflater().inflate(R.layout.item_hot_word, null, false);
            final TextView textView = (TextView) layout.findViewById(R.id.tv_word);
            textView.setText(strings.get(i));
            // Each listener reads its own TextView, so a tap sends that word to the activity and
            // then to saveKeyword.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.setKeyword(textView.getText().toString());
                    saveKeyword(textView.getText().toString());
                }
            });
            flowLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void initData() {
        listView = (AutoSizeListView) rootView.findViewById(R.id.lv_base);
        deleteAllButton = (ImageView) rootView.findViewById(R.id.iv_delete_all);
        historyView = rootView.findViewById(R.id.view_history);
        flowLayout = (FlowLayout) rootView.findViewById(R.id.flowLayout);
        emptyText = (TextView) rootView.findViewById(R.id.tv_no_record);
        // The no-record text takes the list's place whenever the adapter is empty.
        listView.setEmptyView(emptyText);
        hotWordRepository = new ApiService();
        // Same file and key that onHotWords writes, so this reads the list saved by the last
        // successful fetch.
        SpUtils hwSp = SpUtils.getInstance(IndexSearchActivity.class.getSimpleName());
        gson = new Gson();
        String result = hwSp.getString(HotWord.class.getSimpleName(), "");
        // With no cache the flow layout stays empty until the network result arrives.
        if (!TextUtils.isEmpty(result)) {
            Type type = new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType();
            List<String> strings = gson.fromJson(result, type);
            showHotWords(strings);
        }
        // Runs after the cached words are shown, so they appear at once and are replaced when the
        // response comes.
        loadHotWords();
    }

    @Override
    protected void initListeners() {
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(activity,
                        getString(R.string.activity_qggc_info_search13),
                        getString(R.string.activity_qggc_info_search14),
                        getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {

                            @Override
                            public void onAction(CustomDialog dialog, int position, Object tag) {
                                dialog.dismiss();
                                // Uses the same per-user file as saveKeyword and loadHistory, so
                                // the confirm action removes the stored keywords before emptying
                                // the screen list.
                                SpUtils spUtils = SpUtils
                                        .getInstance("SPKEY_FILE_SEARCH_INDEX"
                                                + TApplication.getCurrentUserId());
                                spUtils.clear();
                                keywords.clear();
                                adapter.notifyDataSetChanged();
                                deleteAllButton.setVisibility(View.GONE);
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int position, Object tag) {
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initPresenter() {

    }

    public void loadHotWords() {
        HashMap<String, String> map = new HashMap<>();
        // The request runs on the io scheduler and its result arrives on the Android main thread,
        // where showHotWords may touch views.
        hotWordRepository.getNoticeHotWords(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    // Writes the word list as JSON in the List<String> form that initData parses,
                    // then redraws the hot words.
                    public void onHotWords(BaseModel<HotWord> hotWordBaseModel) {
                        SpUtils spUtils = SpUtils.getInstance(IndexSearchActivity.class.getSimpleName());
                        spUtils.putString(HotWord.class.getSimpleName(), gson.toJson(hotWordBaseModel.data.getList()));
                        showHotWords(hotWordBaseModel.data.getList());
                    }

                    // Errors are ignored, so any cached words stay on screen.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so each item is cast to BaseModel<HotWord> here.
                        onHotWords((BaseModel<HotWord>) o);
                    }
                });
    }

    /**
     * Makes a new keyword list and adapter on each call; saveKeyword, removeKeyword and the
     * delete-all dialog then work on these through the fields.
     */
    public void loadHistory() {
        keywords = new ArrayList<String>();
        adapter = new SearchHistoryAdapter(activity, keywords, 0x2);
        listView.setAdapter(adapter);
        SpUtils spUtils = SpUtils.getInstance("SPKEY_FILE_SEARCH_INDEX"
                + TApplication.getCurrentUserId());
        ArrayList<String> list = spUtils.getList("SPKEY_VALUE_CONTENT");
        for (int i = 0; i < list.size(); i++) {
            // If an entry cannot be added, the entries already copied stay, the stored file is
            // cleared and the loop stops.
            try {
                keywords.add(list.get(i));
            } catch (Exception e) {
                // stored data is not a list of strings, drop it
                spUtils.clear();
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // The delete-all icon shows only when at least one keyword is listed.
        if (keywords.size() <= 0) {
            deleteAllButton.setVisibility(View.GONE);
        } else {
            deleteAllButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }
}
