/*
 * Shows the member center screen: on creation it asks the presenter for member rows and level
 * pages, and the results come back through the MemberCenterView callbacks showMemberInfo,
 * showMemberLevel and showError. Member rows are appended to memberInfos, a list the RecyclerView
 * adapter shares, so adding to it and notifying the adapter redraws them. Level pages feed a
 * ConvenientBanner whose dot indicator is tracked in dotViews. Row buttons and banner pages open
 * other screens, and results that come back under request codes 1015 and 1018 close this screen.
 */
package com.elrivo.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bumptech.glide.Glide;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.MemberInfo;
import com.elrivo.android.bean.MemberLevel;
import com.elrivo.android.interf.MemberCenterView;
import com.elrivo.android.presenter.MemberCenterPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.dplus.UMADplus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员中心
 */

public class MemberCenterActivity extends AppCompatActivity implements MemberCenterView {

    /**
     * Banner page for one membership level: initView caches the four child views once per page
     * view, and updateUI refills them from the level's name, remaining days, added services and
     * image URL.
     */
    static class BannerHolder extends Holder<MemberLevel.ListBean> {
        private ImageView image;
        private TextView nameView, remindDayView, descView;
        private Context context;

        /**
         * Keeps the context given by the creator, but bind loads the image through
         * TApplication.appContext instead.
         */
        public BannerHolder(View view, Context context) {
            super(view);
            this.context = context;
        }

        @Override
        protected void initView(View view) {
            image = view.findViewById(R.id.iv_member);
            nameView = view.findViewById(R.id.tv_member_name);
            remindDayView = view.findViewById(R.id.tv_remind_day);
            descView = view.findViewById(R.id.tv_desc);
        }

        @Override
        public void updateUI(MemberLevel.ListBean data) {
            bind(data);
        }

        public void bind(MemberLevel.ListBean data) {
            nameView.setText(data.getLevelName());
            remindDayView.setText(data.getRemainDay());
            descView.setText(data.getAddedServices());
            // Glide fetches the image asynchronously into the ImageView, tied to the
            // application-wide context rather than this activity.
            Glide.with(TApplication.appContext).load(data.getUrl()).into(image);
        }
    }


