/*
 * Renders one exclusive project's details into a reusable fragment view and handles its collect
 * toggle and the follow-up expand control. The host calls showDetail with a loaded
 * ExclusiveProjectDetail once the view exists. It fills the header, follow-up rows, situation
 * fields, update records and the bottom prompt, choosing text by the canSee flag and isVip. It
 * also stores the detail and project id that toggleCollect later sends to ApiService and flips on
 * success. The expanded field is shared between showDetail's collapsed height and onClick, and
 * tracks whether the follow-up list is shown at full height.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ExclusiveProjectDetail;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExclusiveProjectDetailFragment extends Fragment {
    /**
     * Set in onAttach and used for inflating rows, reading dimensions, showing toasts and starting
     * activities, so it must be set before showDetail or onClick run.
     */
    private Context context;
    private View rootView;
    /**
     * Set by showDetail; toggleCollect's success callback reads and mutates its collected value,
     * so collecting only works after showDetail has run.
     */
    private ExclusiveProjectDetail detail;
    private String projectId;
    /**
     * False until the first tap on the expand bar; each tap in onClick flips it after resizing the
     * follow-up list.
     */
    private boolean expanded;

    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_follow_up)
    TextView tvFollowUp;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_last_update)
    TextView tvLastUpdate;
    @BindView(R.id.tv_project_public)
    TextView tvProjectPublic;
    @BindView(R.id.tv_project_code)
    TextView tvProjectCode;
    @BindView(R.id.tv_project_address)
    TextView tvProjectAddress;
    @BindView(R.id.ll_follow_up)
    LinearLayout llFollowUp;
    @BindView(R.id.ll_extend)
    LinearLayout llExtend;
    @BindView(R.id.tv_extend)
    TextView tvExtend;
    @BindView(R.id.iv_extends)
    ImageView ivExtends;
    @BindView(R.id.tv_project_price)
    TextView tvProjectPrice;
    @BindView(R.id.tv_project_type)
    TextView tvProjectType;
    @BindView(R.id.tv_project_sub_type)
    TextView tvProjectSubType;
    @BindView(R.id.tv_project_state)
    TextView tvProjectState;
    @BindView(R.id.tv_project_remarks)
    TextView tvProjectRemarks;
    @BindView(R.id.tv_project_size)
    TextView tvProjectSize;
    @BindView(R.id.tv_project_type2)
    TextView tvProjectType2;
    @BindView(R.id.tv_owner_type)
    TextView tvOwnerType;
    @BindView(R.id.tv_out_join_in)
    TextView tvOutJoinIn;
    @BindView(R.id.tv_decoration_situation)
    TextView tvDecorationSituation;
    @BindView(R.id.tv_air_conditioner_type)
    TextView tvAirConditionerType;
    @BindView(R.id.tv_steel_structure)
    TextView tvSteelStructure;
    @BindView(R.id.tv_architecture_acreage)
    TextView tvArchitectureAcreage;
    @BindView(R.id.tv_local_acreage)
    TextView tvLocalAcreage;
    @BindView(R.id.tv_highest_layer_count)
    TextView tvHighestLayerCount;
    @BindView(R.id.tv_project_start_time)
    TextView tvProjectStartTime;
    @BindView(R.id.tv_project_end_time)
    TextView tvProjectEndTime;
    @BindView(R.id.tv_time_remarks)
    TextView tvTimeRemarks;
    @BindView(R.id.tv_project_describe)
    TextView tvProjectDescribe;
    @BindView(R.id.rv_update_record)
    RecyclerView rvUpdateRecord;
    @BindView(R.id.tv_no_update)
    TextView tvNoUpdate;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_complete_project)
    TextView tvCompleteProject;
    @BindView(R.id.tv_no_follow_up_info)
    TextView tvNoFollowUpInfo;

    /**
     * Needs onCreateView to have bound the views and onAttach to have set context before it is
     * called. Flags such as collected and canSee are strings compared with "true", so null or any
     * other value counts as false.
     */
    public void showDetail(ExclusiveProjectDetail data, String projectId) {
        detail = data;
        this.projectId = projectId;
        nestedScrollView.setVisibility(View.VISIBLE);
        tvDetailTitle.setText(data.getName());
        tvArea.setText(data.getArea());
        tvFollowUp.setText(data.getVersion());
        if ("true".equals(data.getCollected())) {
            ivCollect.setImageResource(R.drawable.icon_list_collected);
        } else {
            ivCollect.setImageResource(R.drawable.icon_list_uncollected);
        }
        tvLastUpdate.setText(data.getUpdateDate());

        tvProjectPublic.setText(data.getCreateDate());
        tvProjectCode.setText(data.getCode());
        // The grey span covers positions 0 to 5, exactly the five-character address label, so only
        // the label is recoloured and the address keeps the view's own colour.
        SpannableString spannableString = new SpannableString("项目地址：" + data.getAddress());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0
                , 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvProjectAddress.setText(spannableString);
        // A null or empty progress list shows a placeholder whose red span 0..1 covers only the
        // leading asterisk, and it hides both the follow-up container and the expand bar.
        if (data.getProgress() == null || data.getProgress().size() == 0) {
            SpannableString spannableString1 = new SpannableString("* 暂无跟进信息");
            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),
                    0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvNoFollowUpInfo.setVisibility(View.VISIBLE);
            tvNoFollowUpInfo.setText(spannableString1);
            llFollowUp.setVisibility(View.GONE);
            llExtend.setVisibility(View.GONE);
        } else {
            tvNoFollowUpInfo.setVisibility(View.GONE);
            llFollowUp.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            for (int i = 0; i < data.getProgress().size(); i++) {
                // The row is inflated without a parent, so addView below passes explicit
                // MATCH_PARENT by WRAP_CONTENT params for the row's size.
                View followUpLayout = layoutInflater.inflate(R.layout.item_exclusive_follow_up, null, false);
                ExclusiveProjectDetail.FollowUp followUp = data.getProgress().get(i);
                TextView tvFollowUpData = followUpLayout.findViewById(R.id.tv_follow_up);
                TextView tvUpDateTime = followUpLayout.findViewById(R.id.tv_update_time);
                TextView tvDesc = followUpLayout.findViewById(R.id.tv_desc);
                View line = followUpLayout.findViewById(R.id.line);
                tvFollowUpData.setText(followUp.getNumber());
                tvUpDateTime.setText(followUp.getUpdateDate());
                SpannableString spannableString2;
                // 会员权限
                if ("true".equals(data.getCanSee())) {
                    spannableString2 = new SpannableString("进展描述：" + followUp.getProgressDetail());
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                            0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvDesc.setText(spannableString2);
                } else {
                    String content = "示例项目资讯台通过一定渠道获得的项目进度计划，帮您提前把握商机！如需查看详情，请升级至白金会员，详情咨询：400-0000-0000";
                    spannableString2 = new SpannableString("进展描述：" + content);
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                            0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#0074C1")), 5,
                            57, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 58,
                            71, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvDesc.setText(spannableString2);
                }
                // The divider is hidden only on the last row; with three records, rows 0 and 1
                // show it and row 2 hides it.
                line.setTag(String.valueOf(i));
                if (line.getTag().equals(String.valueOf(i))) {
                    if (i == data.getProgress().size() - 1) {
                        line.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }
                }
                llFollowUp.addView(followUpLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // With more than one record the list starts collapsed to the 130dp dimension and the
            // expand bar appears; with exactly one it keeps its layout height and no bar is shown.
            if (data.getProgress().size() > 1) {
                llExtend.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = llFollowUp.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.d130dp);
                llFollowUp.setLayoutParams(layoutParams);
            } else {
                llExtend.setVisibility(View.GONE);
            }
        }
        // Situation entries are read by fixed position, 0 through 19, each mapped to one view, so
        // a non-null list must hold at least 20 entries or get throws IndexOutOfBoundsException. A
        // null list leaves all these views unchanged.
        if (data.getSituation() != null) {
            List<ExclusiveProjectDetail.SituationBean> list = data.getSituation();
            tvProjectPrice.setText(list.get(0).getValue());
            tvProjectType.setText(list.get(1).getValue());
            tvProjectSubType.setText(list.get(2).getValue());
            tvCompleteProject.setText(list.get(3).getValue());
            tvProjectState.setText(list.get(4).getValue());
            // The stage-remarks label is seven characters long, hence the grey span 0..7.
            spannableString = new SpannableString("项目阶段备注：" + list.get(5).getValue());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                    0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvProjectRemarks.setText(spannableString);
            tvProjectSize.setText(list.get(6).getValue());
            tvProjectType2.setText(list.get(7).getValue());
            tvOwnerType.setText(list.get(8).getValue());
            tvOutJoinIn.setText(list.get(9).getValue());
            tvDecorationSituation.setText(list.get(10).getValue());
            tvAirConditionerType.setText(list.get(11).getValue());
            tvSteelStructure.setText(list.get(12).getValue());
            tvArchitectureAcreage.setText(list.get(13).getValue());
            tvLocalAcreage.setText(list.get(14).getValue());
            tvHighestLayerCount.setText(list.get(15).getValue());
            tvProjectStartTime.setText(list.get(16).getValue());
            tvProjectEndTime.setText(list.get(17).getValue());
            tvTimeRemarks.setText(list.get(18).getValue());
            // Without canSee the description is replaced: VIP users get a message that today's
            // visits are used up, while everyone else gets the upgrade notice, with the label grey
            // and everything after position 5 blue.
            if ("true".equals(data.getCanSee())) {
                spannableString = new SpannableString("项目描述：" + list.get(19).getValue());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                        0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvProjectDescribe.setText(spannableString);
            } else {
                String content = "经过示例资讯台精心筛选并且启动资金已到位的独家跟踪的项目资源。您没有查看项目描述的权限，如需查看详情，请升级至白金会员，详情咨询：400-000-0000。";
                spannableString = new SpannableString("项目描述：" + content);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                        0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0074C1")),
                        5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                if (isVip()) {
                    tvProjectDescribe.setText("今日访问次数已用完，请明日再来");
                } else {
                    tvProjectDescribe.setText(spannableString);
                }
            }
        }
        // A null or empty correction list shows a red-asterisk placeholder instead; otherwise a
        // BaseQuickAdapter binds each record's date and text into one row.
        List<ExclusiveProjectDetail.UpdateRecord> updateRecord = data.getCorrection();
        if (updateRecord != null && updateRecord.size() > 0) {
            tvNoUpdate.setVisibility(View.GONE);
            BaseQuickAdapter<ExclusiveProjectDetail.UpdateRecord, BaseViewHolder> adapter =
                    new BaseQuickAdapter<ExclusiveProjectDetail.UpdateRecord, BaseViewHolder>(
                            R.layout.item_exclusive_update_record, updateRecord) {
                        @Override
                        protected void convert(BaseViewHolder helper, ExclusiveProjectDetail.UpdateRecord item) {
                            helper.setText(R.id.tv_date, item.getDate());
                            helper.setText(R.id.tv_content, item.getText());
                        }
                    };
            // Nested scrolling is turned off so the list scrolls with the surrounding
            // NestedScrollView instead of on its own, and it is kept from taking focus in touch
            // mode.
            rvUpdateRecord.setNestedScrollingEnabled(false);
            rvUpdateRecord.setFocusableInTouchMode(false);
            rvUpdateRecord.setLayoutManager(new LinearLayoutManager(context));
            rvUpdateRecord.setAdapter(adapter);
        } else {
            tvNoUpdate.setVisibility(View.VISIBLE);
            spannableString = new SpannableString("* 暂无更新信息");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),
                    0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvNoUpdate.setText(spannableString);
        }
        // The bottom prompt is hidden when canSee is true. A non-VIP user gets an upgrade prompt
        // that opens MemberCenterActivity when tapped. A VIP user only gets the daily-limit text,
        // with no click listener set here.
        if ("true".equals(data.getCanSee())) {
            tvUpdate.setVisibility(View.GONE);
        } else {
            tvUpdate.setVisibility(View.VISIBLE);
            if (!isVip()) {
                tvUpdate.setText("升级白金会员，立即查看完整信息");
                tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startActivity(context, MemberCenterActivity.class);
                    }
                });
            } else {
                tvUpdate.setText("今日访问次数已用完，请明日再来");
            }
        }
    }

    /**
     * Returns true only when the user is logged in, user info is present, and its level id equals
     * one of the four listed strings; any other level, including null, gives false.
     */
    public boolean isVip() {
        boolean flag = false;
        if (TApplication.isLogin() && TApplication.getUserInfo() != null) {
            String levelId = TApplication.getUserInfo().getLevelId();
            if ("40".equals(levelId) || "50".equals(levelId)
                    || "60".equals(levelId) || "70".equals(levelId)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 收藏
     */
    public void toggleCollect() {
        // Sends projectId under the key "id". The request runs on the io scheduler and the result
        // is observed on the main thread, so onNext can update the icon and show a toast.
        ApiService service = new ApiService();
        Map<String,String> map = new HashMap<>();
        map.put("id",projectId);
        service.collectExclusiveProject(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<Object> objectBaseModel) {
                        // The new state comes from flipping the locally held collected flag, not
                        // from anything in the response body: "true" becomes "false" with the
                        // uncollected icon, and anything else becomes "true".
                        if ("true".equals(detail.getCollected())) {
                            detail.setCollected("false");
                            ivCollect.setImageResource(R.drawable.icon_list_uncollected);
                            ToastUtils.show(context, "取消收藏成功");
                        } else {
                            detail.setCollected("true");
                            ivCollect.setImageResource(R.drawable.icon_list_collected);
                            ToastUtils.show(context, "收藏成功");
                        }
                    }

                    // onError does nothing, so after a failed request both the icon and
                    // detail.collected keep their previous state.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        // Runs before onCreateView, so context is available for every method called once the view
        // exists.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached across view recreation and bound only on first inflation. On
        // reuse it is detached from its old parent first, because adding a view that still has a
        // parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exclusive_project_detail, container, false);
            ButterKnife.bind(this, rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Both clicks are routed here by ButterKnife, which connects them when bind runs in
     * onCreateView.
     */
    @OnClick({R.id.iv_collect, R.id.ll_extend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_collect:
                // The icon is made unclickable for 800 ms to limit repeated collect requests. The
                // timer re-enables it whether or not the request has finished or succeeded.
                ivCollect.setClickable(false);
                toggleCollect();
                ivCollect.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivCollect.setClickable(true);
                    }
                }, 800);
                break;
            // Switches the follow-up container between the 130dp collapsed height and
            // WRAP_CONTENT, updates the label and arrow icon to match, and then flips expanded.
            // Because expanded starts false, the first tap expands the list.
            case R.id.ll_extend:
                if (expanded) {
                    ViewGroup.LayoutParams layoutParams = llFollowUp.getLayoutParams();
                    layoutParams.height = (int) context.getResources().getDimension(R.dimen.d130dp);
                    llFollowUp.setLayoutParams(layoutParams);
                    tvExtend.setText(R.string.extend_more);
                    ivExtends.setImageResource(R.drawable.ic_extend);
                } else {
                    ViewGroup.LayoutParams layoutParams = llFollowUp.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    llFollowUp.setLayoutParams(layoutParams);
                    tvExtend.setText("向上收起");
                    ivExtends.setImageResource(R.drawable.ic_shrink);
                }
                expanded = !expanded;
                break;
        }
    }

    /**
     * Only calls super; rootView and its bound views are kept so that onCreateView can reuse them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
