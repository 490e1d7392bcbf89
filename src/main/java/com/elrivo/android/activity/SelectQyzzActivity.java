/*
 * Lets the user search enterprise qualifications and tick several of them, then returns the ticked
 * ones. Each load replaces items with the repository result and builds a new QualificationAdapter
 * around it. Names from the user's saved qualification string are pre-checked by exact match. Rows
 * report toggles through setItemChecked, which updates both the item and checkedCount. Save
 * collects the checked items into a serializable list under "datas" and a comma-joined name string
 * under "INTENT_KEY_STRING".
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.QualificationAdapter;
import com.elrivo.android.bean.ZZBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.executor.TaskResult;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;

public class SelectQyzzActivity extends BaseActivity {

    /**
     * Static reference set in initViews and returned by getInstance and getActivity. onDestroy
     * clears it only while it still points at this activity, so a newer instance is not wiped.
     */
    private static SelectQyzzActivity instance;

    private TitleView titleView;
    private PullToRefreshListView listView;
    private QualificationAdapter adapter;
    private EditText searchEdit;
    private TextView searchButton;

    /**
     * The list shown by the adapter. It is replaced, not cleared, on each load, which is why a new
     * adapter is built each time.
     */
    ArrayList<ZZBean> items = new ArrayList<>();

    /**
     * Reset to 0 on every load and moved by one on each setItemChecked call. The pre-checks made
     * from the saved qualification string do not change it.
     */
    public int checkedCount;//选中的个数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_qyzz;
    }

    @Override
    protected void initViews() {
        instance = this;

        titleView = (TitleView) findViewById(R.id.view_title);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchButton = (TextView) findViewById(R.id.txt_search);

        searchEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener reacts to the search action or an Enter key event; returning true
                // consumes the event. Blank text hides the keyboard but keeps the current list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //强制隐藏键盘
                    KeyboardUtils.hideSoftInput(searchEdit, SelectQyzzActivity.this);

                    if (!StringUtils.isEmpty(searchEdit.getText().toString())){
                        loadQualifications(searchEdit.getText().toString());
                    }

                    return true;
                }

                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        titleView.setTitle("企业资质");

        // Starts with an adapter over the empty list so the view has one before the first load.
        // The empty keyword then requests the unfiltered result.
        adapter = new QualificationAdapter(this, items, 1);
        listView.getRefreshableView().setAdapter(adapter);

        loadQualifications("");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void bindEvents() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg();
        titleView.setRightBtnTxt(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.showInput(false);
                // Each checked name is prefixed with a comma, e.g. ",A,B". replaceFirst strips the
                // leading comma to give "A,B". With nothing checked, the string stays "".
                String str = "";
                ArrayList<ZZBean> datas = new ArrayList<ZZBean>();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isCheck()) {
                        datas.add(items.get(i));
                        str += "," + items.get(i).getName();
                    }
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", datas);
                bundle.putString("INTENT_KEY_STRING", str.replaceFirst(",", ""));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                IntentUtils.finishActivity(SelectQyzzActivity.this);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                titleView.showInput(false);

                if (!StringUtils.isEmpty(searchEdit.getText().toString())){
                    loadQualifications(searchEdit.getText().toString());
                }
            }
        });
    }

    /**
     * 更新选中的个数
     * @param isChecked 是否选中
     * @param itemIndex 选中的item的下标
     */
    public void setItemChecked(boolean isChecked, int itemIndex){
        // itemIndex must be a valid index into the current items; otherwise get throws
        // IndexOutOfBoundsException.
        items.get(itemIndex).setCheck(isChecked);

        if(isChecked){
            checkedCount++;
        }else{
            checkedCount--;
        }
    }

    private void loadQualifications(final String keyword) {
        TaskExecutor.execute(new TaskCallback<TaskResult>() {
            @Override
            public void onSuccess(TaskResult result) {
                checkedCount = 0;

                items = new ArrayList<>();
                items.addAll((Collection<ZZBean>) result.getData());
                // The new adapter is built over the fresh items list and only attached after the
                // pre-checks below. The old adapter keeps pointing at the previous list.
                adapter = new QualificationAdapter(getInstance(), items, 1);

                // The saved value is split on commas without trimming. For example, "A,B" checks
                // items named "A" and "B", while "A, B" would look for " B". A value without a
                // comma is compared whole.
                String txt = TApplication.getUserInfo().getQualification();
                if (!TextUtils.isEmpty(txt)) {
                    if (txt.contains(",")) {
                        String[] arr = txt.split(",");
                        for (int i = 0; i < items.size(); i++) {
                            for (int j = 0; j < arr.length; j++) {
                                ZZBean zzBean = items.get(i);
                                if (zzBean.getName().equals(arr[j])) {
                                    zzBean.setCheck(true);
                                    items.set(i, zzBean);
                                }
                            }
                        }

                    } else {
                        for (int i = 0; i < items.size(); i++) {
                            ZZBean zzBean = items.get(i);
                            if (zzBean.getName().equals(txt)) {
                                zzBean.setCheck(true);
                                items.set(i, zzBean);
                            }
                        }
                    }
                }
                listView.getRefreshableView().setAdapter(adapter);
            }

            @Override
            public void onFailure(TaskResult result) {

            }

            @Override
            public TaskResult doInBackground() {
                // The search keyword is passed as-is; "" is the initial unfiltered query.
                return new TaskResult(true, "", new AddressRepository().queryQualifications(keyword));
            }
        });
    }

    public SelectQyzzActivity getInstance() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
