/*
 * Shows the user's project query records in a paged list and lets them cancel a query or rate a
 * processed one. onCreate binds the views, attaches the presenter and puts page 1 into
 * queryParams. Each onResume clears the list and asks the presenter to load it again. The
 * presenter answers through the ProjectQueryView callbacks, which switch between four panels: the
 * progress bar, the list (llList), the empty panel (flEmpty) and the failure panel (llFailParent).
 * Cancelling or rating from a row shows a loading dialog. The matching success callback resets to
 * page 1 and reloads, and the error callbacks dismiss the dialog and show a toast.
 */
package com.elrivo.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.bean.ProjectQuery;
import com.elrivo.android.executor.LoadingDialogUtil;
import com.elrivo.android.interf.ProjectQueryView;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.presenter.ProjectQueryPresenter;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CancelQueryDialog;
import com.elrivo.android.utils.dialog.EvaluationQueryDialog;
import com.elrivo.android.utils.dialog.TipsDialog;
import com.elrivo.android.utils.IntentUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter pushes results back through ProjectQueryView, and a row tap opens
 * ProjectQueryDetailActivity through OnItemClickListener.
 */
public class ProjectQueryActivity extends AppCompatActivity implements ProjectQueryView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The same list instance is given to the adapter, so after any change to it the adapter must
     * be told with notifyDataSetChanged.
     */
    private List<ProjectQuery.ListBean> dataList;
    BaseQuickAdapter<ProjectQuery.ListBean, BaseViewHolder> adapter;
    /**
     * Sent to the presenter as the "page" entry of queryParams, and set back to 1 after a cancel
     * or a rating; showQueryList reads an empty result on page 1 as having no queries at all.
     */
    private int page = 1;

    private ProjectQueryPresenter presenter;
    /**
     * One map is reused for every load, so a value put here stays for later requests.
     */
    private Map<String, String> queryParams;

    /**
     * Shown before a cancel or rating request and dismissed by that request's success or error
     * callback.
     */
    private LoadingDialogUtil loadingDialog;

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_query_tip)
    TextView tvQueryTip;
    @BindView(R.id.tv_query)
    TextView tvQuery;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.fl_query_bt)
    FrameLayout flQueryBt;

    /**
     * Must run after ButterKnife.bind because it uses rv, and before onResume because onResume
     * clears dataList and refreshes the adapter.
     */
    public void initRecyclerView() {
        dataList = new ArrayList<>();
        adapter = new BaseQuickAdapter<ProjectQuery.ListBean, BaseViewHolder>(R.layout.item_project_query, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectQuery.ListBean item) {
                // Each row's code is shown after a fixed prefix.
                helper.setText(R.id.tv_code, "编号" + item.getQueryCode());
                //订单状态
                String stateStr = null;
                // Maps status codes "1" to "8" to labels; any other code leaves stateStr null.
                if ("1".equals(item.getStatus())) {
                    stateStr = "已发起";
                } else if ("2".equals(item.getStatus())) {
                    stateStr = "已取消";
                } else if ("3".equals(item.getStatus())) {
                    stateStr = "查询撤销";
                } else if ("4".equals(item.getStatus())) {
                    stateStr = "已受理";
                } else if ("5".equals(item.getStatus())) {
                    stateStr = "已处理";
                } else if ("6".equals(item.getStatus())) {
                    stateStr = "查询成功";
                } else if ("7".equals(item.getStatus())) {
                    stateStr = "查询失败";
                } else if ("8".equals(item.getStatus())) {
                    stateStr = "已评价";
                }

                // With an unknown status the text is not set, so tv_state is left as it was.
                if (stateStr != null) {
                    helper.setText(R.id.tv_state, stateStr);
                }
                // The label plus full-width colon is five characters, so the span from 0 to 5
                // colours only the label #333333 and leaves the value in the layout's colour; the
                // two rows below use the same rule.
                SpannableString ownerName = new SpannableString("甲方名称：" + item.getOwnerName());
                ownerName.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_name, ownerName);

                SpannableString proName = new SpannableString("项目名称：" + item.getProjectName());
                proName.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_project_name, proName);

                SpannableString proAddress = new SpannableString("项目地址：" + item.getProjectAddr());
                proAddress.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_project_address, proAddress);

                helper.setText(R.id.tv_time, item.getCreateTime() + " 发起");

                //操作按钮
                LinearLayout llBtn = helper.getView(R.id.ll_btn);
                // llBtn holds the action button and tvOpt its caption; which action is shown
                // depends on the status.
                TextView tvOpt = helper.getView(R.id.tv_opt);
                llBtn.setTag(item.getQueryCode());
                if (llBtn.getTag().equals(item.getQueryCode())) {
                    //状态是已发起
                    if ("1".equals(item.getStatus())) {
                        // Status "1" offers cancel; the click opens CancelQueryDialog, and its
                        // result triggers the cancel request.
                        tvOpt.setText(R.string.cancel_query);
                        llBtn.setVisibility(View.VISIBLE);
                        llBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final CancelQueryDialog dialog = new CancelQueryDialog();
                                dialog.setListener(new CancelQueryListener() {
                                    @Override
                                    public void onResult(String reason) {
                                        // The input dialog is closed before the loading dialog
                                        // opens, and the request sends only queryCode.
                                        dialog.dismissAllowingStateLoss();
                                        Map<String, String> params = new HashMap<>();
                                        params.put("queryCode", item.getQueryCode());
                                        loadingDialog.showWithMessage(getResources().getString(R.string.process_handle_wait), false);
                                        presenter.cancelQuery(params);
                                    }
                                });
                                FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
                                // commitAllowingStateLoss adds the dialog even after the
                                // activity's state is saved, with no IllegalStateException; the
                                // dialog may then be lost if the activity is restored.
                                mFragTransaction.add(dialog, CancelQueryDialog.class.getSimpleName());
                                mFragTransaction.commitAllowingStateLoss();// 调度
                            }
                        });
                    } else if ("5".equals(item.getStatus())) {
                        //状态是已处理的时候，显示评价入口
                        tvOpt.setText(R.string.immediately_evalute);
                        // Status "5" offers a rating through EvaluationQueryDialog.
                        llBtn.setVisibility(View.VISIBLE);
                        llBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final EvaluationQueryDialog dialog = new EvaluationQueryDialog();
                                dialog.setOnEvaluationListener(new EvaluationQueryDialog.OnEvaluationConfirmListener() {
                                    @Override
                                    public void onEvaluationConfirmed(int startCount, int satisfation, String evaluation) {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("queryCode", item.getQueryCode());
                                        // startCount goes out as "type", and "satisfaction" is
                                        // added only when it is 1; for example, startCount 2 sends
                                        // only queryCode, type=2 and remark.
                                        params.put("type", String.valueOf(startCount));
                                        if (startCount == 1) {
                                            params.put("satisfaction", String.valueOf(satisfation));
                                        }
                                        params.put("remark", evaluation);
                                        presenter.evaluateQuery(params);
                                        loadingDialog.showWithMessage(ProjectQueryActivity.this.getResources().getString(R.string.process_handle_wait), false);
                                    }
                                });
                                FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
                                mFragTransaction.add(dialog, EvaluationQueryDialog.class.getSimpleName());
                                mFragTransaction.commitAllowingStateLoss();// 调度
                            }
                        });
                    } else {
                        // Every other status hides the button; without this, a recycled row could
                        // keep a button from an earlier row.
                        llBtn.setVisibility(View.GONE);
                    }
                }


            }
        };
        // The activity is the item click listener, and rows are stacked vertically.
        adapter.setOnItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

    }

    @Override
    public void showQueryList(ProjectQuery queryList) {
        // Ends the adapter's load-more state before the result is read.
        adapter.loadMoreComplete();
        progress.setVisibility(View.GONE);
        // A null list, or an empty list on page 1, shows the empty panel. An empty list on a later
        // page goes to the else branch and adds nothing.
        if (queryList.getList() == null || (page == 1 && queryList.getList().size() == 0)) {
            showNoQueryData(queryList.getRemainCount());
            return;
        } else {
            // Rows are appended, not replaced, so every reload path clears dataList first;
            // showQueryCount then refreshes the adapter.
            dataList.addAll(queryList.getList());
            showQueryCount(queryList.getRemainCount());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped position is used directly as the index into dataList to read the code passed
        // to the detail screen.
        bundle.putString("queryCode", dataList.get(position).getQueryCode());
        IntentUtils.startActivity(this, ProjectQueryDetailActivity.class, bundle);
    }


    /**
     * Shows the list panel and fills the query button text with count. The click handler keeps
     * that count, so a count of exactly "0" shows a tips dialog instead of opening
     * EditQueryActivity.
     */
    public void showQueryCount(final String count) {
        llList.setVisibility(View.VISIBLE);
        flEmpty.setVisibility(View.GONE);
        tvQuery.setVisibility(View.VISIBLE);
        tvQuery.setVisibility(View.VISIBLE);
        // MessageFormat puts count into the placeholder of the resource string.
        tvQuery.setText(MessageFormat.format(getResources().getString(R.string.i_want_to_query_count_tip), count));
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(count)) {
                    TipsDialog dialog = new TipsDialog();
                    dialog.setMessage(R.string.query_can_not_use_tip);
                    FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
                    mFragTransaction.add(dialog, TipsDialog.class.getSimpleName());
                    mFragTransaction.commitAllowingStateLoss();// 调度
                } else {
                    IntentUtils.startActivity(ProjectQueryActivity.this, EditQueryActivity.class);
                }

            }
        });

        // This is the redraw for rows appended in showQueryList.
        adapter.notifyDataSetChanged();

    }


    //往服务器查查询的时候，加载失败
    @Override
    public void showLoadError(Throwable e) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreFail();
        // The full failure panel appears only if nothing is listed yet. With rows present, only
        // the adapter-level error set by adapter.loadMoreFail() changes.
        if (dataList.size() == 0) {
            llFailParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the empty panel for the membership prompt: it hides the query button, shows tvService
     * and points flQueryBt at MemberCenterActivity. A later setOnClickListener replaces this
     * target.
     */
    @Override
    public void showMemberUpdate() {
        progress.setVisibility(View.GONE);
        llList.setVisibility(View.GONE);
        tvCount.setText(R.string.update_member);
        tvQueryTip.setText(R.string.update_gold_member_immediately_query_service);
        tvQuery.setVisibility(View.GONE);
        tvService.setVisibility(View.VISIBLE);
        flEmpty.setVisibility(View.VISIBLE);
        flQueryBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(ProjectQueryActivity.this, MemberCenterActivity.class);
            }
        });
    }

    /**
     * Uses the same empty panel as showMemberUpdate but with the count text. flQueryBt here opens
     * EditQueryActivity, replacing any earlier listener.
     */
    public void showNoQueryData(String count) {
        llList.setVisibility(View.GONE);
        tvCount.setText(MessageFormat.format(getResources().getString(R.string.i_want_to_query_count_tip), count));
        tvQueryTip.setText(R.string.current_no_query_data);
        tvService.setVisibility(View.GONE);
        tvQuery.setVisibility(View.GONE);
        flEmpty.setVisibility(View.VISIBLE);
        flQueryBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(ProjectQueryActivity.this, EditQueryActivity.class);
            }
        });
    }

    /**
     * Resets the screen as onResume does, and also puts page 1 back into queryParams. dataList is
     * cleared before the reload because showQueryList appends.
     */
    @Override
    public void onCancelQuerySuccess() {
        loadingDialog.dismissDialog();
        progress.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        flEmpty.setVisibility(View.GONE);
        llList.setVisibility(View.GONE);
        page = 1;
        queryParams.put("page", String.valueOf(page));
        dataList.clear();
        adapter.notifyDataSetChanged();
        presenter.loadQueryList(queryParams);
        ToastUtils.show(this, getResources().getString(R.string.cancel_query_success));
    }

    @Override
    public void showCancelError(String msg) {
        // On an error only the loading dialog and a toast change, and the list stays as it was.
        loadingDialog.dismissDialog();
        ToastUtils.show(this, msg);
    }

    @Override
    public void onCancelNetError() {
        loadingDialog.dismissDialog();
        ToastUtils.show(this, getResources().getString(R.string.exception_net_except));
    }

    @Override
    public void showErrorMessage(String msg) {
        loadingDialog.dismissDialog();
        ToastUtils.show(this, msg);
    }

    /**
     * Same reset and reload as onCancelQuerySuccess, with a different toast.
     */
    @Override
    public void onEvaluateSuccess() {
        loadingDialog.dismissDialog();
        progress.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        flEmpty.setVisibility(View.GONE);
        llList.setVisibility(View.GONE);
        page = 1;
        queryParams.put("page", String.valueOf(page));
        dataList.clear();
        adapter.notifyDataSetChanged();
        presenter.loadQueryList(queryParams);
        ToastUtils.show(this, getResources().getString(R.string.evaluated_success));
    }

    @Override
    public void onEvaluateNetError() {
        loadingDialog.dismissDialog();
        ToastUtils.show(this, getResources().getString(R.string.exception_net_except));
    }

    /**
     * The back arrow closes the activity.
     */
    @OnClick({R.id.img_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_query);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));

        // Must come before any use of a bound field, such as txtTitle just below.
        ButterKnife.bind(this);
        txtTitle.setText(R.string.project_query);
        // The presenter is initialised and then given this view, so its callbacks reach this
        // activity.
        presenter = new ProjectQueryPresenter();
        presenter.init();
        presenter.attachView(this);
        queryParams = new HashMap<>();
        // Seeds the first request with page 1 before any load runs.
        queryParams.put("page", String.valueOf(page));
        loadingDialog = new LoadingDialogUtil(this);
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in onCreate.
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, such as after EditQueryActivity or the detail
        // screen, so the list is cleared and fetched again. The progress bar stays until a
        // callback hides it.
        progress.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        flEmpty.setVisibility(View.GONE);
        llList.setVisibility(View.GONE);
        dataList.clear();
        adapter.notifyDataSetChanged();
        presenter.loadQueryList(queryParams);
    }

    /**
     * Bound through ButterKnife like the fields above, even though declared last.
     */
    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;

    @BindView(R.id.ll_list)
    LinearLayout llList;

    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
}
