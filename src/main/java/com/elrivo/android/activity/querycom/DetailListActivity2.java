/*
 * Presents two tabs backed by AssociatedWinFragment and SubmitABidFragment in ll_content, both
 * given one bundle with the intent's orgId and orgName. The flag extra sets queryType. A value of
 * 2 opens on AssociatedWinFragment; any other value opens on SubmitABidFragment under a changed
 * title, while currentTab stays 0. Tapping tv_area opens AreaSelectionActivity with the current
 * tab's area map, and the result becomes a label and a JSON array kept per tab and pushed to a
 * fragment. loadData uses the bound views, so initViews must have bound them first.
 */
package com.elrivo.android.activity.querycom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.activity.AreaSelectionActivity;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.fragment.querycom.AssociatedWinFragment;
import com.elrivo.android.fragment.querycom.SubmitABidFragment;
import com.elrivo.android.utils.IntentUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailListActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_relevant_bid) //中标项目
    TextView tv_relevant_bid;
    @BindView(R.id.tv_potential)//投标项目
    TextView tv_potential;
    @BindView(R.id.vLine1) //标记
    View vLine1;
    @BindView(R.id.vLine2) //标记
    View vLine2;
    /**
     * The bundle given to both fragments. It is created in loadData, which switchTab depends on.
     */
    Bundle arguments;
    FragmentManager fragmentManager;
    /**
     * Index of the tab on show, 0 or 1. loadData does not change it, even when it opens on
     * SubmitABidFragment.
     */
    int currentTab = 0;
    private String defaultArea = "全国";
    private String allRegions = "全部";//地区全部
    private AssociatedWinFragment winFragment;//关联中标人
    private SubmitABidFragment submitBidFragment;//关联投标人
    /**
     * Per-tab label of the applied area filter. An empty value makes switchTab show defaultArea.
     */
    protected String firstAreaText = "";
    protected String secondAreaText = "";
    /**
     * Per-tab area maps sent to and returned from AreaSelectionActivity, together with the
     * matching arrays of area and city objects given to the fragments.
     */
    private Map<String, List<String>> firstAreaMap, secondAreaMap;
    private JSONArray firstAreaJson, secondAreaJson;
    /**
     * Stays 2 only when the intent has no extras. When extras are present, a missing flag key
     * reads as 0.
     */
    int queryType = 2; // 2=中标项目;其他=投标项目;
    private String orgId = "";
    private String orgName = "";

    /**
     * When the tab is already selected, this only stores the position. Otherwise it recolours the
     * tabs, moves the underline, and restores the tab's saved label or defaultArea. It then shows
     * AssociatedWinFragment for tab 0 or SubmitABidFragment for tab 1, creating each once and
     * reusing it afterwards. queryType plays no part here.
     */
    private void switchTab(int position) {
        if (position != currentTab) {
            FragmentTransaction fragmentTransaction;
            Fragment fragment;
            Class tClass;
            if (0 == position) {
                //中标项目
                tv_relevant_bid.setTextColor(getResources().getColor(R.color.blue_2));
                vLine1.setVisibility(View.VISIBLE);
                tv_potential.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine2.setVisibility(View.GONE);
                if (TextUtils.isEmpty(firstAreaText)) {
                    tv_area.setText(defaultArea);
                } else {
                    tv_area.setText(firstAreaText);
                }
                //替换fragment
                fragmentManager = getSupportFragmentManager();
                if (winFragment == null) {
                    winFragment = new AssociatedWinFragment();
                }
                winFragment.setArguments(arguments);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragment = winFragment;
                tClass = AssociatedWinFragment.class;
            } else {
                //投标项目
                tv_potential.setTextColor(getResources().getColor(R.color.blue_2));
                vLine2.setVisibility(View.VISIBLE);
                tv_relevant_bid.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine1.setVisibility(View.GONE);
                if (TextUtils.isEmpty(secondAreaText)) {
                    tv_area.setText(defaultArea);
                } else {
                    tv_area.setText(secondAreaText);
                }
                //替换fragment
                fragmentManager = getSupportFragmentManager();
                if (submitBidFragment == null) {
                    submitBidFragment = new SubmitABidFragment();
                }
                submitBidFragment.setArguments(arguments);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragment = submitBidFragment;
                tClass = SubmitABidFragment.class;

            }
            // replace(...) and commitAllowingStateLoss() are the support library's transaction calls; the tag is
            // the fragment class name.
            fragmentTransaction.replace(R.id.ll_content,fragment,tClass.getName()).commitAllowingStateLoss();
        }
        // Recorded even when unchanged, because onClick and onActivityResult use it to pick which
        // tab's filter they handle.
        currentTab = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list2;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    /**
     * Reads extras into queryType and the fragment arguments, seeds both area filters, labels the
     * tabs, and shows the starting fragment.
     */
    @Override
    protected void loadData() {
        arguments = new Bundle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            queryType = bundle.getInt("flag");
            orgId = bundle.getString("orgId");
            orgName = bundle.getString("orgName");
            arguments.putString("orgId", orgId);
            arguments.putString("orgName", orgName);
        }
        //初始化筛选地区数据
        firstAreaMap = new HashMap<>();
        secondAreaMap = new HashMap<>();
        List<String> strings = new ArrayList<>();
        String areaText = defaultArea;
        // firstAreaText is initialised to an empty string, so allRegions is added. Both maps share
        // this one list under defaultArea.
        if (firstAreaText != null) {
            strings.add(allRegions);
        }
        firstAreaMap.put(areaText, strings);
        secondAreaMap.put(areaText, strings);
        firstAreaJson = AreaSelectionActivity.toJsonArray(firstAreaMap);
        secondAreaJson = AreaSelectionActivity.toJsonArray(firstAreaMap);

        //默认中标项目或投标项目
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        tv_relevant_bid.setText("中标项目");
        tv_potential.setText("投标项目");
        Fragment fragment;
        Class tClass;
        // Both branches leave currentTab at 0. With queryType other than 2, the screen opens on
        // SubmitABidFragment. Tapping the first tab then swaps in a new AssociatedWinFragment, and
        // tapping the second reuses the SubmitABidFragment created here.
        if (queryType == 2) {
            winFragment = new AssociatedWinFragment();
            winFragment.setArguments(arguments);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragment = winFragment;
            tClass = AssociatedWinFragment.class;
        } else {
            // Only the title changes here; the tab labels set above apply to both query types.
            tv_title.setText("关联投标人");
            submitBidFragment = new SubmitABidFragment();
            submitBidFragment.setArguments(arguments);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragment = submitBidFragment;
            tClass = SubmitABidFragment.class;
        }
        fragmentTransaction.replace(R.id.ll_content,fragment,tClass.getName()).commitAllowingStateLoss();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        iv_back.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_relevant_bid.setOnClickListener(this);
        tv_potential.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes the result of the picker started with request code 1020. data is read unchecked,
        // so a RESULT_OK return must carry an intent.
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            String city = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city)) {
                try {
                    Map<String, List<String>> areaMap = new Gson()
                            .fromJson(city, new TypeToken<Map<String, List<String>>>() {
                            }.getType());
                    // The parsed map replaces the current tab's map, and that tab's array is
                    // emptied for rebuilding below.
                    if (currentTab == 0) {
                        firstAreaMap = areaMap;
                        firstAreaJson = new JSONArray();
                    } else {
                        secondAreaMap = areaMap;
                        secondAreaJson = new JSONArray();
                    }

                    StringBuilder areaText = new StringBuilder();
                    // Builds one object per area, with its comma-joined sub-items as the city
                    // value, and appends the same names to the combined label. Any entry equal to
                    // the allRegions value is written as the area name. For example, area A whose
                    // only entry is that value yields subItemText "A,", then strText "A", and
                    // finally an empty city.
                    for (String areaName : areaMap.keySet()) {
                        List<String> subList = areaMap.get(areaName);
                        JSONObject jsonObject = new JSONObject();
                        StringBuilder subItemText = new StringBuilder();
                        for (String subItem : subList) {
                            if ("全部".equals(subItem)) {
                                subItemText.append(areaName + ",");
                                areaText.append(areaName + ",");
                            } else {
                                subItemText.append(subItem + ",");
                                areaText.append(subItem + ",");
                            }
                        }
                        jsonObject.put("area", areaName);
                        // An empty sub-list makes the end index -1, so substring throws. The catch
                        // logs the error after the tab's map has already been replaced.
                        String strText = subItemText.substring(0, subItemText.length() - 1);
                        if (areaName.equals(strText)) {
                            strText = "";
                        }
                        jsonObject.put("city", strText);
                        if (currentTab == 0) {
                            firstAreaJson.put(jsonObject);
                        } else {
                            secondAreaJson.put(jsonObject);
                        }
                    }

                    // Skipped when no names were collected, which leaves the previous label and
                    // fragment filter in place.
                    if (areaText.length() > 0) {
                        areaText = new StringBuilder(areaText.substring(0, areaText.length() - 1));
                        tv_area.setText(areaText.toString());
                        // On the second tab the label and array go to the second slot; on the first
                        // tab the update goes by queryType, using firstAreaText and firstAreaJson.
                        if (currentTab != 0) {
                            secondAreaText = areaText.toString();
                            if (submitBidFragment != null) {
                                submitBidFragment.setAreaList(secondAreaJson.toString());
                            }
                        } else if (queryType == 2) {
                            firstAreaText = areaText.toString();
                            if (winFragment != null) {
                                winFragment.setAreaList(firstAreaJson.toString());
                            }
                        } else {
                            firstAreaText = areaText.toString();
                            if (submitBidFragment != null) {
                                submitBidFragment.setAreaList(firstAreaJson.toString());
                            }
                        }
                    }

                } catch (Exception e) {
                    // Errors are only printed, and any updates made before the error remain.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_relevant_bid:
                //中标项目
                switchTab(0);
                break;
            case R.id.tv_potential:
                //投标项目
                switchTab(1);
                break;
            // Sends the current tab's map as JSON under the city key, which onActivityResult reads
            // back. If the map is null, the picker starts with no city extra.
            case R.id.tv_area: //跳转到筛选；
                bundle = new Bundle();
                if (currentTab == 0 && firstAreaMap != null) {
                    bundle.putString("city", new Gson().toJson(firstAreaMap));
                } else if (currentTab != 0 && secondAreaMap != null) {
                    bundle.putString("city", new Gson().toJson(secondAreaMap));
                }
                // 1020 must match the request code checked in onActivityResult.
                IntentUtils.startActivityForResult(DetailListActivity2.this, AreaSelectionActivity.class, bundle,
                        1020);
                break;
        }
    }
}
