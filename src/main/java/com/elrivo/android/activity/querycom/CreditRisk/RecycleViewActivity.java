/*
 * Base screen for paged lists: a swipe-refresh layout holding a RecyclerView, plus loading, empty
 * and fail panels and a source link row. loadData styles the title bar, wires pull-to-refresh to
 * reloadPage, puts the customer-service tip with its number highlighted into all three panels, and
 * seeds queryParams with page and page size. Subclasses override loadData and reloadPage, add
 * their own query entries, and switch panels with the four show methods, each of which leaves
 * exactly one of the four areas visible.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;

import java.util.HashMap;
import java.util.Map;

public class RecycleViewActivity extends BaseActivity {
    @BindView(R.id.title_view)
    public TitleView titleView;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;
    @BindView(R.id.ll_loading_parent)
    LinearLayout ll_loading_parent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.ll_empty_parent)
    LinearLayout ll_empty_parent;
    @BindView(R.id.tv_loading_tips1)
    TextView tv_loading_tips1;
    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;
    @BindView(R.id.tv_empty_tips2)
    protected TextView tv_empty_tips2;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.ll_origin2)
    LinearLayout ll_origin2;

    /**
     * The number inside is found by plain text replace in loadData, so the text here and the
     * string searched there must stay identical.
     */
    protected String customerServiceTip = "如有使用疑问，可咨询客服热线：400-123-4567";

    /**
     * Shared with subclasses, which add their own keys and set page before each request.
     */
    protected Map<String, String> queryParams = new HashMap<>();
    protected int pageSize = 10;
    /**
     * Next page to fetch, starting at 1; subclasses decide how it advances.
     */
    protected int pageNum = 1;
    /**
     * Set to this activity in initViews, for subclasses that need a Context.
     */
    public Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg();

        // Pull-to-refresh calls the overridable reloadPage, which does nothing in this class.
        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }
        });
        // The number is wrapped in colored HTML before parsing, so only it takes the accent color;
        // the one Spanned is reused for all three tip views.
        Spanned htmlTip = Html.fromHtml(customerServiceTip.replace("400-123-4567", StringUtils.toColorHtml("400-123-4567", "#0075c1")));
        tv_empty_tips2.setText(htmlTip);
        tv_loading_tips1.setText(htmlTip);
        tv_fail_tips2.setText(htmlTip);

        //loading content
        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        // The animation is started from the pre-draw listener, once the view is about to be drawn.
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // Only page and pageSize are set here; subclasses add the rest after calling
        // super.loadData.
        queryParams.put("page", "" + pageNum);
        queryParams.put("pageSize", "" + pageSize);
    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected void bindEvents() {
        // Opens the fixed source address in whichever app handles ACTION_VIEW for that URI.
        ll_origin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://www.tianyancha.com";
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        });
    }

    /**
     * Refresh hook; subclasses override it to restart from page 1 and must end the swipe indicator
     * themselves.
     */
    public void reloadPage() {

    }

    /**
     * Each show method makes one of srl, empty, loading and fail visible and hides the other
     * three.
     */
    public void showContent() {
        srl.setVisibility(View.VISIBLE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showLoading() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.VISIBLE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.VISIBLE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.GONE);
    }

    public void showFail() {
        srl.setVisibility(View.GONE);
        ll_empty_parent.setVisibility(View.GONE);
        ll_loading_parent.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
    }

    /**
     * Assigned in loadData before the pre-draw listener is registered, so the listener finds it
     * set.
     */
    protected AnimationDrawable loadingAnimation;
    /**
     * Returns true so drawing continues; it stays registered, so start() runs before each draw.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    /**
     * Lets subclasses hide the source row.
     */
    public void hideOrigin() {
        ll_origin2.setVisibility(View.GONE);
    }

}
