/*
 * Shows a list of address entries, loaded in the background, where each row can be checked, a
 * header row toggles all rows at once, and a letter index scrolls the list to a section. The
 * entries come from AddressRepository with key "20". On success, the first entry whose name
 * contains "全国" is dropped, and the rest become addressList. The adapter, the header's select-all
 * and the confirm button all read that one list. Row taps and header taps keep the check flags and
 * the header style in step. Confirm returns the checked entries under "datas" with RESULT_OK.
 */
package com.elrivo.android.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.AddressAdapter;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.executor.TaskResult;
import com.elrivo.android.interf.LetterSelectListener;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.view.LetterIndexView;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;

public class CustomSelectProvinceActivity extends BaseActivity {

    private TitleView titleView;
    private ListView listView;
    private AddressAdapter adapter;
    private LetterIndexView letterIndexView;
    private TextView letterHintView;

    /**
     * Read from the INTENT_KEY_TYPE extra and used only to pick the title: codes 10 to 40 set the
     * select-city title, and any other value leaves the title view as it was.
     */
    private String type;

    /**
     * Holds the loaded entries, and each AddressBean's check flag is the only record of selection.
     * It is replaced on a successful load, after which the header loops, updateSelectAllState and
     * confirm all work on the new instance.
     */
    private ArrayList<AddressBean> addressList = new ArrayList<>();

