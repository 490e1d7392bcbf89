package com.elrivo.android.activity.querycom.cominfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.querycom.CreditRisk.RecycleViewActivity;
import com.elrivo.android.bean.CopyRegWorkBean;
import com.elrivo.android.bean.PatentInfoBean;
import com.elrivo.android.presenter.QueryPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 专利信息-著作权
 */
public class PatentInfoActivity extends RecycleViewActivity {

    /**
     * Created and given its callback in loadData, so reloadPage and the load-more listeners rely
     * on loadData having run first.
     */
    QueryPresenter presenter;

    /**
     * Backing list handed to patentAdapter, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    private List<PatentInfoBean.Patent> patents = new ArrayList<>();
    private BaseQuickAdapter<PatentInfoBean.Patent, BaseViewHolder> patentAdapter;
    private List<CopyRegWorkBean.CopyRegWork> copyRegWorks = new ArrayList<>();
    private BaseQuickAdapter<CopyRegWorkBean.CopyRegWork, BaseViewHolder> copyAdapter;
    InfoCallback listener;

    String enterpriseName = "";
    String tycId = "";
    String typeCode = "";

    int infoType = 0;

    @Override
    public void reloadPage() {
        // Resetting to page 1 makes the next loaded callback clear the list before adding the
        // fresh rows.
        pageNum = 1;
        queryParams.put("pageNo", "1");
        if (infoType == 0) {
            presenter.queryPatents(queryParams);
        } else presenter.queryCopyRegWorks(queryParams);
    }

    //创建回调
    private void createListener() {
        listener = new InfoCallback() {
            @Override
            public void onPatentLoaded(PatentInfoBean bean) {
                patentAdapter.loadMoreComplete();
                srl.setRefreshing(false);
                // The first page replaces whatever was listed, for example after reloadPage; later
                // pages only append.
                if (pageNum == 1) {
                    patents.clear();
                    patentAdapter.notifyDataSetChanged();
                }
                int tempCount = 0;
                if (bean != null && bean.getPatents() != null && bean.getPatents().size() > 0) {
                    patents.addAll(bean.getPatents());
                    patentAdapter.notifyDataSetChanged();
                    tempCount = bean.getPatents().size();
                }
                if (patents.size() > 0) {
                    showContent();
                } else
                    showEmpty();
                // A null response leaves pageNum unchanged, so the next load-more asks for the
                // same page again.
                if (bean == null) return;
                if (pageNum >= 1) {
                    // A page shorter than the page size of 10 set in loadData means there is no
                    // more data. For example, a first page of 10 rows moves pageNum from 1 to 2
                    // and leaves load-more on, while a following page of 4 rows ends load-more and
                    // moves pageNum to 3.
                    if (tempCount < 10) {
                        patentAdapter.loadMoreEnd();
                    }
                }
                pageNum++;
            }

            @Override
            public void onPatentLoadFailed(String msg) {
                // On failure, rows already listed stay visible and only the load-more footer
                // reports the error; the failure view appears only when nothing is listed.
                srl.setRefreshing(false);
                patentAdapter.loadMoreFail();
                if (patents != null && patents.size() > 0) {
                    showContent();
                } else
                    showFail();
            }

            @Override
            public void onCopyRegWorkLoaded(CopyRegWorkBean bean) {
                copyAdapter.loadMoreComplete();
                srl.setRefreshing(false);
                if (pageNum == 1) {
                    copyRegWorks.clear();
                    copyAdapter.notifyDataSetChanged();
                }
                int tempCount = 0;
                if (bean != null) {
                    tycId = bean.getTycId();
                    enterpriseName = bean.getEnterpriseName();
                }
                if (bean != null && bean.getCopyRegWorks() != null && bean.getCopyRegWorks().size() > 0) {
                    copyRegWorks.addAll(bean.getCopyRegWorks());
                    copyAdapter.notifyDataSetChanged();
                    tempCount = bean.getCopyRegWorks().size();
                }
                if (copyRegWorks.size() > 0) {
                    showContent();
                } else
                    showEmpty();
                // Same paging rule as for patents: a null response keeps pageNum, and fewer than
                // 10 rows ends load-more.
                if (bean == null) return;
                if (pageNum >= 1) {
                    if (tempCount < 10) {
                        copyAdapter.loadMoreEnd();
                    }
                }
                pageNum++;
            }

            @Override
            public void onCopyRegWorkLoadFailed(String msg) {
                srl.setRefreshing(false);
                copyAdapter.loadMoreFail();
                if (copyRegWorks != null && copyRegWorks.size() > 0) {
                    showContent();
                } else
                    showFail();
            }
        };
    }

    //创建专利列表
    private void setupPatentList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        patentAdapter = new BaseQuickAdapter<PatentInfoBean.Patent, BaseViewHolder>(R.layout.item_executee, patents) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PatentInfoBean.Patent item) {
                TextView tv_number = helper.getView(R.id.tv_number);
                TextView tv_typeName = helper.getView(R.id.tv_typeName);
                TextView tv_typeName2 = helper.getView(R.id.tv_typeName2);
                TextView tv_typeName3 = helper.getView(R.id.tv_typeName3);
                LinearLayout ll_type3 = helper.getView(R.id.ll_type3);
                ll_type3.setVisibility(View.GONE);
                TextView tv_typeName4 = helper.getView(R.id.tv_typeName4);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_content2 = helper.getView(R.id.tv_content2);
                TextView tv_content3 = helper.getView(R.id.tv_content3);
                TextView tv_content4 = helper.getView(R.id.tv_content4);
                View last_line = helper.getView(R.id.last_line);

                StringUtils.setText(tv_typeName, "申请号：");
                StringUtils.setText(tv_typeName2, "申请日期：");
                StringUtils.setText(tv_typeName3, "法律状态：");
                StringUtils.setText(tv_number, item.getTitle());
                StringUtils.setTextOrDefault(tv_content, item.getAppnumber(), "-");
                StringUtils.setTextOrDefault(tv_content2, item.getApplicationTime(), "-");
                StringUtils.setTextOrDefault(tv_content3, "", "-");
            }
        };
        //加载更多
        patentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum already points at the next page, because each successful callback
                // incremented it.
                queryParams.put("pageNo", pageNum + "");
                presenter.queryPatents(queryParams);
            }
        }, rv);

        patentAdapter.disableLoadMoreIfNotFullPage();
        patentAdapter.setEnableLoadMore(true);
        rv.setAdapter(patentAdapter);

        //点击事件
        patentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The key "patent" is the one PatentDetailActivity.loadData reads back. position
                // indexes straight into patents because the adapter is backed by that same list.
                bundle.putSerializable("patent", patents.get(position));
                IntentUtils.startActivity(context, PatentDetailActivity.class, bundle);
            }
        });
    }

    //创建著作权列表
    private void setupCopyRightList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        // Uses the same row layout but hides ll_type2 instead; the full name appears both as the
        // row title and in the second content field.
        copyAdapter = new BaseQuickAdapter<CopyRegWorkBean.CopyRegWork, BaseViewHolder>(R.layout.item_executee, copyRegWorks) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, CopyRegWorkBean.CopyRegWork item) {
                TextView tv_number = helper.getView(R.id.tv_number);
                TextView tv_typeName = helper.getView(R.id.tv_typeName);
                TextView tv_typeName2 = helper.getView(R.id.tv_typeName2);
                TextView tv_typeName3 = helper.getView(R.id.tv_typeName3);
                TextView tv_typeName4 = helper.getView(R.id.tv_typeName4);
                LinearLayout ll_type2 = helper.getView(R.id.ll_type2);
                ll_type2.setVisibility(View.GONE);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_content2 = helper.getView(R.id.tv_content2);
                TextView tv_content3 = helper.getView(R.id.tv_content3);
                TextView tv_content4 = helper.getView(R.id.tv_content4);
                View last_line = helper.getView(R.id.last_line);

                StringUtils.setText(tv_typeName, "登记号：");
                StringUtils.setText(tv_typeName2, "软件简称：");
                StringUtils.setText(tv_typeName3, "登记批准日期：");
                StringUtils.setText(tv_number, item.getFullname());
                StringUtils.setTextOrDefault(tv_content, item.getRegnum(), "-");
                StringUtils.setTextOrDefault(tv_content2, item.getFullname(), "-");
                StringUtils.setTextOrDefault(tv_content3, item.getRegtime(), "-");
            }
        };
        //加载更多
        copyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Mirrors the patent load-more: it requests page pageNum with the rest of
                // queryParams unchanged.
                queryParams.put("pageNo", pageNum + "");
                presenter.queryCopyRegWorks(queryParams);
            }
        }, rv);

        copyAdapter.disableLoadMoreIfNotFullPage();
        copyAdapter.setEnableLoadMore(true);
        rv.setAdapter(copyAdapter);
        //点击事件
        copyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped registration under the key "copy", indexed by position into
                // the adapter's backing list copyRegWorks.
                bundle.putSerializable("copy", copyRegWorks.get(position));
                IntentUtils.startActivity(context, CopyRightDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            enterpriseName = bundle.getString("orgName");
            tycId = bundle.getString("tycId");
            //专利还是著作权
            infoType = bundle.getInt("flag", 0);
        }
        // Only the adapter matching infoType is created and the other stays null; every later
        // query picks its method by the same flag.
        if (infoType == 0) {
            titleView.setTitle("专利信息");
            setupPatentList();
        } else {
            titleView.setTitle("著作权");
            setupCopyRightList();
        }
        // The type code depends only on infoType and is sent with every request from this screen.
        queryParams.put("type", infoType == 0 ? "3-1" : "3-2");
        // The callback exists before the presenter receives it, and the adapter is built before
        // the first query is sent.
        createListener();
        presenter = new QueryPresenter();
        presenter.init();
        presenter.setCallback(listener);
        // The loading view stays until a callback switches to content, empty or failure.
        showLoading();
        queryParams.put("enterpriseName", enterpriseName);
        queryParams.put("tycId", tycId);
        queryParams.put("pageNo", "1");
        // pageSize 10 matches the threshold the callbacks use to decide that a page was the last.
        queryParams.put("pageSize", "10");
        if (infoType == 0) {
            presenter.queryPatents(queryParams);
        } else {
            presenter.queryCopyRegWorks(queryParams);
        }
    }

    /**
     * Set on the presenter in loadData. It has one success and one failure method for each kind of
     * list, all implemented by the anonymous listener in createListener.
     */
    public interface InfoCallback {
        void onPatentLoaded(PatentInfoBean patentInfoBean);

        void onPatentLoadFailed(String error);

        void onCopyRegWorkLoaded(CopyRegWorkBean copyRegWorkBean);

        void onCopyRegWorkLoadFailed(String error);
    }
}