    @BindView(R.id.txt_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.banner)
    ConvenientBanner<MemberLevel.ListBean> banner;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.ll_member_desc)
    LinearLayout llMemberDesc;

    /**
     * One dot per banner page, in page order; onPageSelected indexes it by page position, so it
     * has to hold exactly as many entries as the banner has pages.
     */
    private List<View> dotViews;

    private MemberCenterPresenter presenter;
    private BaseQuickAdapter<MemberInfo.ListBean, BaseViewHolder> adapter;
    /**
     * Same list object the adapter was built with; showMemberInfo appends to it and then calls
     * notifyDataSetChanged, so it has to exist before the first response is handled.
     */
    private List<MemberInfo.ListBean> memberInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        // Binding has to follow setContentView, because tvTitle and the other @BindView fields
        // stay null until then.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.member_center);
        presenter = new MemberCenterPresenter();
        presenter.init();
        presenter.attachView(this);

        // Member info is requested with type "00", the same value the row click handler checks
        // before taking the login-gated purchase path.
        Map<String, String> param = new HashMap<>();
        param.put("type", "00");
        presenter.getMemberInfo(param);
        presenter.getMemberLevel();
        initAdapter();
    }

    public void initAdapter() {
        memberInfos = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the level name, the annual fee with a per-year suffix, an action button,
        // an optional struck-through original price and a level icon.
        adapter = new BaseQuickAdapter<MemberInfo.ListBean, BaseViewHolder>(R.layout.item_member_info, memberInfos) {
            @Override
            protected void convert(final BaseViewHolder holder, final MemberInfo.ListBean item) {
                holder.setText(R.id.tv_name, item.getLevelname());
                holder.setText(R.id.tv_price, item.getAnnualFee() + "元/年");
                final TextView updateView = holder.getView(R.id.tv_update);
                TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
                ImageView ivLimitSale = holder.getView(R.id.iv_limit_sale);
                updateView.setTag(item.getLevelname());
                if (updateView.getTag().equals(item.getLevelname())) {
                    // Canupdate "1" makes the button active and clickable; "2" only restyles it in
                    // white on the second background, and any other value leaves the button styled
                    // as the layout defines it.
                    if (item.getCanupdate().equals("1")) {
                        updateView.setTextColor(getResources().getColor(R.color.blue_2));
                        updateView.setBackgroundResource(R.drawable.shape_member_update_bg);
                        updateView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For type "00" the click proceeds only when
                                // TApplication.checkLogin returns true; it then records the sj_hy
                                // event. Any other type opens NewWelfareActivity under request
                                // 1015.
                                if ("00".equals(item.getType())) {
                                    if (!TApplication.checkLogin(MemberCenterActivity.this)) {
                                        return;
                                    }
                                    UMADplus.track(MemberCenterActivity.this, "sj_hy");
                                    // The position is read at click time in displayed order: rows
                                    // 0 to 2 open MembersBuyActivity with the row item under
                                    // "datas" and request 1018, and row 3 onward opens
                                    // MemberUpdateActivity.
                                    if (holder.getAdapterPosition() >= 3) {
                                        IntentUtils.startActivity(MemberCenterActivity.this, MemberUpdateActivity.class);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("datas", item);
                                        IntentUtils.startActivityForResult(MemberCenterActivity.this, MembersBuyActivity.class, bundle, 1018);
                                    }
                                } else {
                                    IntentUtils.startActivityForResult(MemberCenterActivity.this, NewWelfareActivity.class, 1015);
                                }
                            }
                        });
                        // Example: a surplusTime of "30", for which toInt yields 30, labels the
                        // button 续费 (renew); an empty value, or one yielding 0 or less, labels it
                        // 升级 (upgrade).
                        if (!StringUtils.isEmpty(item.getSurplusTime()) && StringUtils.toInt(item.getSurplusTime()) > 0) {
                            updateView.setText("续费");
                        } else {
                            updateView.setText("升级");
                        }

                    } else if (item.getCanupdate().equals("2")) {
                        updateView.setTextColor(getResources().getColor(R.color.white));
                        updateView.setBackgroundResource(R.drawable.shape_member_update_bg2);
                    }

                    // A non-empty original price is shown struck through. setFlags replaces the
                    // paint's whole flag set with that single flag. A null or empty price hides
                    // the view.
                    if (!TextUtils.isEmpty(item.getOriginal())) {
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvOriginalPrice.setText(item.getOriginal());
                    } else {
                        tvOriginalPrice.setVisibility(View.GONE);
                    }

                    // The level id picks the row icon. Only ids "60" and "61" show the
                    // limited-sale badge, the other listed ids hide it, and an unlisted id leaves
                    // both the icon and the badge as they were.
                    if (item.getLevelId().equals("46")) {
                        holder.setImageResource(R.id.iv, R.mipmap.ic_member_vip);
                        ivLimitSale.setVisibility(View.GONE);
                    } else if (item.getLevelId().equals("37")) {
                        holder.setImageResource(R.id.iv, R.mipmap.ic_member_huangjin);
                        ivLimitSale.setVisibility(View.GONE);
                    } else if (item.getLevelId().equals("2")) {
                        holder.setImageResource(R.id.iv, R.mipmap.ic_member_baijin);
                        ivLimitSale.setVisibility(View.GONE);
                    } else if (item.getLevelId().equals("3")) {
                        holder.setImageResource(R.id.iv, R.mipmap.ic_member_zuanshi);
                        ivLimitSale.setVisibility(View.GONE);
                    } else if (item.getLevelId().equals("5")) {
                        holder.setImageResource(R.id.iv, R.mipmap.ic_member_zhizun);
                        ivLimitSale.setVisibility(View.GONE);
                    } else if (item.getLevelId().equals("6")) {
                        holder.setImageResource(R.id.iv, R.mipmap.ic_member_xianliangban);
                        ivLimitSale.setVisibility(View.GONE);
                    } else if (item.getLevelId().equals("60") || item.getLevelId().equals("61")) {
                        holder.setImageResource(R.id.iv, R.mipmap.ic_member_xinchun);
                        ivLimitSale.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // Keeps the list out of nested scrolling and stops it from taking focus in touch mode.
        rv.setNestedScrollingEnabled(false);
        rv.setFocusableInTouchMode(false);
        rv.setAdapter(adapter);
    }

    @Override
    public void showMemberInfo(BaseModel<MemberInfo> data) {
        // Only a status of "10000" is handled; any other status leaves the screen unchanged.
        if (data.status.equals("10000")) {
            if (data.data.getList() != null) {
                // Rows are appended in reverse server order, so a list [A, B, C] shows as C, B, A.
                // Each call adds to the rows already present.
                for (int i = data.data.getList().size() - 1; i >= 0; i--) {
                    memberInfos.add(data.data.getList().get(i));
                }
                adapter.notifyDataSetChanged();
            }
            // Each description string is rendered as HTML into its own inflated row, stretched to
            // full width under llMemberDesc.
            if (data.data.getDescribe() != null && data.data.getDescribe().size() > 0) {
                List<String> descs = data.data.getDescribe();
                for (int i = 0; i < descs.size(); i++) {
                    View v = getLayoutInflater().inflate(R.layout.item_member_desc, null, false);
                    ((TextView) v.findViewById(R.id.tv_desc)).setText(Html.fromHtml(descs.get(i)));
                    llMemberDesc.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    @Override
    public void showError(Throwable e) {
        // Shows the same generic network error toast whatever the throwable is.
        ToastUtils.show(this, getResources().getString(R.string.exception_net_except));
    }

    /**
     * Builds the level banner from list: pages are inflated from item_member_banner through
     * BannerHolder, one indicator dot per page is appended to llDot, and tapping a page opens its
     * details. A second call adds another set of dots to llDot, while dotViews is replaced.
     */
    public void initBanner(final List<MemberLevel.ListBean> list) {
        dotViews = new ArrayList<>();
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerHolder(itemView, MemberCenterActivity.this);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_member_banner;
            }
        }, list);

        banner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Repaints every dot so only the one at the selected position looks focused. With
                // three pages and position 1, the dots become normal, focus, normal.
                for (int i = 0; i < dotViews.size(); i++) {
                    dotViews.get(i).setBackgroundResource(i == position ? R.drawable.shape_member_banner_dot_focus : R.drawable.shape_member_banner_dot_normal);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        if (list.size() > 1) {
            //多于一页时每5秒自动翻页
            banner.startTurning(5000L);
        }

        for (int i = 0; i < list.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_member_banner_indicator_focus, null, false);
            View dot = view.findViewById(R.id.dot);
            // Only the first dot starts focused; the others keep their layout background until a
            // page change repaints them.
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.shape_member_banner_dot_focus);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llDot.addView(view, params);
            dotViews.add(dot);
        }

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The page position indexes the same list that built the banner, and that level's
                // levelId and id are handed to PrivilegeDetailActivity.
                bundle.putString("levelId", list.get(position).getLevelId());
                bundle.putString("id", list.get(position).getId());
                IntentUtils.startActivity(MemberCenterActivity.this, PrivilegeDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void showMemberLevel(BaseModel<MemberLevel> data) {
        // The banner is built only for status "10000" with a non-null level list.
        if (data.status.equals("10000")) {
            if (data != null) {
                if (data.data.getList() != null) {
                    initBanner(data.data.getList());
                }
            }
        }
    }

    @Override
    public void showLevelError(Throwable e) {

    }

    @OnClick({R.id.img_left, R.id.ll_refer_to_more})
    public void onClick(View view) {
        // The back arrow closes the screen; the refer-to-more row records the sj_qy event and
        // opens MembersDetailActivity.
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.ll_refer_to_more:
                UMADplus.track(this, "sj_qy");
                IntentUtils.startActivity(this, MembersDetailActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1015 with RESULT_OK only closes this screen; 1018 with RESULT_OK first passes
        // RESULT_OK on to the screen that started this one. The superclass is called for every
        // result, including after finish.
        if (requestCode == 1015 && resultCode == RESULT_OK) {
            finish();
        }
        if (requestCode == 1018 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
