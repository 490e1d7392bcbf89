/*
 * Shows a paged list of a company's registered engineering staff. loadData reads the organisation
 * name and tycId from the intent, builds the adapter, creates the StaffCallback and requests page
 * 1 of type 2-2 through EngineersPresenter. The callback appends each page, chooses the content,
 * empty or failure panel from the accumulated list, and advances pageNum. Load-more and reloadPage
 * feed pageNum back into the query.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.querycom.CreditRisk.RecycleViewActivity;
import com.elrivo.android.bean.EngineersBean;
import com.elrivo.android.presenter.EngineersPresenter;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EngineersActivity extends RecycleViewActivity {
    private BaseQuickAdapter<EngineersBean.Staff, BaseViewHolder> staffAdapter;
    private List<EngineersBean.Staff> staffs = new ArrayList<>();
    StaffCallback callback;
    EngineersPresenter presenter;

    String enterpriseName = "";
    String tycId = "";

    @Override
    protected void loadData() {
        super.loadData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            enterpriseName = bundle.getString("orgName");
            tycId = bundle.getString("tycId");
        }

        titleView.setTitle("工程人员");
        // The adapter must exist before any response arrives, because both callback handlers call
        // into staffAdapter.
        initStaffList();
        initCallback();
        presenter = new EngineersPresenter();
        presenter.init();
        presenter.setCallback(callback);
        showLoading();
        queryParams.put("enterpriseName", enterpriseName);
        queryParams.put("type", "2-2");
        queryParams.put("pageNo", "1");
        queryParams.put("tycId", tycId);
        presenter.loadStaffs(queryParams);

        hideOrigin();

    }

    @Override
    public void reloadPage() {
        // Returns to page 1, so the next success clears the current rows before appending.
        pageNum = 1;
        queryParams.put("pageNo", "1");
        presenter.loadStaffs(queryParams);
    }

    private void initCallback() {
        callback = new StaffCallback() {
            @Override
            public void onStaffsLoaded(EngineersBean engineersBean) {
                staffAdapter.loadMoreComplete();
                srl.setRefreshing(false);

                if (pageNum == 1) {
                    staffs.clear();
                    staffAdapter.notifyDataSetChanged();
                }

                int size = 0;
                // Rows are appended only when the response holds a non-empty list. Otherwise size
                // stays 0, which ends load-more below.
                if (engineersBean != null && engineersBean.getRegisteredStaffs() != null && engineersBean.getRegisteredStaffs().size() > 0) {
                    staffs.addAll(engineersBean.getRegisteredStaffs());
                    staffAdapter.notifyDataSetChanged();
                    size = engineersBean.getRegisteredStaffs().size();
                }

                if (staffs.size() > 0) showContent();
                else showEmpty();

                //不足一页时结束加载更多
                if (engineersBean == null) return;
                // A null response has already returned above without advancing pageNum. Example:
                // pages of 10, 10 and 3 rows move pageNum from 1 to 4, and the third page ends
                // load-more because 3 is less than 10.
                if (pageNum >= 1) {
                    if (size < 10) {
                        staffAdapter.loadMoreEnd();
                    }
                }

                pageNum++;
            }

            @Override
            public void onStaffFailed(String errorMsg) {
                srl.setRefreshing(false);
                // A failed page leaves pageNum unchanged, so retrying load-more asks for the same
                // page. Rows already loaded stay on screen.
                staffAdapter.loadMoreFail();
                if (staffs != null && staffs.size() > 0) showContent();
                else showFail();

            }
        };
    }

    private void initStaffList() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);

        staffAdapter = new BaseQuickAdapter<EngineersBean.Staff, BaseViewHolder>(R.layout.item_engineers_list, staffs) {
            @Override
            protected void convert(BaseViewHolder helper, EngineersBean.Staff staff) {
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_job = helper.getView(R.id.tv_job);
                TextView tv_profession = helper.getView(R.id.tv_profession);
                TextView tv_certificate_code = helper.getView(R.id.tv_certificate_code);
                TextView tv_idCard = helper.getView(R.id.tv_idCard);

                helper.getView(R.id.last_line);


                // Name, registration type and registration code are set with no fallback.
                // Speciality and identity code pass "-" as their default.
                StringUtils.setText(tv_name, staff.getName());
                StringUtils.setText(tv_job, staff.getRegistrationType());
                StringUtils.setTextOrDefault(tv_profession, staff.getRegistrationSpeciality(), "-");
                StringUtils.setText(tv_certificate_code, staff.getRegistrationCode());
                StringUtils.setTextOrDefault(tv_idCard, staff.getIdentityCode(), "-");
            }
        };
        staffAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sends the page number that the last successful load advanced pageNum to.
                queryParams.put("pageNo", pageNum + "");
                presenter.loadStaffs(queryParams);

            }
        }, rv);
        staffAdapter.disableLoadMoreIfNotFullPage();
        staffAdapter.setEnableLoadMore(true);
        rv.setAdapter(staffAdapter);

    }

    /**
     * Implemented once in initCallback and passed to the presenter. This screen does not show
     * errorMsg.
     */
    public interface StaffCallback {
        void onStaffsLoaded(EngineersBean engineersBean);


        void onStaffFailed(String errorMsg);
    }
}
