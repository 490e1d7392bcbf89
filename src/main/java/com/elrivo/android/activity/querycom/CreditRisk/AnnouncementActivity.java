/*
 * Shows a paged list of court announcements for the organisation named in the launch extras, and
 * lets each long text be expanded and collapsed. loadData builds the adapter and the callback,
 * hands the callback to the presenter and requests the first page. The presenter answers through
 * AnnouncementCallback, whose onLoaded appends rows and advances pageNum. announcements feeds the
 * adapter, while dataModels holds one expand-state entry per row at the same index, so the two
 * lists must be grown and cleared together. The load-more listener and reloadPage reuse the
 * inherited queryParams and pageNum, changing only the page entry.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.AnnouncementBean;
import com.elrivo.android.bean.DataModel;
import com.elrivo.android.presenter.AnnouncementPresenter;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementActivity extends RecycleViewActivity {

    /**
     * Backing list handed to the adapter; rows appear only by appending here and notifying.
     */
    private List<AnnouncementBean.CourtAnnouncement> announcements = new ArrayList<>();
    private BaseQuickAdapter<AnnouncementBean.CourtAnnouncement, BaseViewHolder> adapter;
    AnnouncementPresenter presenter;
    AnnouncementCallback callback;

    String orgName = "";


    /**
     * Parallel to announcements: convert looks up the entry at the row's adapter position, so an
     * entry missing here makes that lookup fail. Each entry holds one row's text and its measured
     * ellipsis and expand flags.
     */
    List<DataModel> dataModels = new ArrayList<>();

    /**
     * Line cap used both to decide whether a text needs the toggle icon and to collapse it.
     */
    private int collapsedLines = 3;

    @Override
    protected void loadData() {
        super.loadData();

        // orgName stays empty only when no extras arrive; it becomes the enterpriseName query
        // value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orgName = bundle.getString("orgName");
        }

        titleView.setTitle("法院公告");

        // The adapter and the callback must both exist before the presenter gets the callback,
        // because onLoaded uses the adapter directly.
        setupList();
        initCallback();

        presenter = new AnnouncementPresenter();
        presenter.init();
        presenter.setCallback(callback);
        showLoading();

        // Both keys stay in queryParams for every later page; only "page" is changed afterwards.
        queryParams.put("enterpriseName", orgName);
        queryParams.put("type", "fayuangonggao");
        presenter.loadAnnouncements(queryParams);

    }

    @Override
    public void reloadPage() {
        // Resetting pageNum to 1 makes onLoaded treat the answer as a first page and clear both
        // lists before adding to them.
        pageNum = 1;
        queryParams.put("page", "1");
        presenter.loadAnnouncements(queryParams);
    }

    private void initCallback() {
        callback = new AnnouncementCallback() {
            @Override
            public void onLoaded(AnnouncementBean bean) {
                // Trace: pageNum 1 with 10 items clears both lists, adds 10 rows and 10 entries,
                // skips loadMoreEnd and moves pageNum to 2; a following page of 4 items brings the
                // total to 14, calls loadMoreEnd because 4 is under 10, and sets pageNum to 3.
                adapter.loadMoreComplete();
                srl.setRefreshing(false);
                if (pageNum == 1) {
                    announcements.clear();
                    dataModels.clear();
                    adapter.notifyDataSetChanged();
                }
                int announceCount = 0;
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    announceCount = bean.getList().size();
                    announcements.addAll(bean.getList());
                    for (int i = 0; i < announceCount; i++) {
                        dataModels.add(new DataModel(null, bean.getList().get(i).getContent()));
                    }
                    adapter.notifyDataSetChanged();
                }

                if (announcements.size() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                // A null bean returns before pageNum++, so the next load-more asks for the same
                // page again.
                if (bean == null) return;
                if (pageNum >= 1 && announceCount < 10) {
                    adapter.loadMoreEnd();
                }
                pageNum++;
            }

            @Override
            public void onError(String msg) {
                // loadMoreFail leaves load-more open to retry; rows already shown stay visible
                // instead of the failure view.
                srl.setRefreshing(false);
                adapter.loadMoreFail();

                if (announcements != null && announcements.size() > 0) {
                    showContent();
                } else {
                    showFail();
                }
            }
        };
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new BaseQuickAdapter<AnnouncementBean
                .CourtAnnouncement, BaseViewHolder>(R.layout
                .item_announcement, announcements) {

            @Override
            protected void convert(BaseViewHolder helper, AnnouncementBean
                    .CourtAnnouncement bean) {
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                TextView tv_type = (TextView) helper.getView(R.id.tv_type);
                TextView tv_announceTime = (TextView) helper.getView(R.id.tv_announceTime);
                TextView tv_appeal = (TextView) helper.getView(R.id.tv_appeal);
                TextView tv_court = (TextView) helper.getView(R.id.tv_court);
                final TextView tv_content = (TextView) helper.getView(R.id.tv_content);
                final ImageView iv_open = (ImageView) helper.getView(R.id.iv_open);

                // The state comes from dataModels by position, not from bean, so it is kept when
                // the view is recycled for another row.
                final DataModel model = dataModels.get(helper.getAdapterPosition());
                tv_content.setText(model.text);
                // hasEllipsis is null until measured; once set, the saved flags are applied at
                // once without waiting for layout.
                if (model.hasEllipsis == null) {
                    // the line count is only known once the text has been laid out
                    tv_content.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_content == null) return;
                            if (tv_content.getLayout() == null) return;
                            Layout layout = tv_content.getLayout();
                            int lines = tv_content.getLineCount();
                            // ellipsisCount of the last line is nonzero when the layout cut the
                            // text. Example: five laid-out lines with no ellipsis give hasEllipsis
                            // true and isShowAll false, so the third argument is false and the
                            // height cap is lifted; three lines with the last one ellipsized give
                            // both true, and the view stays capped at three lines.
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            // Checked again because the flag may have been set while this post was
                            // waiting; the first measurement wins.
                            if (model.hasEllipsis == null) {
                                model.hasEllipsis = tv_content.getLineCount() > collapsedLines || ellipsisCount != 0;
                            }
                            iv_open.setVisibility(model.hasEllipsis ? View.VISIBLE : View.GONE);
                            model.isShowAll = ellipsisCount > 0;
                            updateExpandState(tv_content, iv_open, !model.hasEllipsis || model.isShowAll);
                        }
                    });
                } else {
                    iv_open.setVisibility(model.hasEllipsis ? View.VISIBLE : View.GONE);
                    updateExpandState(tv_content, iv_open, !model.hasEllipsis || model.isShowAll);
                }

                iv_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the row's flag, rebinds all rows, then applies the new state to
                        // these views directly; while hasEllipsis is still null only the flag
                        // changes.
                        model.isShowAll = !model.isShowAll;
                        notifyDataSetChanged();
                        if (model == null || model.hasEllipsis == null) return;
                        updateExpandState(tv_content, iv_open, !model.hasEllipsis || model.isShowAll);
                    }
                });

                StringUtils.setText(tv_name, bean.getParty2());
                StringUtils.setTextOrDefault(tv_type, bean.getBltntypename(), "-");
                StringUtils.setTextOrDefault(tv_announceTime, bean.getPublishdate(), "-");
                StringUtils.setTextOrDefault(tv_appeal, bean.getParty1(), "-");
                StringUtils.setTextOrDefault(tv_court, bean.getCourtcode(), "-");
                StringUtils.setTextOrDefault(tv_content, bean.getContent(), "-");
            }
        };

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum was already advanced by onLoaded, so this asks for the page after the
                // last one received.
                queryParams.put("page", pageNum + "");
                presenter.loadAnnouncements(queryParams);
            }
        }, rv);

        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        rv.setAdapter(adapter);
    }

    /**
     * With isCollapsed false the line cap is replaced by a pixel cap equal to the screen height
     * and the up icon is shown; with true the text is held to collapsedLines and the down icon is
     * shown.
     */
    private void updateExpandState(TextView contentView, ImageView iv_open, boolean isCollapsed) {
        if (!isCollapsed) {
            contentView.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
            iv_open.setImageDrawable(getResources().getDrawable(R.mipmap.ic_up));
        } else {
            contentView.setMaxLines(collapsedLines);
            iv_open.setImageDrawable(getResources().getDrawable(R.mipmap.ic_down));
        }
    }

    /**
     * Implemented inside this activity and handed to the presenter; onLoaded accepts a null bean.
     */
    public interface AnnouncementCallback {
        void onLoaded(AnnouncementBean bean);

        void onError(String msg);
    }
}
