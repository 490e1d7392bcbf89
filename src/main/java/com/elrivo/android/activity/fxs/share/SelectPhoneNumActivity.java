/*
 * Lets the user pick contacts from the application-wide contact list, shown through a
 * ContactAdapter with a side letter index that jumps the list to a letter's section. A running
 * selected count is raised or lowered by updateSelectedCount, which is public and reachable
 * through the static instance, and is reset by the select-all toggle; comparing it with the list
 * size picks the select-all label. The confirm button gathers every contact whose selected flag is
 * set and returns them as a Serializable list under "datas" with RESULT_OK, then finishes.
 * loadData and initListeners use the views that initViews looks up.
 */
package com.elrivo.android.activity.fxs.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.model.ContactItem;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.ContactAdapter;
import com.elrivo.android.interf.LetterSelectListener;
import com.elrivo.android.view.LetterIndexView;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;

/**
 * description:分享时选择联系人
 */
public class SelectPhoneNumActivity extends BaseActivity {
    /**
     * Set in initViews and cleared in onDestroy only while it still points to this activity, so
     * one activity being destroyed cannot clear a newer one; getInstance returns null when none is
     * live.
     */
    private static SelectPhoneNumActivity instance;
    /**
     * addAll copies references, so the ContactItem objects are shared with
     * TApplication.contactList and their selected flags change there too.
     */
    ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
    /**
     * Count of selected contacts; it equals contacts.size() exactly when the label should read
     * fragment_collect3.
     */
    private int selectedCount = 0;
    private TitleView titleView;
    private ListView listView;
    private ContactAdapter adapter;
    private LetterIndexView letterIndexView;
    private TextView letterHintText;
    private TextView selectAllText;

    public static SelectPhoneNumActivity getInstance() {
        return instance;
    }

    private void initLetterIndex() {
        letterIndexView.setVisibility(View.VISIBLE);
        letterIndexView.init(new LetterSelectListener() {

            @Override
            public void onLetterReleased() {
                letterHintText.setVisibility(View.GONE);
            }

            @Override
            public void onLetterSelected(String letter) {
                letterHintText.setVisibility(View.VISIBLE);
                letterHintText.setText(letter);
                // Letters the adapter recorded no position for only show the hint without
                // scrolling; the null check covers the case where loadData created no adapter.
                if (adapter != null && adapter.getLetterPositions().containsKey(letter)) {
                    listView.setSelection((Integer) adapter.getLetterPositions().get(letter));
                }
            }
        });
        letterIndexView.setBackground(R.color.transparent);
        letterIndexView.setIndexColor(R.color.font_gray);
        letterIndexView.invalidate();
    }

    /**
     * Adds or removes one per toggle, e.g. with 3 contacts and 2 selected, one more selection
     * gives 3 == size and the label switches to fragment_collect3.
     */
    public void updateSelectedCount(boolean selected) {
        if (selected)
            this.selectedCount = (1 + this.selectedCount);
        else
            this.selectedCount = (-1 + this.selectedCount);
        if (this.selectedCount == this.contacts.size()) {
            this.selectAllText.setText(R.string.fragment_collect3);
        } else {
            this.selectAllText.setText(R.string.fragment_collect2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_phone;
    }

    @Override
    protected void initViews() {
        instance = this;
        titleView = (TitleView) findViewById(R.id.view_title);
        listView = (ListView) findViewById(R.id.list_view);
        letterIndexView = (LetterIndexView) findViewById(R.id.view_letterindex);
        letterHintText = (TextView) findViewById(R.id.txt_letter);
        selectAllText = (TextView) findViewById(R.id.txt_all);
    }

    @Override
    protected void loadData() {
        titleView.setLeftBtnImg(R.drawable.list_cancel_icon);
        titleView.setTitle(R.string.activity_select_phone);
        // When the application list is null, no adapter is set, the list stays empty and adapter
        // stays null, which is why the listeners check it.
        if (TApplication.contactList != null) {
            contacts.addAll(TApplication.contactList);
            adapter = new ContactAdapter(this, contacts, true);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected void initListeners() {
        initLetterIndex();
        this.titleView.setRightBtnTxt(getString(R.string.sure1), new View.OnClickListener() {
            public void onClick(View view) {
                // Collects selected contacts in list order; the list is empty if nothing is
                // selected.
                ArrayList selectedList = new ArrayList();
                for (int i = 0; i < SelectPhoneNumActivity.this.contacts.size(); i++) {
                    if (SelectPhoneNumActivity.this.contacts.get(i).isSelected())
                        selectedList.add(SelectPhoneNumActivity.this.contacts.get(i));
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", selectedList);
                intent.putExtras(bundle);
                SelectPhoneNumActivity.this.setResult(RESULT_OK, intent);
                SelectPhoneNumActivity.this.finish();
            }
        });
        this.selectAllText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean allSelected;
                // If every contact is selected, all are cleared; otherwise all are selected, even
                // when only some were, e.g. 5 contacts with 2 selected gives a count of 5 and all
                // 5 flags set true.
                if (SelectPhoneNumActivity.this.selectedCount == SelectPhoneNumActivity.this.contacts.size()) {
                    allSelected = true;
                } else {
                    allSelected = false;
                }
                if (allSelected) {
                    SelectPhoneNumActivity.this.selectAllText.setText(R.string.fragment_collect2);
                    SelectPhoneNumActivity.this.selectedCount = 0;
                } else {
                    SelectPhoneNumActivity.this.selectAllText.setText(R.string.fragment_collect3);
                    SelectPhoneNumActivity.this.selectedCount = SelectPhoneNumActivity.this.contacts.size();
                }
                for (int i = 0; i < SelectPhoneNumActivity.this.contacts.size(); i++) {
                    SelectPhoneNumActivity.this.contacts.get(i).setSelected(!allSelected);
                }
                // Rows are redrawn so the changed selected flags become visible.
                if (SelectPhoneNumActivity.this.adapter != null) {
                    SelectPhoneNumActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

}
