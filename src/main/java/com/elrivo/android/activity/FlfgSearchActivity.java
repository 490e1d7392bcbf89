/*
 * Drives a keyword search screen that swaps a history fragment (index 0) and a result fragment
 * (index 1) in one container. A search started from the keyboard's search action or the search
 * button adds a new keyword to the head of the history fragment's list. It then saves at most five
 * entries under a store name that includes the current user id, and shows or refreshes the
 * results. searchKeyword runs a search on a given keyword without saving it. The latest instance
 * is kept in a static field, which reloadPage and getActivity return.
 */
package com.elrivo.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.fragment.searchflfg.FlfgSearchHistoryragment;
import com.elrivo.android.fragment.searchflfg.FlfgSearchResultFragment;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FlfgSearchActivity extends BaseActivity {

    private ImageView backButton;
    public EditText searchInput;
    private ImageView clearButton;
    private TextView searchButton;

    private FlfgSearchHistoryragment historyFragment;
    private FlfgSearchResultFragment resultFragment;
    /**
     * A fragment's position in this list is the index passed to showFragment: 0 is history and 1
     * is results.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the fragment on screen. It stays -1 until the first showFragment call, and the
     * back-stack handling depends on that.
     */
    private int currentIndex = -1;


    /**
     * Set to the activity in initViews, and returned by reloadPage and getActivity.
     */
    private static FlfgSearchActivity instance;


    /**
     * Called from loadData; builds both fragments once and shows history first.
     */
    private void initFragments() {
        historyFragment = new FlfgSearchHistoryragment();
        resultFragment = new FlfgSearchResultFragment();
        fragments.add(historyFragment);
        fragments.add(resultFragment);
        showFragment(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flfg_search;
    }

    /**
     * Does nothing when the requested fragment is already shown. The first switch, made while
     * currentIndex is -1, replaces the container without a back-stack entry. Later switches pop
     * back to the entry named after the target index, if there is one, and push a new entry with
     * that name. Showing results also calls refreshList. Exceptions are caught and printed, so an
     * index outside 0 and 1 leaves currentIndex unchanged.
     */
    public void showFragment(int fragmentIndex) {
        try {
            if (currentIndex == fragmentIndex) {
                return;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.view_parent, fragments.get(fragmentIndex));
            if (currentIndex != -1) {
                getSupportFragmentManager().popBackStack(String.valueOf(fragmentIndex), 0);
                fragmentTransaction.addToBackStack(String.valueOf(fragmentIndex));
            }
            fragmentTransaction.commitAllowingStateLoss();
            currentIndex = fragmentIndex;
            if (fragmentIndex == 1) {
                resultFragment.refreshList();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Runs a search for a keyword chosen elsewhere without adding it to history. An empty keyword
     * only clears the field. Otherwise the results fragment is shown when history is on screen, or
     * the results are refreshed directly.
     */
    public void searchKeyword(String keyword) {
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        KeyboardUtils.hideSoftInput(searchInput, this);
        if (!StringUtils.isEmpty(searchInput.getText().toString())) {
            if (currentIndex == 0) {
                showFragment(1);
                return;
            }
            resultFragment.refreshList();
        }
    }

    @Override
    protected void initViews() {
        instance = this;
        searchButton = (TextView) findViewById(R.id.txt_search);
        backButton = (ImageView) findViewById(R.id.img_left);
        clearButton = (ImageView) findViewById(R.id.img_clean);
        searchInput = (EditText) findViewById(R.id.edit_search);
        // The search action is requested so the handler below receives it, and an Enter key event
        // is accepted as well.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideSoftInput(searchInput, FlfgSearchActivity.this);
                    // An empty query only shows a toast, and the event still counts as handled.
                    if (StringUtils.isEmpty(searchInput.getText().toString())) {
                        ToastUtils.show(
                                FlfgSearchActivity.this, "请输入关键字！");
                        return true;
                    }
                    // History is stored per user, because the store name ends with the current
                    // user's id.
                    SpUtils sp = SpUtils.getInstance("SPKEY_FILE_SEARCH_FLFG" + TApplication.getUserInfo().getUserId());
                    ArrayList<Object> values = new ArrayList<>();
                    boolean exists = false;
                    // Copies the in-memory history into values until the typed keyword is found.
                    // If the keyword is already present, nothing is saved or reordered: searching
                    // b again with history a,b,c leaves a,b,c.
                    for (int i1 = 0; i1 < historyFragment.historyList.size(); i1++) {
                        if (historyFragment.historyList.get(i1).equals(searchInput.getText().toString())) {
                            exists = true;
                            break;
                        }
                        values.add(i1, historyFragment.historyList.get(i1));
                    }
                    if (!exists) {
                        // A new keyword goes first in both the saved list and the in-memory
                        // list. Saving keeps only the first 5 entries. For example, saved history
                        // a,b,c,d,e plus a new keyword f is stored as f,a,b,c,d.
                        values.add(0, searchInput.getText().toString());
                        historyFragment.historyList.add(0, searchInput.getText().toString());
                        historyFragment.adapter.notifyDataSetChanged();
                        if (values.size() > 5) {
                            ArrayList backups = (ArrayList) values.clone();
                            values.clear();
                            for (int i1 = 0; i1 < 5; i1++)
                                values.add(backups.get(i1));
                        }
                        sp.putList("SPKEY_VALUE_CONTENT", values);
                    }
                    // From history the results fragment is shown, which refreshes it; otherwise
                    // the results on screen are refreshed in place.
                    if (currentIndex == 0)
                        showFragment(1);
                    else
                        resultFragment.refreshList();
                    return true;
                }
                // Other editor actions are left to default handling.
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        initFragments();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Back is consumed on both press and release, so default back handling, including any fragment
     * back stack, never runs. The activity finishes only on the first press, not on key repeats.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field has text.
                if (StringUtils.isEmpty(s.toString()))
                    clearButton.setVisibility(View.GONE);
                else
                    clearButton.setVisibility(View.VISIBLE);
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.txt_search: {
                        KeyboardUtils.hideSoftInput(searchInput, FlfgSearchActivity.this);
                        if (StringUtils.isEmpty(searchInput.getText().toString())) {
                            ToastUtils.show(
                                    FlfgSearchActivity.this, "请输入关键字！");
                            return;
                        }
                        // Same history update and fragment switch as the keyboard search handler:
                        // a new keyword goes to the head and at most five entries are saved.
                        SpUtils sp = SpUtils.getInstance("SPKEY_FILE_SEARCH_FLFG" + TApplication.getUserInfo().getUserId());
                        ArrayList<Object> values = new ArrayList<>();
                        boolean exists = false;
                        for (int i1 = 0; i1 < historyFragment.historyList.size(); i1++) {
                            if (historyFragment.historyList.get(i1).equals(searchInput.getText().toString())) {
                                exists = true;
                                break;
                            }
                            values.add(i1, historyFragment.historyList.get(i1));
                        }
                        if (!exists) {
                            values.add(0, searchInput.getText().toString());
                            historyFragment.historyList.add(0, searchInput.getText().toString());
                            historyFragment.adapter.notifyDataSetChanged();
                            if (values.size() > 5) {
                                ArrayList backups = (ArrayList) values.clone();
                                values.clear();
                                for (int i1 = 0; i1 < 5; i1++)
                                    values.add(backups.get(i1));
                            }
                            sp.putList("SPKEY_VALUE_CONTENT", values);
                        }
                        if (currentIndex == 0)
                            showFragment(1);
                        else
                            resultFragment.refreshList();
                        break;
                    }
                    case R.id.img_left:
                        KeyboardUtils.setSoftInputVisible(FlfgSearchActivity.this, false);
                        FlfgSearchActivity.this.finish();
                        break;
                    case R.id.img_clean:
                        // Clearing only empties the field and hides the button; the fragment on
                        // screen stays as it is.
                        searchInput.setText("");
                        clearButton.setVisibility(View.GONE);
                        break;
                }
            }
        };
        clearButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
    }

    /**
     * Returns the static instance, which is the activity that most recently ran initViews and not
     * necessarily this one.
     */
    public FlfgSearchActivity reloadPage() {
        return instance;
    }

    /**
     * BaseActivity callers get that same static instance.
     */
    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }


}
