/*
 * Builds the home-screen header by inflating a layout into itself, looking up the search box,
 * shortcut labels and a ConvenientBanner, and attaching one click listener that sends each label
 * to a list, search or query activity. Some labels first check login and send Umeng tracking
 * events. A type of 1 switches the header to its free-tender variant, which changes the visible
 * sections, the heading text and the extras passed to search. Banner pages arrive later through
 * initViewPageData, which binds advertisement beans to IVHolder pages and opens a bean's content
 * URL in WebActivity when its page is tapped.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.IndexSearchActivity;
import com.elrivo.android.activity.NoticeListFreeActivity;
import com.elrivo.android.activity.NoticeList_NewActivity;
import com.elrivo.android.activity.TypeActivity;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.activity.fxs.flfg.FlfgListActivity;
import com.elrivo.android.activity.fxs.gsdl.GsdlInfoQueryWebActivity;
import com.elrivo.android.activity.fxs.qggcs.ZcrySearchHistoryActivity;
import com.elrivo.android.activity.fxs.qyzz.QyzzSearchHistoryActivity;
import com.elrivo.android.bean.AdvertisementBean;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.umeng.analytics.dplus.UMADplus;

import java.util.ArrayList;

public class IndexHeaderView extends RelativeLayout {
    protected Context context;
    /**
     * Stays 0 unless findViews receives 1; the search click reads it to decide whether to pass the
     * free-tender title string.
     */
    int type;
    public IndexHeaderView(Context context) {
        super(context);
        inflaterView(context, 0);
    }
    public IndexHeaderView(Context context, int type) {
        super(context);
        inflaterView(context, type);
    }
    public IndexHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    public IndexHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflaterView(context, 0);
    }

    /**
     * Root of the inflated layout; every lookup in findViews goes through it rather than through
     * this view.
     */
    protected View view_Parent;

    /**
     * The order of steps matters: the context is stored before inflation, and findViews must fill
     * the view fields before widgetListener attaches listeners to them, or setOnClickListener
     * would run on null fields. init runs last as a hook for subclasses once everything is bound.
     */
    private void inflaterView(Context context, int type) {
        this.context = context;
        // Inflated with a null root, so the layout's own root layout_ attributes are not applied;
        // addView then gives it this RelativeLayout's default layout parameters.
        view_Parent = LayoutInflater.from(this.context).inflate(getContentViewId(), null);
        addView(view_Parent);
        findViews(type);
        widgetListener();
        init();
    }

    /**
     * Builds a clickable ImageView for one advertisement bean, separate from the banner's holders.
     * The photo value is first parsed as an integer, which Glide loads as a drawable resource id.
     * For any non-numeric text, such as a web address, parseInt throws and the catch branch loads
     * the value as a string instead.
     */
    private ImageView initImageView(final AdvertisementBean bean) {
        final ImageView view = new ImageView(context);
        String url = bean.getPhotoUrl();
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        try {
            Glide
                    .with(context)
                    .load(Integer.valueOf(Integer.parseInt(url)))
                    .placeholder(R.drawable.ic_default2)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(view);
        } catch (NumberFormatException e) {
            Glide
                    .with(context)
                    .load(url)
                    .placeholder(R.drawable.ic_default2)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(view);
        }
        // A tap does nothing when the content URL is blank; otherwise it opens that URL in
        // WebActivity with an empty title.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(bean.getContentUrl())) {
                    //跳转页
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_STRING", bean.getContentUrl());
                    bundle.putString("INTENT_KEY_TITLE", "");
                    IntentUtils.startActivity(context, WebActivity.class, bundle);
                }
            }
        });
        return view;
    }

    /**
     * Looks up every view the listeners and banner rely on, so every one of these ids must exist
     * in the layout from getContentViewId.
     */
    protected void findViews(int type) {
        view_search = view_Parent.findViewById(R.id.view_search);
        txt_free = (TextView) view_Parent.findViewById(R.id.txt_free);
        txt_tender = (TextView) view_Parent.findViewById(R.id.txt_tender);//招标公告
        txt_bidding = (TextView) view_Parent.findViewById(R.id.txt_bidding);//中标信息
        txt_tools = (TextView) view_Parent.findViewById(R.id.txt_tools);//工程分类
        txt_more = (TextView) view_Parent.findViewById(R.id.txt_more);//查看更多
        txt_gsxx = (TextView) view_Parent.findViewById(R.id.txt_gsxx);//工商信息
        txt_qyzz = (TextView) view_Parent.findViewById(R.id.txt_qyzz);//企业资质
        txt_qggc = (TextView) view_Parent.findViewById(R.id.txt_qggc);//人员资格
        txt_flfg = (TextView) view_Parent.findViewById(R.id.txt_flfg);//法律法规

        banner = (ConvenientBanner) view_Parent.findViewById(R.id.banner);

        //如果是免费招标信息则更改界面显示的内容
        if (type == 1) {
            // In the free-tender variant, view_1 is hidden, view_2 is shown and the key heading is
            // relabelled. The type field is stored only in this branch, so any other value leaves
            // it at 0.
            TextView txt_key = (TextView) view_Parent.findViewById(R.id.txt_key);
            View view_1 = view_Parent.findViewById(R.id.view_1);
            View view_2 = view_Parent.findViewById(R.id.view_2);
            view_1.setVisibility(GONE);
            view_2.setVisibility(VISIBLE);
            txt_key.setText("免费招标信息");
            this.type = type;
        }
    }


    /**
     * Overridable layout id; any replacement layout must still contain every id looked up in
     * findViews.
     */
    protected int getContentViewId() {
        return R.layout.view_index_header;
    }

    public final int POSTDELAYED_TIME = 2000;//ms
    private int currentItem = 0;
    private int oldtItem = 0;

    public Handler handler = new Handler();

    private ConvenientBanner banner;

    /**
     * Holds the list last passed to initViewPageData; the item click listener reads it by
     * position, so it matches the pages last set.
     */
    private ArrayList<AdvertisementBean> beans;

    protected void init() {

    }

    /**
     * Replaces the banner pages with the given advertisements and can be called again to refresh
     * them. A null list is treated as empty, which gives a banner with no pages. The click
     * listener is registered again on each call, but turning starts only once.
     */
    public void initViewPageData(ArrayList<AdvertisementBean> array) {
        if (array == null) {
            array = new ArrayList<>();
        }
        beans = array;
        currentItem = 0;
        oldtItem = 0;
        ArrayList<ImageView> imgs = new ArrayList<>();
        // Each page is inflated from item_banner and bound by an IVHolder, and the two dot
        // drawables form a centred page indicator.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public com.bigkoo.convenientbanner.holder.Holder createHolder(View view) {
                return new IVHolder(view);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, array)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.shape_point_white, R.drawable.shape_point_blue});
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes beans, the same list given to setPages, so tapping page n
                // opens the content URL of bean n when that URL is not blank.
                if (!StringUtils.isEmpty(beans.get(position).getContentUrl())) {
                    //跳转页
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_STRING", beans.get(position).getContentUrl());
                    bundle.putString("INTENT_KEY_TITLE", "");
                    IntentUtils.startActivity(context, WebActivity.class, bundle);
                }
            }
        });

        // isTuring makes sure banner.startTurning() runs at most once per view, even when the data is
        // reloaded.
        if (!isTuring) {
            isTuring = true;
            banner.startTurning();
        }
    }

    private View view_search;

    /**
     * Banner page holder: initView caches the ImageView from item_banner, and updateUI loads the
     * bean's photo into it each time a page is bound. Glide is given the application instance
     * rather than a view context, so the load is tied to the application lifecycle instead of an
     * activity's.
     */
    public static class IVHolder extends com.bigkoo.convenientbanner.holder.Holder<AdvertisementBean> {
        private ImageView iv;

        public IVHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }

        @Override
        public void updateUI(AdvertisementBean data) {
            Glide.with(TApplication.instance)
                    .load(data.getPhotoUrl())
                    .placeholder(R.drawable.ic_default2)
                    .into(iv);
        }
    }

    private TextView txt_free;//免费准招标公告信息
    private TextView txt_tender;//招标公告
    private TextView txt_bidding;//中标信息
    private TextView txt_tools;//工程分类
    private TextView txt_more;//查看更多

    private TextView txt_gsxx;//工商信息
    private TextView txt_qyzz;//企业资质
    private TextView txt_qggc;//人员资格
    private TextView txt_flfg;//法律法规

    private boolean isTuring = false;

    /**
     * Registers one shared listener on the search box and all nine labels, and the listener
     * dispatches by view id.
     */
    protected void widgetListener() {
        View.OnClickListener onClickListen = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle;
                switch (view.getId()) {
                    case R.id.view_search:
                        // In free-tender mode the search screen receives the free-notice title
                        // string under INTENT_KEY_TYPE; otherwise it opens with no extras.
                        if (type == 1) {
                            bundle = new Bundle();
                            bundle.putString("INTENT_KEY_TYPE", context.getString(R.string.activity_notice_list1));
                            IntentUtils.startActivity(context, IndexSearchActivity.class, bundle);
                        } else {
                            IntentUtils.startActivity(context, IndexSearchActivity.class);
                        }
                        break;
                    case R.id.txt_free:
                        UMADplus.track(context, "sy_mfgg");

                        bundle = new Bundle();
                        // The INTENT_KEY_TYPE integer goes to the target activity unchanged;
                        // txt_more sends this same value and title for user type 20.
                        bundle.putInt("INTENT_KEY_TYPE", 9);
                        bundle.putString("INTENT_KEY_TITLE", context.getString(R.string.activity_notice_list1));
                        IntentUtils.startActivity(context, NoticeListFreeActivity.class, bundle);
                        break;
                    case R.id.txt_tender://招标信息
                        UMADplus.track(context, "sy_zbgg");

                        bundle = new Bundle();
                        bundle.putInt("INTENT_KEY_TYPE", 52);
                        bundle.putString("INTENT_KEY_TITLE", context.getString(R.string.activity_notice_list2));
                        IntentUtils.startActivity(context, NoticeList_NewActivity.class, bundle);
                        break;
                    case R.id.txt_bidding://中标信息
                        UMADplus.track(context, "sy_zbxx");

                        bundle = new Bundle();
                        bundle.putInt("INTENT_KEY_TYPE", 101);
                        bundle.putString("INTENT_KEY_TITLE", context.getString(R.string.activity_notice_list3));
                        IntentUtils.startActivity(context, NoticeList_NewActivity.class, bundle);

                        break;
                    case R.id.txt_tools://工程分类
                        // Requires login: if checkLogin returns false, the click ends here, before
                        // the tracking event is sent.
                        if (!TApplication.checkLogin(context)) {
                            return;
                        }
                        UMADplus.track(context, "sy_gdfl");
                        IntentUtils.startActivity(context, TypeActivity.class);
                        break;
                    case R.id.txt_more://查看更多
                        if (!TApplication.checkLogin(context)) {
                            return;
                        }
                        UMADplus.track(context, "sy_ckgd");

                        // User type 20 goes to the free list with the same extras as txt_free.
                        // Every other user type goes to NoticeList_NewActivity with type 99 and
                        // the fourth title.
                        if (TApplication.getUserType() == 20) {
                            bundle = new Bundle();
                            bundle.putInt("INTENT_KEY_TYPE", 9);
                            bundle.putString("INTENT_KEY_TITLE", context.getString(R.string.activity_notice_list1));
                            IntentUtils.startActivity(context, NoticeListFreeActivity.class, bundle);
                        } else {
                            bundle = new Bundle();
                            bundle.putInt("INTENT_KEY_TYPE", 99);
                            bundle.putString("INTENT_KEY_TITLE", context.getString(R.string.activity_notice_list4));
                            IntentUtils.startActivity(context, NoticeList_NewActivity.class, bundle);
                        }
                        break;
                    case R.id.txt_gsxx://工商信息
                        // The three query screens open with no extras, no login check and no
                        // tracking.
                        IntentUtils.startActivity(context, GsdlInfoQueryWebActivity.class);
                        break;
                    case R.id.txt_qyzz://企业资质
                        IntentUtils.startActivity(context, QyzzSearchHistoryActivity.class);
                        break;
                    case R.id.txt_qggc://人员资格
                        IntentUtils.startActivity(context, ZcrySearchHistoryActivity.class);
                        break;
                    case R.id.txt_flfg://法律法规

                        // The only case that sends a type without a title.
                        bundle = new Bundle();
                        bundle.putInt("INTENT_KEY_TYPE", 15);
                        IntentUtils.startActivity(context, FlfgListActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        };
        view_search.setOnClickListener(onClickListen);
        txt_free.setOnClickListener(onClickListen);
        txt_tender.setOnClickListener(onClickListen);
        txt_bidding.setOnClickListener(onClickListen);
        txt_tools.setOnClickListener(onClickListen);
        txt_more.setOnClickListener(onClickListen);
        txt_gsxx.setOnClickListener(onClickListen);
        txt_qyzz.setOnClickListener(onClickListen);
        txt_qggc.setOnClickListener(onClickListen);
        txt_flfg.setOnClickListener(onClickListen);
    }

}
