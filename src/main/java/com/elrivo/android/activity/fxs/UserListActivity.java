/*
 * Shows a pull-to-refresh list of users fetched through ApiClient.getUserList, with the title and
 * the filter chosen by an integer type passed in the launching intent. initListeners reads the
 * type, and loadData picks the title, hides the register area for type 2 and calls loadUserList.
 * loadUserList hands a TaskCallback to TaskExecutor, and its onSuccess fills the list adapter. A
 * static field holds the most recently created instance, which reloadPage and getActivity return.
 */
package com.elrivo.android.activity.fxs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.message.MessageActivity;
import com.elrivo.android.adapter.UserListAdapter;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserListBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 类描述：用户列表
 *
 */
public class UserListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_list;
    }

    private TitleView titleView;
    public PullToRefreshListView listView;
    private LinearLayout registerLayout;
    /**
     * Read from the INTENT_KEY_TYPE extra. It stays 0 when the intent has no extras, which takes
     * the non-2 branch in both loadData and onSuccess.
     */
    private int userType;
    /**
     * Set in initViews and cleared in onDestroy only by the same activity, so a caller may get
     * null or a newer instance than the one it expects.
     */
    private static UserListActivity instance = null;

    @Override
    protected void initViews() {
        instance = this;
        titleView = (TitleView) findViewById(R.id.title_view);
        listView = (PullToRefreshListView) findViewById(R.id.lv_base);
        registerLayout = (LinearLayout) this.findViewById(R.id.ll_register_userlist);

    }

    @Override
    protected void loadData() {
        // Depends on userType having been read by initListeners first. Otherwise it is still 0 and
        // the default title is shown with the register area visible.
        if (userType == 2) {
            titleView.setTitle(R.string.activity_user_list2);
            registerLayout.setVisibility(View.GONE);
        } else {
            titleView.setTitle(R.string.activity_user_list1);
        }
        loadUserList();
    }

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getInt("INTENT_KEY_TYPE");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Value 0 is KeyEvent.ACTION_DOWN. Finishing only on the first, non-repeated press
            // means holding back closes the screen once. Returning true consumes every back event,
            // including the release, so the base handler never receives it.
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                finish();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {

        titleView.setLeftBtnImg();
        titleView.setRightBtnImg(R.drawable.notification_icon_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(UserListActivity.this, MessageActivity.class);

            }
        });
    }

    /**
     * Returns the shared static instance, not necessarily this object; after onDestroy it may be
     * null.
     */
    public UserListActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }

    protected void loadUserList() {
        TaskCallback tc = new TaskCallback(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getUserList(UserListActivity.this, 10);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // Splits the response into paying users, whose isPay is exactly "true", and the
                // rest. For example, three users with isPay true, false, true give list1 two
                // entries, so type 2 shows two rows and other types show all three.
                ArrayList<UserListBean> list = (ArrayList<UserListBean>) bean.getObject();
                ArrayList<UserListBean> list1 = new ArrayList<UserListBean>();
                ArrayList<UserListBean> list2 = new ArrayList<UserListBean>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsPay().equals("true")){
                       list1.add(list.get(i));
                    }else {
                        list2.add(list.get(i));
                    }

                }
                UserListAdapter adapter;
                // type 2 shows only the paying users, otherwise all users are shown
                if (userType == 2){
                    adapter = new UserListAdapter(UserListActivity.this, list1);
                    listView.getRefreshableView().setAdapter(adapter);
                }else {
                    adapter = new UserListAdapter(UserListActivity.this, list);
                    listView.getRefreshableView().setAdapter(adapter);
                }
                // The response info message is toasted on success as well as on failure.
                ToastUtils.show(UserListActivity.this,bean.getInfo());
            }

            @Override
            public void onFailure(ResponseBean bean) {
                ToastUtils.show(UserListActivity.this, bean.getInfo());
            }
        };
        TaskExecutor.execute(tc);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance being destroyed from clearing the reference
        // to a newer one.
        if (instance == this) {
            instance = null;
        }
    }

}
