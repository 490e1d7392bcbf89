/*
 * Shows the users a person has recommended, as two lists (customers and agents) switched by a
 * radio group. loadData binds each list view to an adapter over its own ArrayList, then starts two
 * background requests through TaskExecutor: reloadPage fills the customer list and loadAgents
 * fills the agent list. Each success refills its list in place and sets hasCustomers or hasAgents
 * when rows came back. The radio listener reads those flags to show either the matching list or
 * the shared empty-text view. Both requests read the context field, so loadData must assign it
 * before starting them.
 */
package com.elrivo.android.activity.fxs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.message.MessageActivity;
import com.elrivo.android.adapter.UserListAdapter;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserListBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class RegisterUserListActivity extends BaseActivity{

	/**
	 * Set to this in loadData. Both background requests and the agent-load callback read it, so it
	 * must be set before either request starts.
	 */
	private Context context;
	private TitleView titleView;
	private RadioGroup roleRadioGroup;
	private PullToRefreshListView mainListView;
	private UserListAdapter customerAdapter;
	private UserListAdapter agentAdapter;
	private PullToRefreshListView customerListView;
	private PullToRefreshListView agentListView;
	private LinearLayout userListLayout;
	private FrameLayout contentFrame;
	private TextView emptyView;
	/**
	 * Only the agent branch of the radio listener hands this value to its adapter, through
	 * setListType.
	 */
	private int selectedRole = 0;// 0 customer ; 1 agent
	/**
	 * These start false and become true only when a load returns at least one row. The radio
	 * listener uses them to choose between showing the list and showing the empty text.
	 */
	private Boolean hasCustomers = false;
	private Boolean hasAgents = false;

	/**
	 * The adapters are built on these exact list objects, so loads clear and refill them in place
	 * instead of reassigning the fields.
	 */
	ArrayList<UserListBean> agentList = new ArrayList<UserListBean>();
	ArrayList<UserListBean> customerList = new ArrayList<UserListBean>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_list;
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		roleRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_actions);
		// Found but hidden in loadData; this page shows its rows in the two lists inside
		// userListLayout instead.
		mainListView = (PullToRefreshListView) findViewById(R.id.lv_base);
		userListLayout = (LinearLayout) findViewById(R.id.ll_register_userlist);
		contentFrame = (FrameLayout) findViewById(R.id.fl_register_userlist);
		customerListView = (PullToRefreshListView) findViewById(R.id.lv_base1);
		agentListView = (PullToRefreshListView) findViewById(R.id.lv_base2);
		emptyView = (TextView) findViewById(R.id.tv_no_data);
	}

	@Override
	protected void loadData() {
		context = this;
		titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);
		titleView.setTitle("注册用户数");
		titleView.setBgColor(R.color.white, R.color.blue_btn);
		// Initial state: the customer list is visible and the agent list and empty text are
		// hidden. The customer view therefore shows until the radio selection changes or the
		// customer load comes back empty.
		mainListView.setVisibility(View.GONE);
		userListLayout.setVisibility(View.VISIBLE);
		agentListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		customerAdapter = new UserListAdapter(RegisterUserListActivity.this,
				customerList);
		customerListView.getRefreshableView().setAdapter(customerAdapter);
		agentAdapter = new UserListAdapter(context, agentList);
		agentListView.getRefreshableView().setAdapter(agentAdapter);

		// The two requests run independently and neither waits for the other. Agent results change
		// no visibility until the agent button is checked.
		reloadPage();
		loadAgents();

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void bindEvents() {

		titleView.setRightBtnImg(R.drawable.notification_icon_black,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转消息
						IntentUtils.startActivity(RegisterUserListActivity.this,
								MessageActivity.class);
					}
				});

		roleRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Visibility is decided from the flags at the moment of the switch. An
						// agent load that finishes after the agent button was checked updates only
						// its flag and adapter, so the empty text stays until the button is
						// checked again.
						switch (checkedId) {
						case R.id.radio_btn_engineer:
							if (hasAgents) {
								customerListView.setVisibility(View.GONE);
								agentListView.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
							} else {
								customerListView.setVisibility(View.GONE);
								agentListView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
								// Shows "You have not recommended any agents yet" when the agent
								// load returned no rows or has not succeeded yet.
								emptyView.setText("您还没有推荐代理商");
							}
							// Only the agent adapter receives the role; the customer branch below
							// sets selectedRole back to 0 without calling setListType.
							selectedRole = 1;
							agentAdapter.setListType(selectedRole);
							break;
						case R.id.radio_btn_customer:
							if (hasCustomers) {
								customerListView.setVisibility(View.VISIBLE);
								agentListView.setVisibility(View.GONE);
								emptyView.setVisibility(View.GONE);
							} else {
								customerListView.setVisibility(View.GONE);
								agentListView.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
								// Shows "You have not recommended any members yet" when no
								// customer rows have arrived.
								emptyView.setText("您还没有推荐会员");
							}
							selectedRole = 0;
							break;
						}
					}
				});
	}

	public void reloadPage() {
		TaskExecutor.execute(new TaskCallback() {

			@Override
			public ResponseBean doInBackground() {
				// The result of this call, made with 0x00A, is stored as the customer list.
				// loadAgents makes the same call with 0x0014 and stores its result as agents.
				return ApiClient.getRegisterUsers(context, 0x00A);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean rb) {
				ArrayList<UserListBean> customerData = (ArrayList<UserListBean>) rb
						.getObject();
				customerList.clear();
				customerList.addAll(customerData);
				customerAdapter.notifyDataSetChanged();

				// With zero rows the customer list is hidden and the empty view shown.
				// hasCustomers stays false, so switching back to customers also shows the empty
				// text.
				if (customerData.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					customerListView.setVisibility(View.GONE);
				} else {
					hasCustomers = true;
				}
			}

			@Override
			public void onFailure(ResponseBean rb) {
				// Failure only shows the server's info message; the flags and lists keep their
				// previous state.
				ToastUtils.show(RegisterUserListActivity.this, rb.getInfo());
			}
		});
	}

	public void loadAgents() {
		// Unlike reloadPage, this callback is built with the context, a wait message and true.
		TaskExecutor.execute(new TaskCallback(context,
				getString(R.string.process_handle_wait), true) {

			@Override
			public ResponseBean doInBackground() {
				return ApiClient.getRegisterUsers(context, 0x0014);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean rb) {
				// The server's info message is shown on success as well as on failure.
				ToastUtils.show(context, rb.getInfo());
				ArrayList<UserListBean> agentData = (ArrayList<UserListBean>) rb
						.getObject();
				agentList.clear();
				agentList.addAll(agentData);
				agentAdapter.notifyDataSetChanged();

				// Zero rows leave hasAgents false, so checking the agent button then shows the
				// empty text.
				if (agentData.size() > 0) {
					hasAgents = true;
				}
			}

			@Override
			public void onFailure(ResponseBean rb) {
				ToastUtils.show(context, rb.getInfo());
			}
		});
	}

	@Override
	protected void onResume() {
		// Nothing is reloaded on resume; the lists are filled only by the requests started from
		// loadData.
		super.onResume();
	}

}
