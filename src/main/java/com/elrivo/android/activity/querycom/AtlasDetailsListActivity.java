/*
 * Shows one paged list of companies related to an organisation, with a count and a region filter;
 * the integer flag in the launching intent picks which of four relation kinds is listed. loadData
 * reads the intent extras, fills requestParams and asks the presenter for page 1. The presenter
 * answers through showTenderers or showError, which append to the shared tenderees list the
 * adapter displays and switch among four panels: content, loading, empty and failure.
 * Pull-to-refresh, choosing a region and scrolling to the end all re-send requestParams with
 * pageNow set to match. Tapping an item's project link opens one of two detail screens.
 */
package com.elrivo.android.activity.querycom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrivo.android.R;
import com.elrivo.android.activity.AreaSelectionActivity;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.AssociatedTenderAdapter;
import com.elrivo.android.bean.AssociatedTenderBean;
import com.elrivo.android.interf.AssociatedTenderView;
import com.elrivo.android.presenter.AssociatedTenderPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AssociatedTenderView so the presenter attached in loadData can deliver results and
 * errors back to this screen.
 */
public class AtlasDetailsListActivity extends BaseActivity implements AssociatedTenderView {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;//主标题
    @BindView(R.id.tv_content)
    TextView tvContent;//内容
    @BindView(R.id.tv_area)
    TextView tv_area;//地区
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_relation_num)
    TextView tvRelationNum;//关联数量提示语
    @BindView(R.id.line_content)
    LinearLayout lineContent;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_loading_tips1)
    TextView tvLoadingTips1;
    @BindView(R.id.ll_loading_parent)
    LinearLayout llLoadingParent;
    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.tv_empty_tips1)
    TextView tvEmptyTips1;
    @BindView(R.id.tv_empty_tips2)
    TextView tvEmptyTips2;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;

    /**
     * JSON form of areaMap, sent as the areaList request parameter and rebuilt whenever the user
     * picks regions.
     */
    private JSONArray areaArray;
    /**
     * Maps a region name to its selected city names; a city equal to allAreasText stands for the
     * whole region. It is sent to AreaSelectionActivity as JSON when the area view is clicked.
     */
    private Map<String, List<String>> areaMap;

    /**
     * Key of the default region entry; with allAreasText as its only city it forms the initial
     * filter {全国: [全部]}.
     */
    private String nationalText = "全国";
    private String allAreasText = "全部";

    protected String areaText = "";
    protected String searchText = "";

    AssociatedTenderPresenter presenter;
    AssociatedTenderAdapter tenderAdapter;
    /**
     * Parameters shared by every load call. loadData sets orgId, orgName and pageSize once;
     * paging, reload and region selection rewrite pageNow and areaList.
     */
    Map<String, String> requestParams = new HashMap<>();
    private String orgId = "";
    private String orgName = "";

    String disclaimerText = "*以上数据是云帆大数据分析引擎基于公开信息挖掘的成果(仅供参考)，该成果不构成任何明示/暗示的观点或保证。";
    protected String customerServiceTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * Backing list the adapter is built on in initListeners; showTenderers clears and appends to
     * it in place, so the adapter keeps seeing the same instance.
     */
    List<AssociatedTenderBean.RelationTenderee> tenderees;
    /**
     * Any other value, such as 0 when the intent has no extras, sends no request and opens no
     * detail screen.
     */
    private int tabFlag = 0;//1 关联招标人 2 潜在对手 3 关联中标人 4 关联投标人

    /**
     * Replaced by the org name in each response that carries one; it is then used in the
     * description text and passed to detail screens.
     */
    String companyName = "";//目标企业名称
    private String selectedArea = "";
    /**
     * Taken from ivLoading in showContent and started by preDrawListener, which is registered only
     * after this is set.
     */
    protected AnimationDrawable loadingAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_atlas_details_list;
    }

    /**
     * Handles a page result from the presenter; the load-more state and refresh spinner are reset
     * first, whatever the outcome. On page 1 the old rows are dropped before appending, so a
     * reload replaces the list only once its answer arrives, while later pages append. A null bean
     * shows the empty panel even if rows from earlier pages are still listed.
     */
    @Override
    public void showTenderers(AssociatedTenderBean associatedTenderBean) {
        tenderAdapter.loadMoreComplete();
        srl.setRefreshing(false);
        tenderAdapter.setType(tabFlag);
        tenderAdapter.notifyDataSetChanged();
        if (associatedTenderBean != null) {
            if (pageNow == 1) {
                if (tenderees.size() > 0) {
                    tenderees.clear();
                }
            }
            AssociatedTenderBean.TargetCompanyBean orgBean = associatedTenderBean.getOrg();
            if (orgBean != null) {
                companyName = orgBean.getOrgName();
            }
            // Each branch takes the list matching tabFlag, sets the heading and description, and
            // highlights the total count. With pageSize 10, a later page shorter than 10 ends
            // paging: page 2 returning 4 rows calls loadMoreEnd. Page 1 never calls it here.
            if (tabFlag == 1) {
                tenderees.addAll(associatedTenderBean.getRelationTenderees());
                tenderAdapter.notifyDataSetChanged();
                tvTitle.setText("关联招标人");
                tvContent.setText("2017年至今，" + companyName + "曾参与投标并入围的企业。");
                setHighlightedCount("共有关联招标人：" + associatedTenderBean.getCount() + " 家", associatedTenderBean.getCount(), "#FF6420", tvRelationNum);
                if (pageNow > 1 && associatedTenderBean.getRelationTenderees().size() < 10) {
                    tenderAdapter.loadMoreEnd();
                }
            } else if (tabFlag == 2) {
                tenderees.addAll(associatedTenderBean.getCompetitors());
                tenderAdapter.notifyDataSetChanged();
                tvTitle.setText("潜在对手");
                tvContent.setText("2017年至今，曾与" + companyName + "共同竞标过的企业。");
                setHighlightedCount("共有关联潜在对手：" + associatedTenderBean.getCount() + " 家", associatedTenderBean.getCount(), "#FF6420", tvRelationNum);
                if (pageNow > 1 && associatedTenderBean.getCompetitors().size() < 10) {
                    tenderAdapter.loadMoreEnd();
                }
            } else if (tabFlag == 3) {
                tenderees.addAll(associatedTenderBean.getRelationWinTenderers());
                tenderAdapter.notifyDataSetChanged();
                tvTitle.setText("关联中标人");
                tvContent.setText("2017年至今，曾参与" + companyName + "投标并中标的企业。");
                setHighlightedCount("共有关联中标人：" + associatedTenderBean.getCount() + " 家", associatedTenderBean.getCount(), "#FF6420", tvRelationNum);
                if (pageNow > 1 && associatedTenderBean.getRelationWinTenderers().size() < 10) {
                    tenderAdapter.loadMoreEnd();
                }
            } else if (tabFlag == 4) {
                tenderees.addAll(associatedTenderBean.getTenderers());
                tenderAdapter.notifyDataSetChanged();
                tvTitle.setText("关联投标人");
                tvContent.setText("2017年至今，曾参与" + companyName + "投标并进入中标候选人的企业。");
                setHighlightedCount("共有关联投标人：" + associatedTenderBean.getCount() + " 家", associatedTenderBean.getCount(), "#FF6420", tvRelationNum);
                if (pageNow > 1 && associatedTenderBean.getTenderers().size() < 10) {
                    tenderAdapter.loadMoreEnd();
                }
            }
            if (tenderees.size() > 0) {
                showContent();
            } else {
                showEmpty();
            }
            // Advanced only after a non-null answer, so the next load-more asks for the page after
            // the one just shown; after page 1 it becomes 2.
            pageNow++;
        } else {
            showEmpty();
        }
    }

    /**
     * Keeps rows already shown when a later page or a refresh fails, and switches to the failure
     * panel only when nothing is listed; loadMoreFail marks the adapter's load-more footer as
     * failed.
     */
    @Override
    public void showError(String errorMsg) {
        srl.setRefreshing(false);
        tenderAdapter.loadMoreFail();
        if (tenderees != null && tenderees.size() > 0) {
            showContent();
        } else {
            showFailure();
        }
    }

    /**
     * Wraps every occurrence of countStr in targetStr with colour markup from
     * StringUtils.toColorHtml, then renders the result as HTML. For "共有关联招标人：12 家" with count
     * "12", only the 12 is coloured.
     */
    public void setHighlightedCount(String targetStr, String countStr, String colorStr, TextView targetView) {
        String number = countStr;
        String modifiedStr = StringUtils.toColorHtml(number, colorStr);
        targetView.setText(Html.fromHtml(targetStr.replace(number, modifiedStr)));
    }

    @Override
    protected void initViews() {
        // Binds the @BindView fields and the tv_area click; loadData, showTenderers and the show
        // methods all use these fields, so this must run before them.
        ButterKnife.bind(this);
    }

    /**
     * Receives the JSON areaList built in onActivityResult and stores it in requestParams so that
     * paging and refresh keep using it. It then reloads from page 1 behind the loading panel.
     */
    public void onAreaSelected(String area) {
        selectedArea = area;
        requestParams.put("areaList", area);
        showLoading();
        reloadPage();
    }

    @Override
    protected void loadData() {
        // Colours the hotline number inside the support tip and reuses that one text in the empty,
        // loading and failure panels.
        Spanned spannedData = Html.fromHtml(customerServiceTip.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tvEmptyTips2.setText(spannedData);
        tvLoadingTips1.setText(spannedData);
        tvFailTips2.setText(spannedData);

        viewTitle.setBgColor(R.color.blue_2, R.color.white);
        viewTitle.setTitle("明细列表");
        viewTitle.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.finishActivity(AtlasDetailsListActivity.this);
            }
        });

        srl.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        // A pull-to-refresh reloads page 1 without switching to the loading panel; the spinner
        // stays until showTenderers or showError clears it.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }
        });

        areaMap = new HashMap<>();
        List<String> allCitys = new ArrayList<>();
        String nationText = nationalText;

        // areaText starts as "" and this class never sets it to null, so this adds allAreasText,
        // giving {全国: [全部]}.
        if (areaText != null) {
            allCitys.add(allAreasText);
        }
        areaMap.put(nationText, allCitys);

        // The default filter is converted by AreaSelectionActivity.toJsonArray and sent as the
        // first request's areaList.
        areaArray = AreaSelectionActivity.toJsonArray(areaMap);

        // Without extras, orgId and orgName stay "" and tabFlag stays 0, so no request is sent
        // below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orgId = bundle.getString("orgId");
            orgName = bundle.getString("orgName");
            tabFlag = bundle.getInt("flag");
        }
        requestParams.put("orgId", orgId);
        requestParams.put("orgName", orgName);
        requestParams.put("pageNow", "1");
        requestParams.put("pageSize", "10");
        requestParams.put("areaList", areaArray.toString());

        showLoading();
        // The presenter is initialised and given this view before any load, because its results
        // come back through showTenderers and showError.
        presenter = new AssociatedTenderPresenter();
        presenter.init();
        presenter.attachView(this);
        if (tabFlag == 1) {
            presenter.loadRelationTenderees(requestParams);
        } else if (tabFlag == 2) {
            presenter.loadCompetitors(requestParams);
        } else if (tabFlag == 3) {
            presenter.loadRelationWinTenderers(requestParams);
        } else if (tabFlag == 4) {
            presenter.loadTenderers(requestParams);
        }
    }

    @Override
    protected void initListeners() {
        // tenderees and the adapter are created here, not in loadData, so this hook must have run
        // before the first result reaches showTenderers.
        rv.setLayoutManager(new LinearLayoutManager(this));
        tenderees = new ArrayList<>();
        tenderAdapter = new AssociatedTenderAdapter(tenderees);
        tenderAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // showTenderers has already advanced pageNow, so this asks for the next page not
                // yet shown.
                requestParams.put("pageNow", "" + pageNow);
                if (tabFlag == 1) {
                    presenter.loadRelationTenderees(requestParams);
                } else if (tabFlag == 2) {
                    presenter.loadCompetitors(requestParams);
                } else if (tabFlag == 3) {
                    presenter.loadRelationWinTenderers(requestParams);
                } else if (tabFlag == 4) {
                    presenter.loadTenderers(requestParams);
                }
            }
        }, rv);
        tenderAdapter.disableLoadMoreIfNotFullPage();
        tenderAdapter.setEnableLoadMore(true);
        rv.setAdapter(tenderAdapter);
    }

    @Override
    protected void bindEvents() {
        tenderAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle;
                switch (view.getId()) {
                    case R.id.tv_look_project:
                        // position indexes tenderees directly, because tenderees is the list the
                        // adapter displays.
                        AssociatedTenderBean.RelationTenderee relationTenderee = tenderees.get(position);
                        bundle = new Bundle();
                        bundle.putString("company", companyName);
                        bundle.putString("enterprise", relationTenderee.getOrgName());
                        bundle.putString("orgId", relationTenderee.getOrgId());
                        // For tabs 1 to 4 this flag is overwritten below. Tabs 1 and 4 send 0 and
                        // tabs 2 and 3 send 1; tabs 1 and 2 open EntryProjectActivity and tabs 3
                        // and 4 open TenderAndBidProActivity.
                        bundle.putInt("flag", tabFlag);
                        if (tabFlag == 1) {
                            bundle.putInt("flag", 0);
                            IntentUtils.startActivity(AtlasDetailsListActivity.this, EntryProjectActivity.class, bundle);
                        } else if (tabFlag == 2) {
                            bundle.putInt("flag", 1);
                            IntentUtils.startActivity(AtlasDetailsListActivity.this, EntryProjectActivity.class, bundle);
                        } else if (tabFlag == 3) {//关联中标人
                            bundle.putInt("flag", 1);
                            IntentUtils.startActivity(AtlasDetailsListActivity.this, TenderAndBidProActivity.class, bundle);
                        } else if (tabFlag == 4) {//关联投标人
                            bundle.putInt("flag", 0);
                            IntentUtils.startActivity(AtlasDetailsListActivity.this, TenderAndBidProActivity.class, bundle);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Resets both the counter and the request to page 1; showTenderers clears the old rows when
     * the answer arrives. The panel is left unchanged, so callers show loading themselves if they
     * need it.
     */
    public void reloadPage() {
        pageNow = 1;
        requestParams.put("pageNow", "1");
        if (tabFlag == 1) {
            presenter.loadRelationTenderees(requestParams);
        } else if (tabFlag == 2) {
            presenter.loadCompetitors(requestParams);
        } else if (tabFlag == 3) {
            presenter.loadRelationWinTenderers(requestParams);
        } else if (tabFlag == 4) {
            presenter.loadTenderers(requestParams);
        }
    }


    /**
     * Besides making the content panel the only visible one, this takes ivLoading's drawable as an
     * AnimationDrawable and registers preDrawListener to start it. That listener reads
     * loadingAnimation, which is set on the line before.
     */
    public void showContent() {
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        ivLoading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        lineContent.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
    }

    /**
     * showLoading, showEmpty and showFailure each leave exactly one of the four panels visible.
     */
    public void showLoading() {

        lineContent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);

    }

    public void showEmpty() {
        lineContent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.VISIBLE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);

    }

    /**
     * Starts loadingAnimation before each draw of ivLoading's view tree, and returns true so
     * drawing goes ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    public void showFailure() {
        lineContent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        llLoadingParent.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);

    }

    /**
     * Next page to request, starting at 1; reloadPage resets it and showTenderers advances it.
     */
    int pageNow = 1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1020 is the request code onViewClicked uses, so only results from AreaSelectionActivity
        // are handled; cancelled results are ignored.
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            String arealist = data.getStringExtra("city");
            if (!TextUtils.isEmpty(arealist)) {
                try {
                    Gson mGson = new Gson();
                    // The "city" extra is JSON mapping region to city list, the same shape
                    // onViewClicked sends. It replaces areaMap before the loop, so the new map
                    // stays in place even if an exception follows.
                    Map<String, List<String>> areaMap = mGson.fromJson(arealist, new com.google.gson.reflect.TypeToken<Map<String, List<String>>>() {
                    }.getType());
                    this.areaMap = areaMap;
                    StringBuilder cityText = new StringBuilder();
                    areaArray = new JSONArray();
                    // Each region becomes an {area, city} item. For 浙江 with [杭州, 宁波] the item gets
                    // city "杭州,宁波" and the label gains "杭州,宁波,". For 广东 with [全部] the region name
                    // is used instead, so the trimmed text "广东" equals the area and city is sent
                    // as "". An empty city list makes substring(0, -1) throw, which the catch
                    // below absorbs without a reload.
                    for (String area : areaMap.keySet()) {
                        List<String> citys = areaMap.get(area);
                        JSONObject item = new JSONObject();
                        StringBuilder tempCityText = new StringBuilder();
                        for (String city : citys) {
                            if (allAreasText.equals(city)) {
                                cityText.append(area + ",");
                                tempCityText.append(area + ",");
                            } else {
                                cityText.append(city + ",");
                                tempCityText.append(city + ",");
                            }
                        }
                        item.put("area", area);
                        String tempCityStr = tempCityText.substring(0, tempCityText.length() - 1);
                        item.put("city", area.equals(tempCityStr) ? "" : tempCityStr);
                        areaArray.put(item);
                    }
                    // Drops the trailing comma, shows the label, and reloads only when at least
                    // one city was collected.
                    if (cityText.length() > 0) {
                        String cityStr = cityText.substring(0, cityText.length() - 1);
                        tv_area.setText(cityStr);
                        areaText = cityStr;
                        onAreaSelected(areaArray.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens AreaSelectionActivity with the current areaMap as JSON under "city", using request
     * code 1020, the code onActivityResult checks for.
     */
    @OnClick(R.id.tv_area)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("city", new Gson().toJson(areaMap));
        IntentUtils.startActivityForResult(this, AreaSelectionActivity.class, bundle, 1020);
    }
}
