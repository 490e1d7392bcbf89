/*
 * Shows one company's related companies as a numbered list, plus a second list drawn by
 * PreRelativeAdapter, with header texts, totals and a disclaimer; the kind of relation comes from
 * the "flag" extra. initListeners reads the extras, builds query parameters for page 1 with size
 * 25, switches to the loading state and asks AssociatedTenderPresenter for the matching relation.
 * The presenter answers through showTenderers or showError, which switch among the content, empty
 * and fail states. relationType is set once from the extras and decides the request, the header
 * wording, the per-item label and where a tapped item leads. A first-time dialog, tracked in
 * per-user preferences, leads to a highlight guide on the first list item; the two buttons save
 * the outer scroll view as a long image or open the detail list.
 */
package com.elrivo.android.activity.querycom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.PreRelativeAdapter;
import com.elrivo.android.bean.AssociatedTenderBean;
import com.elrivo.android.interf.AssociatedTenderView;
import com.elrivo.android.presenter.AssociatedTenderPresenter;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenshotUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.widget.ComAtlasTwoComponent;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 企业关系分析图谱
 */
public class ComAtlasActivity extends BaseActivity implements AssociatedTenderView {

    @BindView(R.id.iv_com_atlas)
    ImageView ivComAtlas;
    /**
     * Backing list of relativeAdapter; the adapter is built over this same instance, so
     * showTenderers appends to it in place and then notifies rather than replacing it.
     */
    List<AssociatedTenderBean.RelationTenderee> relativeList;// 列表
    PreRelativeAdapter preAdapter;
    /**
     * Backing list of preAdapter, filled in place the same way as relativeList.
     */
    List<AssociatedTenderBean.RelationTenderee> preRelativeList;
    @BindView(R.id.rv_prelative_com)
    RecyclerView rvPrelativeCom;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;// 公司名称
    @BindView(R.id.tv_relation_num)
    TextView tvRelationNum;// 关系个数
    @BindView(R.id.tv_title)
    TextView tvTitle;// 标题1
    @BindView(R.id.tv_content)
    TextView tvContent;// 内容1
    @BindView(R.id.tv_pcom_name)
    TextView tvPcomName;
    @BindView(R.id.tv_pcompany_name)
    TextView tvPcompanyName;
    @BindView(R.id.tv_pcontent)
    TextView tvPcontent;
    @BindView(R.id.tv_prelation_num)
    TextView tvPrelationNum;
    @BindView(R.id.tv_ptitle)
    TextView tvPtitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.line_content)
    RelativeLayout lineContent;// 内容
    @BindView(R.id.line_scrollView)
    LinearLayout lineScrollView;// 列表以上内容
    @BindView(R.id.ll_loading_parent)
    LinearLayout llLoadingParent;// 加载时候的内容
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;// 空页面
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;// 加载失败
    @BindView(R.id.iv_loading)
    ImageView ivLoading;// 加载进度
    @BindView(R.id.rv_relative_com)
    RecyclerView rvRelativeCom;
    /**
     * Built in initRelativeList; its convert reads relationType and companyName at bind time, so
     * both must be set before the adapter is notified.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter<AssociatedTenderBean.RelationTenderee,
            com.chad.library.adapter.base.BaseViewHolder> relativeAdapter;// 关联企业列表适配器
    @BindView(R.id.tv_list)
    TextView tvList;// 明细列表
    @BindView(R.id.tv_line)
    View tvLine;
    @BindView(R.id.tv_line2)
    View tvLine2;
    @BindView(R.id.tv_long_graph)
    TextView tvLongGraph;// 保存成长图片
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;// 加载失败时的客服提示
    @BindView(R.id.tv_loading_tips1)
    TextView tvLoadingTips1;// 加载中的提示文字
    @BindView(R.id.tv_empty_tips1)
    TextView tvEmptyTips1;// 空页面提示
    @BindView(R.id.tv_ptips)
    TextView tvPtips;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;// 加载失败提示
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.sv)
    ScrollView sv;// 外层的Scrollview

    /**
     * Reassigned by every showBottomTips call; showTenderers adds it as a footer right after each
     * call, so each adapter receives its own inflated view.
     */
    View bottomView;// 底部的提示View
    TextView bottomTipsText;
    int pageOffset = 0;
    /**
     * 1 related tenderees, 2 competitors, 3 related winning tenderers, 4 related tenderers; any
     * other value, including 0 when the extras are missing or lack "flag", sends no request and
     * the loading state stays on screen.
     */
    private int relationType;//拿切换的界面值
    /**
     * Bundle.getString returns null for a missing key, so after initListeners this and orgName can
     * be null and are put into queryParams as such.
     */
    private String orgId = "";//  企业的id
    private String orgName = "";// 企业的名称
    /**
     * 数据分析免责声明
     */
    String disclaimerText = "*以上数据是示例平台大数据分析引擎基于公开信息挖掘的成果(仅供参考)，该成果不构成任何明示/暗示的观点或保证。";
    /**
     * The hotline number inside is recolored in initListeners by an exact string replace, so the
     * number here and the one in that replace must match or the text is shown uncolored.
     */
    protected String hotlineTip = "如有使用疑问，可咨询客服热线：400-000-0000";
    /**
     * Captured in convert when adapter position 0 is bound; stays null until the list binds an
     * item, in which case the guide step after the dialog is skipped.
     */
    View firstItemView;// 第一个Item的View
    /**
     * Opened in initListeners under a name that ends with the current user id, so the first-time
     * flag is kept per user.
     */
    SpUtils preferences;
    /**
     * Taken from ivLoading in showLoading and started by preDrawListener.
     */
    protected AnimationDrawable loadingAnimation;
    /**
     * Request parameters for the presenter; the page size of 25 matches the count threshold in
     * showTenderers that adds the "at most 25" footers.
     */
    Map<String, String> queryParams = new HashMap<>();
    AssociatedTenderPresenter presenter;
    /**
     * Filled from the response's org; used in the header sentences and passed on when an item is
     * tapped.
     */
    String companyName = "";// 目标公司的名称

    @Override
    protected int getLayoutId() {
        return R.layout.activity_com_atlas;
    }

    @Override
    protected void initViews() {
        // Fills every @BindView field; initListeners, showLoading and the state methods all touch
        // those views, so they depend on this having run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        //设置标题View的样式
        viewTitle.setBgColor(R.color.blue_2, R.color.white);
        viewTitle.setTitle("企业关系分析（图谱）");
        viewTitle.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The white back arrow in the title bar closes this screen.
                IntentUtils.finishActivity(ComAtlasActivity.this);
            }
        });
    }


    /**
     * Loaded from "isOne2" and read only in showTenderers; showGuideView writes the preference but
     * not this field, so the flag affects later openings.
     */
    boolean guideShown = false;

    @Override
    protected void initListeners() {
        preferences = SpUtils.getInstance("spkey_atlas" + TApplication.getCurrentUserId());
        guideShown = preferences.getBoolean("isOne2", false);
        // Every "*" is wrapped in red color HTML and every occurrence of the platform name in blue
        // before Html.fromHtml parses it; the same Spanned goes to both tip views.
        Spanned spanned = Html.fromHtml(disclaimerText.replace("*"
                , StringUtils.toColorHtml("*", "#FF2B2B"))
                .replace("示例平台", StringUtils.toColorHtml("示例平台", "#0074C1")));
        tvTips.setText(spanned);
        tvPtips.setText(spanned);
        //加载中的提示文字
        Spanned hotlineTipSpanned = Html.fromHtml(hotlineTip.
                replace("400-000-0000",
                        StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        // The recolored hotline text is shared by the loading and the fail state.
        tvLoadingTips1.setText(hotlineTipSpanned);
        tvFailTips2.setText(hotlineTipSpanned);

        // Both lists and adapters are created before the request, so the callback always finds
        // them ready.
        initRelativeList();
        initPreRelativeList();
        Bundle bundle = getIntent().getExtras();// 获取Intent传过来的值
        if (bundle != null) {
            orgId = bundle.getString("orgId");
            orgName = bundle.getString("orgName");
            relationType = bundle.getInt("flag");// 区分是哪个界面跳转过来的
        }

        // Keys forwarded by the presenter; only the first page is ever requested from this screen.
        queryParams.put("orgId", orgId);
        queryParams.put("orgName", orgName);
        queryParams.put("pageNow", "1");
        queryParams.put("pageSize", "25");
        // Switches to the loading state and registers the pre-draw listener that starts the
        // spinner animation.
        showLoading();// 展示加载状态
        // The presenter is initialised and attached before any load call so its callbacks reach
        // this view; onDestroy detaches it.
        presenter = new AssociatedTenderPresenter();// 实例化P层
        presenter.init();
        presenter.attachView(this);

        //1 代表是关联招标人 2 就是 同的竞对手   3   关联中标人  4 关联投标人
        if (relationType == 1) {
            presenter.loadRelationTenderees(queryParams);// 关联招标人
        } else if (relationType == 2) {
            presenter.loadCompetitors(queryParams);// 同的竞对手
        } else if (relationType == 3) {
            presenter.loadRelationWinTenderers(queryParams);// 关联中标人
        } else if (relationType == 4) {
            presenter.loadTenderers(queryParams);// 关联投标人
        }
    }


    @Override
    protected void bindEvents() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initListeners.
        presenter.detachView();
    }

    /**
     * Inflates a new footer with no parent and stores it in bottomView and bottomTipsText,
     * recoloring each "*" red; the caller must add bottomView to an adapter at once, because the
     * next call replaces the field.
     */
    private void showBottomTips(LayoutInflater inflater, String message) {
        bottomView = inflater.inflate(R.layout.view_com_atlas_bottom, null, false);
        Spanned spanned = Html.fromHtml(message.replace("*"
                , StringUtils.toColorHtml("*", "#FF2B2B")));
        bottomTipsText = ((TextView) bottomView.findViewById(R.id.tv_tips));
        bottomTipsText.setText(spanned);
    }

    /**
     * 初始化第二个关联企业列表
     */
    private void initPreRelativeList() {
        preRelativeList = new ArrayList<>();
        rvPrelativeCom.setLayoutManager(new LinearLayoutManager(ComAtlasActivity.this));
        preAdapter = new PreRelativeAdapter(preRelativeList);
        rvPrelativeCom.setAdapter(preAdapter);
        // Adds 20 raw pixels below the last item in a vertical layout.
        rvPrelativeCom.addItemDecoration(new BottomSpaceDecoration(20));
        // The list then moves with the enclosing scroll container instead of scrolling on its own.
        rvPrelativeCom.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化列表内容
     */
    private void initRelativeList() {
        relativeList = new ArrayList<>();
        rvRelativeCom.setLayoutManager(new LinearLayoutManager(ComAtlasActivity.this));
        relativeAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<AssociatedTenderBean
                .RelationTenderee,
                com.chad.library.adapter.base.BaseViewHolder>(R
                .layout.item_com_atlas, relativeList) {
            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, final AssociatedTenderBean.RelationTenderee item) {
                // Positions shown are 1-based and zero-padded below 10: adapter position 0 shows
                // "01", position 9 shows "10".
                int position = holder.getAdapterPosition() + 1;
                if (position < 10) {
                    holder.setText(R.id.tv_pos, "0" + position);
                } else {
                    holder.setText(R.id.tv_pos, position + "");
                }
                // Positions 1 to 3 get a light blue badge with blue text; later ones get a gray
                // badge with 40% black text.
                holder.setBackgroundRes(R.id.tv_pos, position < 4 ? R.drawable.shape_atlas_light_blue : R
                        .drawable.shape_atlas_light_gray);
                holder.setTextColor(R.id.tv_pos, position < 4 ? mContext.getResources().getColor(R.color.blue_2) :
                        mContext.getResources()
                                .getColor(R.color.font_black_40));
                holder.setText(R.id.tv_com_name, item.getOrgName());
                TextView tvBiddingNumber = holder.getView(R.id.tv_bidding_number);
                // Label wording depends on relationType; the count is colored by setHighlightText,
                // e.g. num 7 gives "中标次数：7" with only "7" colored. Other types leave the view's
                // previous text.
                if (relationType == 1) {
                    setHighlightText("投标入围次数：" + item.getNum(), item.getNum() + "", "#FF6420", tvBiddingNumber);
                } else if (relationType == 2) {
                    setHighlightText("共同竞标数：" + item.getNum(), item.getNum() + "", "#FF6420", tvBiddingNumber);
                } else if (relationType == 3) {
                    setHighlightText("中标次数：" + item.getNum(), item.getNum() + "", "#FF6420", tvBiddingNumber);
                } else if (relationType == 4) {
                    setHighlightText("投标入围次数：" + item.getNum(), item.getNum() + "", "#FF6420", tvBiddingNumber);
                }
                // 跳转：点击单个企业，跳转至该企业对应的项目页面
                ((RelativeLayout) holder.getView(R.id.line_item)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("company", companyName);
                        bundle.putString("enterprise", item.getOrgName());
                        bundle.putString("orgId", item.getOrgId());
                        bundle.putInt("flag", relationType);
                        if (relationType == 1) {
                            bundle.putInt("flag", 0);
                            IntentUtils.startActivity(ComAtlasActivity.this, EntryProjectActivity.class, bundle);
                        } else if (relationType == 2) {
                            bundle.putInt("flag", 1);
                            IntentUtils.startActivity(ComAtlasActivity.this, EntryProjectActivity.class, bundle);
                        } else if (relationType == 3) {
                            bundle.putInt("flag", 1);
                            IntentUtils.startActivity(ComAtlasActivity.this, TenderAndBidProActivity.class, bundle);
                        } else if (relationType == 4) {
                            bundle.putInt("flag", 0);
                            IntentUtils.startActivity(ComAtlasActivity.this, TenderAndBidProActivity.class, bundle);
                        }
                    }
                });
                // 获取第一个Item的View对象 用来展示第二个引导图片
                if (holder.getAdapterPosition() == 0) {
                    firstItemView = holder.getView(R.id.line_item);
                }
            }
        };
        rvRelativeCom.setAdapter(relativeAdapter);
        rvRelativeCom.setNestedScrollingEnabled(false);
        rvRelativeCom.addItemDecoration(new BottomSpaceDecoration(20));
    }

    /**
     * 获取到内容
     *
     * @param bean
     */
    @Override
    public void showTenderers(AssociatedTenderBean bean) {
        // A null bean goes straight to the empty state.
        if (bean != null) {
            showContent();
            String count = bean.getCount();
            // A null or empty count skips both the guide and the footer logic.
            if (count != null && !"".equals(count)) {
                int countInt = Integer.valueOf(count);
                // The first-time dialog appears only when it was not shown before for this user
                // and at least one company exists.
                if (!guideShown && countInt > 0) {
                    showGuideView();
                }
                // With count 30 both adapters get a footer and the divider above replaces the one
                // below; with count 25 or fewer nothing changes.
                if (countInt > 25) {
                    showBottomTips(getLayoutInflater(), "*图谱最多展示25家企业，如需查看更多请点击“明细列表”查看。");
                    relativeAdapter.addFooterView(bottomView);
                    showBottomTips(getLayoutInflater(), "*图谱最多展示25家企业，如需查看更多请下载示例平台APP");
                    preAdapter.addFooterView(bottomView);
                    tvLine2.setVisibility(View.VISIBLE);// 显示上面的横线
                    tvLine.setVisibility(View.GONE);
                }
            }

            // 公司
            AssociatedTenderBean.TargetCompanyBean org = bean.getOrg();
            // When org is null, companyName keeps its earlier value ("" at first) and the header
            // sentences use that.
            if (org != null) {
                // 保存一下公司的名称
                companyName = org.getOrgName();
                tvCompanyName.setText(org.getOrgName());
                tvPcomName.setText(org.getOrgName());
                tvPcompanyName.setText(org.getOrgName());
            }
            //关联招标人
            if (relationType == 1) {// 切换关联招标人
                // Results are appended; the lists are not cleared here.
                relativeList.addAll(bean.getRelationTenderees());
                preRelativeList.addAll(bean.getRelationTenderees());
                tvTitle.setText("关联招标人");
                tvPtitle.setText("关联招标人");
                tvContent.setText("2017年至今，" + companyName + "曾参与投标并入围的企业。");
                tvPcontent.setText("2017年至今，" + companyName + "曾参与投标并入围的企业。");
                setHighlightText("共有关联招标人：" + bean.getCount() + "家", bean.getCount(), "#0074C1", tvRelationNum);
                setHighlightText("共有关联招标人：" + bean.getCount() + "家", bean.getCount(), "#0074C1", tvPrelationNum);
                // If nothing was added, the empty state replaces the content shown at the start of
                // this method, with a type-specific message.
                if (relativeList.size() == 0) {
                    showEmpty();
                    tvEmptyTips1.setText("暂无关联招标人");
                }
            } else if (relationType == 2) {// 竞争对手切换
                relativeList.addAll(bean.getCompetitors());
                preRelativeList.addAll(bean.getCompetitors());

                tvTitle.setText("潜在对手");
                tvPtitle.setText("潜在对手");
                tvContent.setText("2017年至今，曾与" + companyName + "共同竞标过的企业。");
                tvPcontent.setText("2017年至今，曾与" + companyName + "共同竞标过的企业。");
                setHighlightText("共有关联潜在对手：" + bean.getCount() + "家", bean.getCount(), "#0074C1", tvRelationNum);
                setHighlightText("共有关联潜在对手：" + bean.getCount() + "家", bean.getCount(), "#0074C1", tvPrelationNum);
                if (relativeList.size() == 0) {
                    showEmpty();
                    tvEmptyTips1.setText("暂无关联潜在对手");
                }
            } else if (relationType == 3) {// 关联中标人切换
                relativeList.addAll(bean.getRelationWinTenderers());
                preRelativeList.addAll(bean.getRelationWinTenderers());

                tvTitle.setText("关联中标人");
                tvPtitle.setText("关联中标人");
                tvContent.setText("2017年至今，曾参与" + companyName + "投标并中标的企业。");
                tvPcontent.setText("2017年至今，曾参与" + companyName + "投标并中标的企业。");
                setHighlightText("共有关联中标人：" + bean.getCount() + "家", bean.getCount(), "#0074C1", tvRelationNum);
                setHighlightText("共有关联中标人：" + bean.getCount() + "家", bean.getCount(), "#0074C1", tvPrelationNum);
                if (relativeList.size() == 0) {
                    showEmpty();
                    tvEmptyTips1.setText("暂无关联中标人");
                }
            } else if (relationType == 4) {// 关联投标人切换
                relativeList.addAll(bean.getTenderers());
                preRelativeList.addAll(bean.getTenderers());

                tvTitle.setText("关联投标人");
                tvPtitle.setText("关联投标人");
                tvContent.setText("2017年至今，曾参与" + companyName + "投标并进入中标候选人的企业。");
                tvPcontent.setText("2017年至今，曾参与" + companyName + "投标并进入中标候选人的企业。");
                setHighlightText("共有关联投标人：" + bean.getCount() + "家", bean.getCount(), "#0074C1", tvRelationNum);
                setHighlightText("共有关联投标人：" + bean.getCount() + "家", bean.getCount(), "#0074C1", tvPrelationNum);
                if (relativeList.size() == 0) {
                    showEmpty();
                    tvEmptyTips1.setText("暂无关联投标人");
                }
            }
            // preAdapter is told the type for its own rendering; both adapters are notified only
            // after their lists are filled.
            preAdapter.setType(relationType);// 设置类型
            relativeAdapter.notifyDataSetChanged();
            preAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    // 加载失败
    @Override
    public void showError(String msg) {
        // The message is not shown; only the fail state is switched on.
        showFail();
    }

    // 高亮显示指定文字
    public void setHighlightText(String message, String highlightText, String highlightColor, TextView textView) {
        // Every occurrence of highlightText in message is wrapped in color HTML before parsing;
        // "共有关联招标人：12家" with "12" colors only the "12".
        Spanned messageSpanned = Html.fromHtml(message.replace(highlightText
                , StringUtils.toColorHtml(highlightText, highlightColor)));
        textView.setText(messageSpanned);
    }

    // 竖向列表的最后一项添加底部间距
    public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public BottomSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The cast requires a LinearLayoutManager, which both lists in this screen use.
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            int orientation = layoutManager.getOrientation();
            int mPosition = parent.getChildAdapterPosition(view);
            // Only the last position in a vertical layout gets bottom spacing: with 5 items,
            // position 4 receives the 20 pixels.
            if (orientation == LinearLayoutManager.VERTICAL && mPosition == (layoutManager.getItemCount() - 1))
                outRect.bottom = spacing;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State
                state) {
            super.onDraw(c, parent, state);
        }
    }

    // 首次展示图谱时的提示弹窗，关闭后显示引导
    public void showGuideView() {
        // On any action in the dialog, the first-time flag is saved, the dialog closes and, if the
        // first item was bound, the item guide is started.
        final CustomDialog customDialog = new CustomDialog(ComAtlasActivity.this);
        customDialog.showAtlasTips(ComAtlasActivity.this, new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int actionId, Object params) {
                // Saved so later openings of this screen for the same user skip the dialog.
                preferences.putBoolean("isOne2", true);// 记录已展示过提示
                customDialog.dismiss();// 关闭提示的Dialog
                if (firstItemView != null) {
                    // 获取第一个Item的View
                    firstItemView.post(new Runnable() {
                        @Override
                        public void run() {
                            showGuideView2(firstItemView);
                        }
                    });

                }
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }


    /**
     * 展示内容页面
     */
    public void showContent() {
        // The four state methods toggle the same seven views so that exactly one of content,
        // loading, empty or fail is visible; the two action buttons are shown only with content.
        lineContent.setVisibility(View.VISIBLE);
        lineScrollView.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        tvLongGraph.setVisibility(View.VISIBLE);
        tvList.setVisibility(View.VISIBLE);
    }

    /**
     * 展示加载中页面
     */
    public void showLoading() {
        // The cast requires ivLoading's image to be an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        // The animation is started from the pre-draw callback, once the view is about to be drawn,
        // rather than here.
        ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        lineContent.setVisibility(View.GONE);
        lineScrollView.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        tvLongGraph.setVisibility(View.GONE);// 隐藏两个按钮
        tvList.setVisibility(View.GONE);
    }

    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Returning true lets drawing proceed; the listener is not removed, so start runs on
            // each pre-draw pass.
            loadingAnimation.start();
            return true;
        }
    };

    /**
     * 没有内容
     */
    public void showEmpty() {
        // Hides content and buttons and shows the empty page; callers set the empty message
        // afterwards.
        lineContent.setVisibility(View.GONE);
        lineScrollView.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.VISIBLE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        tvLongGraph.setVisibility(View.GONE);
        tvList.setVisibility(View.GONE);
    }

    /**
     * 加载失败
     */
    public void showFail() {
        // Shows the fail page, whose hotline text was set in initListeners.
        lineContent.setVisibility(View.GONE);
        lineScrollView.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        tvLongGraph.setVisibility(View.GONE);
        tvList.setVisibility(View.GONE);
    }


    /**
     * 查看明细列表 跟保存成长图
     *
     * @param view
     */
    @OnClick({R.id.tv_long_graph, R.id.tv_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_long_graph:
                // The save runs only when ClickUtils.isValidClick accepts this tap for the
                // button's id.
                if (ClickUtils.isValidClick(R.id.tv_long_graph)) {
                    Context context = getApplicationContext();
                    String message = "保存失败";
                    // Captures the outer ScrollView sv, which holds the content above and
                    // including the lists; the boolean result picks the toast text.
                    if (ScreenshotUtils.saveLongImage(ComAtlasActivity.this, sv)) {
                        message = "保存成功";
                    }
                    ToastUtils.show(context, message);
                }
                break;
            case R.id.tv_list:// 明细列表 跳转至图谱明细列表页面
                // The detail list receives the same orgId, orgName and relationType this screen
                // was opened with.
                Bundle bundle = new Bundle();
                bundle.putString("orgId", orgId);
                bundle.putString("orgName", orgName);
                bundle.putInt("flag", relationType);

                IntentUtils.startActivity(ComAtlasActivity.this, AtlasDetailsListActivity.class, bundle);
                break;
        }
    }

    /**
     * 显示引导图片
     *
     * @param targetView Item的View
     */
    public void showGuideView2(View targetView) {
        // Builds a guide overlay around targetView with ComAtlasTwoComponent as its content.
        com.guideview.GuideBuilder builder2 = new com.guideview.GuideBuilder();
        builder2
                .setTargetView(targetView)
                .setAlpha(170)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        ComAtlasTwoComponent component2 = new ComAtlasTwoComponent();// 获取实例对象
        builder2.addComponent(component2);
        final com.guideview.Guide guide2 = builder2.createGuide();
        guide2.setShouldCheckLocInWindow(false);
        guide2.show(ComAtlasActivity.this);

        // 布局添加点击事件
        component2.setClickDissmiss(new ComAtlasTwoComponent.ClickDissmiss() {
            @Override
            public void ondismiss() {
                // 消失方法
                guide2.dismiss();
            }
        });
    }
}
