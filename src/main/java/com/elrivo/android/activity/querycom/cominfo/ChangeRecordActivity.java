/*
 * Lists a company's change records page by page in the inherited RecyclerView, with
 * pull-to-refresh and load-more. loadData builds the adapter and listener, creates
 * ChangeInfoPresenter and requests page 1 with the name and id from the intent extras. Load-more
 * and reloadPage reuse the same queryParams with a new pageNo. onLoaded appends each page to
 * changeInfos and adds a DataModel per record to dataModels. convert indexes dataModels by adapter
 * position to remember whether a row's text overflows and whether the row is expanded.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.querycom.CreditRisk.RecycleViewActivity;
import com.elrivo.android.bean.ChangeInfoBean;
import com.elrivo.android.bean.DataModel;
import com.elrivo.android.presenter.ChangeInfoPresenter;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChangeRecordActivity extends RecycleViewActivity
{
       private BaseQuickAdapter<ChangeInfoBean.ChangeInfo, BaseViewHolder> adapter;
       private List<ChangeInfoBean.ChangeInfo> changeInfos=new ArrayList<>();
       ChangeRecordListener listener;
       ChangeInfoPresenter presenter;
       String orgName="";
       String tycId="";

       List<DataModel> dataModels=new ArrayList<>();
    /**
     * Collapsed line limit for the before and after texts. A row gets an expand arrow when its
     * text needs more lines than this.
     */
    private int maxLines=4;

    @Override
    public void reloadPage() {
        // Resetting pageNum to 1 makes onLoaded clear both lists before adding the fresh first
        // page.
        pageNum=1;
        queryParams.put("pageNo","1");
        presenter.request(queryParams);
    }
    public interface ChangeRecordListener{
        void onLoaded(ChangeInfoBean bean);
        void onFailed(String msg);
    }
    /**
     * When isShowAll is false, the text is opened up to three screen heights and the arrow points
     * up. When it is true, the text is clamped to maxLines and the arrow points down. Both texts
     * of a row share one arrow, so the icon follows the last call.
     */
    private void toggleExpand(TextView tv,ImageView iv,boolean isShowAll){
        if(!isShowAll){
            tv.setMaxHeight(3*getResources().getDisplayMetrics().heightPixels);
            iv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_up));
        }else {
            tv.setMaxLines(maxLines);
            iv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_down));
        }
    }
    private void initListener(){
        listener=new ChangeRecordListener() {
            @Override
            public void onLoaded(ChangeInfoBean bean)
            {
                // Stops both the load-more and the refresh spinners, whether or not the page had
                // records.
                adapter.loadMoreComplete();
                srl.setRefreshing(false);
                // A first-page result replaces everything, so old records and their DataModels are
                // dropped together.
                if(pageNum==1){
                    changeInfos.clear();
                    dataModels.clear();
                    adapter.notifyDataSetChanged();
                }

                int count=0;
                if(bean!=null&&bean.getChangeInfo()!=null&&bean.getChangeInfo().size()>0){
                    changeInfos.addAll(bean.getChangeInfo());
                    adapter.notifyDataSetChanged();
                    count=bean.getChangeInfo().size();

                    // One DataModel is appended per record in this page, keeping dataModels at
                    // least as long as changeInfos, because convert indexes it by position.
                    for(int i=0;i<count;i++){
                        DataModel dataModel=new DataModel(null,changeInfos.get(i).getContentAfter());
                        dataModels.add(dataModel);
                    }
                }
                if(changeInfos.size()>0){
                    showContent();
                }else {
                    showEmpty();
                }
                // A null bean returns here without advancing pageNum, so the next load-more asks
                // for the same page.
                if(bean==null) return;
                // A page with fewer than 10 records, for example 7, is taken as the last one and
                // load-more is ended. pageNum still advances.
                if(pageNum>=1&&count<10){
                    adapter.loadMoreEnd();
                }
                pageNum++;

            }

            @Override
            public void onFailed(String msg)
            {
                // Rows that are already loaded stay on screen after a failed later page. Only an
                // empty list shows the failure page.
                srl.setRefreshing(false);
                adapter.loadMoreFail();
                if(changeInfos!=null&&changeInfos.size()>0){
                    showContent();
                }else {
                    showFail();
                }
            }
        };
    }

    private void initAdapter(){
        LinearLayoutManager manager=new LinearLayoutManager(context);
        rv.setLayoutManager(manager);

        adapter=new BaseQuickAdapter<ChangeInfoBean.ChangeInfo, BaseViewHolder>(R.layout.item_change_record,changeInfos){

            @Override
            protected void convert(final BaseViewHolder helper, ChangeInfoBean.ChangeInfo info) {
                // Row numbers are 1-based and zero-padded below 10: position 0 shows 01, and
                // position 11 shows 12.
                int order=(helper.getAdapterPosition()+1);
                TextView tv_number=helper.getView(R.id.tv_number);
                TextView tv_time=helper.getView(R.id.tv_time);
                TextView tv_title=helper.getView(R.id.tv_title);
                final TextView tv_before=helper.getView(R.id.tv_change_before);
                final TextView tv_after=helper.getView(R.id.tv_change_after);
                final ImageView iv_open=helper.getView(R.id.iv_open);
                helper.getView(R.id.last_line);
               final DataModel dataModel=dataModels.get(helper.getAdapterPosition());

                // Both texts are treated as HTML and rendered through Html.fromHtml.
                tv_before.setText(Html.fromHtml(info.getContentBefore()));
                tv_after.setText(Html.fromHtml(info.getContentAfter()));

                // A null hasEllipsis means this row has not been measured yet. Measuring is posted
                // so that it runs after the TextView has a layout.
                if(dataModel.hasEllipsis==null){
                    Runnable task=new Runnable() {
                        @Override
                        public void run() {
                            if(tv_after!=null){
                                // Without a layout the task returns, leaving the row unmeasured so
                                // it is tried again on its next bind.
                                if(tv_after.getLayout()==null){
                                    return;}
                                Layout layout=tv_after.getLayout();
                                // A row overflows when the text has more than maxLines lines or
                                // its last line is ellipsized; for example, 6 lines with maxLines
                                // 4 gives true and shows the arrow.
                                int ellipsis=layout.getEllipsisCount(tv_after.getLineCount()-1);
                                if(dataModel.hasEllipsis==null){
                                    dataModel.hasEllipsis=tv_after.getLineCount()>maxLines||ellipsis!=0;//根据行数或ellipsis判断bean
                                }

                                iv_open.setVisibility(dataModel.hasEllipsis?View.VISIBLE:View.GONE);
                                dataModel.isShowAll=ellipsis>0;
                                 toggleExpand(tv_before,iv_open,!dataModel.hasEllipsis||dataModel.isShowAll);
                                toggleExpand(tv_after,iv_open,!(dataModel.hasEllipsis&&!dataModel.isShowAll));
                            }
                        }
                    };
                    tv_after.post(task);

                    // When only the before text has content, it is measured instead in a second
                    // posted task. The null check on hasEllipsis means whichever task runs first
                    // decides.
                    if(StringUtils.isEmpty(info.getContentAfter())&&!StringUtils.isEmpty(info.getContentBefore())){
                        tv_before.post(new Runnable() {
                            @Override
                            public void run() {
                                if(tv_before!=null){
                                    if(tv_before.getLayout()==null){
                                        return;}
                                    Layout layout=tv_before.getLayout();
                                    int ellipsis=layout.getEllipsisCount(tv_before.getLineCount()-1);
                                    if(dataModel.hasEllipsis==null){
                                        dataModel.hasEllipsis=tv_before.getLineCount()>maxLines||ellipsis!=0;//根据行数或ellipsis判断bean
                                    }

                                    iv_open.setVisibility(dataModel.hasEllipsis?View.VISIBLE:View.GONE);
                                    dataModel.isShowAll=ellipsis>0;
                                    toggleExpand(tv_before,iv_open,!(dataModel.hasEllipsis&&!dataModel.isShowAll));
                                }
                            }
                        });

                    }

                }else {
                    // An already measured row restores its arrow and expanded state from its
                    // DataModel without measuring again, so recycled views show the right state.
                    iv_open.setVisibility(dataModel.hasEllipsis?View.VISIBLE:View.GONE);
                     toggleExpand(tv_before,iv_open,!dataModel.hasEllipsis||dataModel.isShowAll);
                    toggleExpand(tv_after,iv_open,dataModel.hasEllipsis&&!dataModel.isShowAll?false:true);
                }

                iv_open.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // A click flips the expanded flag and rebinds the row, which then takes
                        // the already-measured branch. It also applies the new state to the
                        // current views at once.
                        if(dataModel==null) return;
                        dataModel.isShowAll=!dataModel.isShowAll;
                        notifyItemChanged(helper.getAdapterPosition());

                        if(dataModel.hasEllipsis!=null){
                            toggleExpand(tv_before,iv_open,!dataModel.hasEllipsis||dataModel.isShowAll);
                            toggleExpand(tv_after,iv_open,dataModel.hasEllipsis&&!dataModel.isShowAll?false:true);
                        }


                    }
                });

                // Prefixes a 0 only when the order is below 10.
                StringUtils.setText(tv_number,(order<10?"0":"")+order);
                StringUtils.setText(tv_time,info.getChangeTime());
                StringUtils.setText(tv_title,"项目："+info.getChangeItem());
            }
        };
        // Load-more sends the current pageNum, which onLoaded has already advanced past the last
        // page received.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryParams.put("pageNo",""+pageNum);
                presenter.request(queryParams);
            }
        },rv);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        // Change animations are switched off on the next line, so notifyItemChanged from the arrow
        // redraws the row without an animation.
        rv.setAdapter(adapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    @Override
    protected void loadData() {
        super.loadData();

        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            orgName=extras.getString("orgName");
            tycId=extras.getString("tycId");
        }
        titleView.setTitle("变更记录");
        // The adapter and listener must exist before the first request, because onLoaded calls
        // adapter and srl methods.
        initAdapter();
        initListener();
        presenter=new ChangeInfoPresenter();
        presenter.init();
        presenter.setListener(listener);
        showLoading();

        // The first request always asks for pageNo 1, together with the name, id and type value.
        queryParams.put("enterpriseName",orgName);
        queryParams.put("type","1-4");
        queryParams.put("pageNo","1");
        queryParams.put("tycId",tycId);
        presenter.request(queryParams);
    }


}