    // ----------------------------------------------------------------------
    // override
    // ----------------------------------------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        listView = (ListView) findViewById(R.id.list_view);
        letterIndexView = (LetterIndexView) findViewById(R.id.view_letterindex);
        letterHintView = (TextView) findViewById(R.id.txt_letter);
    }

    @Override
    protected void loadData() {
        switch (type) {
            case "10":
            case "20":
            case "30":
            case "40":
                titleView.setTitle(R.string.activity_select_city);
                break;
            default:
                break;
        }
        titleView.setBgColor(R.color.blue_2, R.color.white);
        reloadPage();
    }

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("INTENT_KEY_TYPE", "");
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg();
        titleView.setRightBtnTxt("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects checked entries in list order; if none are checked, an empty list is
                // still sent back with RESULT_OK.
                ArrayList<AddressBean> list = new ArrayList<AddressBean>();
                for (int i = 0; i < addressList.size(); i++) {
                    if (addressList.get(i).isCheck()) {
                        list.add(addressList.get(i));
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", list);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                IntentUtils.finishActivity(CustomSelectProvinceActivity.this);
            }
        });
        // The letter index is wired before the async load finishes, so a letter tap then finds no
        // adapter and is ignored.
        initLetterIndex();
    }

    // ----------------------------------------------------------------------
    // reload
    // ----------------------------------------------------------------------

    /*
     * 刷新页面
     */
    private void reloadPage() {
        TaskExecutor.execute(new TaskCallback<TaskResult>(CustomSelectProvinceActivity.this,
                this.getString(R.string.process_handle_wait), true) {

            @Override
            public void onSuccess(TaskResult result) {
                // A fresh list is built here, so the adapter created below and the header's
                // select-all loops share this same instance.
                addressList = new ArrayList<>();
                addressList.addAll((ArrayList<AddressBean>) result.getData());

                // Only the first entry whose name contains 全国 is removed, and the break ends the
                // scan right after the removal shifts later entries down by one index.
                for (int i = 0; i < addressList.size(); i++) {
                    if (addressList.get(i).getName().contains("全国")) {
                        addressList.remove(i);
                        break;
                    }
                }

                adapter = new AddressAdapter(CustomSelectProvinceActivity.this, addressList, true, true);
                adapter.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows without a tag are ignored. Otherwise the tag is the AddressBean
                        // itself, so toggling it changes the entry in addressList directly before
                        // the header state is recomputed.
                        if (v.getTag() == null) {
                            return;
                        }
                        AddressBean area = (AddressBean) v.getTag();
                        area.setCheck(!area.isCheck());
                        adapter.notifyDataSetChanged();
                        updateSelectAllState();
                    }
                });
                // The header is added before setAdapter, so it takes list position 0 and every
                // adapter row sits one position lower in the ListView.
                listView.addHeaderView(createHeaderView());
                listView.setAdapter(adapter);
            }

            // A failed load leaves the ListView without an adapter or header, so adapter stays
            // null and letter taps do not scroll.
            @Override
            public void onFailure(TaskResult result) {
            }

            @Override
            public TaskResult doInBackground() {
                // Runs off the main thread; the repository result is wrapped as a successful
                // TaskResult whose data onSuccess casts to a list of AddressBean.
                return new TaskResult(true, "", new AddressRepository().getAddressList("20"));
            }
        });
    }

    /*
     * 设置listview头部
     */
    private TextView selectAllView;
    /**
     * Starts false while nothing is checked, so the first tap on the header flips it to true and
     * selects every row.
     */
    boolean allChecked = false;

    private View createHeaderView() {
        View view = View.inflate(this, R.layout.view_select_province_top, null);
        selectAllView = (TextView) view.findViewById(R.id.radio_btn);
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared flag, then forces every row to match it, so a header tap
                // overrides a mixed selection: with 2 of 5 rows checked and allChecked false, one
                // tap checks all 5.
                allChecked = !allChecked;
                if (allChecked) {
                    selectAllView.setBackgroundResource(R.drawable.shape_blue_blue_round);
                    selectAllView.setTextColor(getResources().getColor(R.color.font_white));
                    for (int i = 0; i < addressList.size(); i++) {
                        addressList.get(i).setCheck(true);
                    }
                } else {
                    selectAllView.setBackgroundResource(R.drawable.shape_blue_transport_round);
                    selectAllView.setTextColor(getResources().getColor(R.color.font_gray));
                    for (int i = 0; i < addressList.size(); i++) {
                        addressList.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The header starts in the unselected style, which matches allChecked starting false.
        selectAllView.setBackgroundResource(R.drawable.shape_blue_transport_round);
        selectAllView.setTextColor(getResources().getColor(R.color.font_gray));
        return view;
    }

    /*
     * 更新全选部分的状态
     */
    private void updateSelectAllState() {
        // The flag ends true only if every entry is checked; the first unchecked entry sets it
        // false and stops the loop. With an empty list the loop never runs and the flag keeps its
        // previous value.
        for (int i = 0; i < addressList.size(); i++) {
            if (!addressList.get(i).isCheck()) {
                allChecked = false;
                break;
            } else {
                allChecked = true;
            }
        }
        if (allChecked) {
            selectAllView.setBackgroundResource(R.drawable.shape_blue_blue_round);
            selectAllView.setTextColor(getResources().getColor(R.color.font_white));
        } else {
            selectAllView.setBackgroundResource(R.drawable.shape_blue_transport_round);
            selectAllView.setTextColor(getResources().getColor(R.color.font_gray));
        }
    }


    // ----------------------------------------------------------------------
    // init
    // ----------------------------------------------------------------------

    /**
     * 初始化字母索引
     */
    private void initLetterIndex() {
        letterIndexView.setVisibility(View.VISIBLE);
        letterIndexView.init(new LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                letterHintView.setVisibility(View.VISIBLE);
                letterHintView.setText(letter);
                // Positions in the adapter's map do not count the header row, hence the +1: a
                // letter mapped to 3 selects list position 4. Letters absent from the map only
                // show the hint, without scrolling.
                if (adapter != null && adapter.getPositionMap().containsKey(letter)) {
                    listView.setSelection((Integer) adapter.getPositionMap().get(letter) + 1);
                }
            }

            @Override
            public void onLetterReleased() {
                letterHintView.setVisibility(View.GONE);
            }
        });
        letterIndexView.setBackground(R.color.transparent);
        letterIndexView.setIndexColor(R.color.font_gray);
        letterIndexView.setBold();
    }


}
