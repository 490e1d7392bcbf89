/*
 * Shows lists related to one organisation in two tabs, each backed by a fragment placed in
 * ll_content. The intent's flag extra sets queryType, which picks the fragment pair. A value of 0
 * uses AssociatedTendererFragment and PotentialRivalFragment; any other value uses
 * AssociatedWinFragment and SubmitABidFragment and relabels the tabs. Every fragment receives the
 * same arguments bundle holding orgId and orgName. Tapping tv_area opens AreaSelectionActivity
 * with the current tab's area map, and the result is kept per tab as a label plus a JSON array
 * pushed to that tab's fragment. loadData touches the bound views, so initViews must have bound
 * them first.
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
import com.elrivo.android.fragment.querycom.AssociatedTendererFragment;
import com.elrivo.android.fragment.querycom.AssociatedWinFragment;
import com.elrivo.android.fragment.querycom.PotentialRivalFragment;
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

public class DetailListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_relevant_bid)
    TextView tv_relevant_bid;
    @BindView(R.id.tv_potential)
    TextView tv_potential;
    @BindView(R.id.vLine1)
    View vLine1;
    @BindView(R.id.vLine2)
    View vLine2;
    /**
     * Shared by every fragment created here. It is filled in loadData, so switchTab relies on
     * loadData having run.
     */
    Bundle arguments;
    FragmentManager fragmentManager;
    /**
     * Index of the tab on show, 0 or 1. loadData places the first tab's fragment without changing
     * this value, so it starts at 0.
     */
    int currentTab = 0;
    private String defaultArea = "全国";
    private String allRegions = "全部";//地区全部
    private AssociatedTendererFragment tendererFragment;//关联招标人
    private AssociatedWinFragment winFragment;//关联中标人
    private PotentialRivalFragment potentialRivalFragment;//潜在竞争对手
    private SubmitABidFragment submitBidFragment;//关联投标人
    /**
     * Label of the area filter last applied on each tab. Empty means no filter has been applied
     * yet, and switchTab then shows defaultArea instead.
     */
    protected String firstAreaText = "";
    protected String secondAreaText = "";
    /**
     * Maps each area name to its list of sub-area names, one map per tab. The map is sent to
     * AreaSelectionActivity and replaced by the map that activity returns.
     */
    private Map<String, List<String>> firstAreaMap, secondAreaMap;
    /**
     * The same per-tab filters as arrays of objects with area and city keys, which is the form
     * handed to the fragments.
     */
    private JSONArray firstAreaJson, secondAreaJson;
    int queryType = 0; // 0=关联招标人;其他=关联中标人;
    private String orgId = "";
    private String orgName = "";

    /**
     * When the tab is already shown, this only records the position. Otherwise it highlights the
     * chosen tab, shows its underline and hides the other, and restores that tab's saved area
     * label. It then swaps in the tab's fragment for the current queryType. Each fragment is
     * created on first use and the same instance is reused on later switches.
     */
    private void switchTab(int position) {
        if (position != currentTab) {
            FragmentTransaction fragmentTransaction;
            Fragment fragment;
            Class tClass;
            if (0 == position) {
                //关联招标人或中标人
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
                if (queryType == 0) {
                    if (tendererFragment == null) {
                        tendererFragment = new AssociatedTendererFragment();
                    }
                    tendererFragment.setArguments(arguments);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragment = tendererFragment;
                    tClass = AssociatedTendererFragment.class;
                } else {
                    if (winFragment == null) {
                        winFragment = new AssociatedWinFragment();
                    }
                    winFragment.setArguments(arguments);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragment = winFragment;
                    tClass = AssociatedWinFragment.class;
                }
            } else {
                //潜在竞争对手或投标人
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
                if (queryType == 0) {
                    if (potentialRivalFragment == null) {
                        potentialRivalFragment = new PotentialRivalFragment();
                    }
                    potentialRivalFragment.setArguments(arguments);
                    fragmentTransaction =  fragmentManager.beginTransaction();
                    fragment = potentialRivalFragment;
                    tClass = PotentialRivalFragment.class;
                } else {
                    if (submitBidFragment == null) {
                        submitBidFragment = new SubmitABidFragment();
                    }
                    submitBidFragment.setArguments(arguments);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragment = submitBidFragment;
                    tClass = SubmitABidFragment.class;
                }
            }
            // replace(...) and commitAllowingStateLoss() are the support library's transaction calls; the fragment
            // is tagged with its class name.
            fragmentTransaction.replace(R.id.ll_content,fragment,tClass.getName()).commitAllowingStateLoss();
        }
        // Set even when nothing changed, because onActivityResult and onClick read it to decide
        // which tab's filter they handle.
        currentTab = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    /**
     * Reads the intent extras, seeds both area filters with defaultArea, and shows the first tab's
     * fragment. Without extras, queryType stays 0 and arguments stays empty. With extras but no
     * flag key, getInt also returns 0.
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
        // firstAreaText is initialised to an empty string, not null, so the list gets allRegions.
        // Both maps then hold defaultArea mapped to this one shared list.
        if (firstAreaText != null) {
            strings.add(allRegions);
        }
        firstAreaMap.put(areaText, strings);
        secondAreaMap.put(areaText, strings);
        // Builds the starting arrays from the seed map through AreaSelectionActivity.toJsonArray.
        firstAreaJson = AreaSelectionActivity.toJsonArray(firstAreaMap);
        secondAreaJson = AreaSelectionActivity.toJsonArray(firstAreaMap);

        //默认打开关联招标人或中标人
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        Fragment fragment;
        Class tClass;
        // Only queryType 0 keeps the layout's tab labels. Any other value renames both tabs and
        // starts on AssociatedWinFragment.
        if (queryType == 0) {
            tendererFragment = new AssociatedTendererFragment();
            tendererFragment.setArguments(arguments);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragment = tendererFragment;
            tClass = AssociatedTendererFragment.class;
        } else {
            tv_relevant_bid.setText("关联中标人");
            tv_potential.setText("关联投标人");
            winFragment = new AssociatedWinFragment();
            winFragment.setArguments(arguments);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragment = winFragment;
            tClass = AssociatedWinFragment.class;
        }
        // currentTab is left at 0, matching the fragment placed here, so tapping the first tab
        // afterwards does not replace it.
        fragmentTransaction.replace(R.id.ll_content,fragment,tClass.getName()).commitAllowingStateLoss();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        // All four views route to onClick below.
        iv_back.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_relevant_bid.setOnClickListener(this);
        tv_potential.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the area picker started with request code 1020 from onClick. data is read
        // without a null check, so a RESULT_OK return must carry an intent.
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            String city = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city)) {
                try {
                    // Parses the returned JSON into a map, makes it the current tab's filter, and
                    // empties that tab's array so the loop below can rebuild it.
                    Map<String, List<String>> areaMap = new Gson()
                            .fromJson(city, new TypeToken<Map<String, List<String>>>() {
                            }.getType());
                    if (currentTab == 0) {
                        firstAreaMap = areaMap;
                        firstAreaJson = new JSONArray();
                    } else {
                        secondAreaMap = areaMap;
                        secondAreaJson = new JSONArray();
                    }

                    StringBuilder areaText = new StringBuilder();
                    // For each area, joins its sub-items with commas into that area's city value
                    // and also into the overall label. An entry equal to the allRegions value is
                    // written as the area name instead. For example, area A with sub-items x and y
                    // adds "x,y," to the label and later gets city "x,y".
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
                        // Drops the trailing comma. An area with an empty list leaves subItemText
                        // empty, so the end index is -1 and substring throws. The catch below then
                        // ends processing, with the tab's map already replaced and its array only
                        // partly filled.
                        String strText = subItemText.substring(0, subItemText.length() - 1);
                        // An area chosen as a whole is sent with an empty city. For example, area
                        // A whose only entry is the allRegions value gives subItemText "A,", then
                        // strText "A", which equals the area name, so city becomes "".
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

                    // Runs only when some area contributed text. Otherwise the label, the saved
                    // text and the fragments are all left as they were.
                    if (areaText.length() > 0) {
                        areaText = new StringBuilder(areaText.substring(0, areaText.length() - 1));
                        tv_area.setText(areaText.toString());
                        // Saves the label for the current tab and hands that tab's array, as a
                        // string, to its fragment for this queryType. PotentialRivalFragment takes
                        // it through setAreaFilter; the others take it through setAreaList. A
                        // fragment not created yet receives nothing now, but switchTab will still
                        // restore the saved label.
                        if (queryType == 0) {
                            if (currentTab == 0) {
                                firstAreaText = areaText.toString();
                                if (tendererFragment != null) {
                                    tendererFragment.setAreaList(firstAreaJson.toString());
                                }
                            } else {
                                secondAreaText = areaText.toString();
                                if (potentialRivalFragment != null) {
                                    potentialRivalFragment.setAreaFilter(secondAreaJson.toString());
                                }
                            }
                        } else {
                            if (currentTab == 0) {
                                firstAreaText = areaText.toString();
                                if (winFragment != null) {
                                    winFragment.setAreaList(firstAreaJson.toString());
                                }
                            } else {
                                secondAreaText = areaText.toString();
                                if (submitBidFragment != null) {
                                    submitBidFragment.setAreaList(secondAreaJson.toString());
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure in parsing or building is only logged, and any state changed
                    // before the failure stays changed.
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
                //关联中标人或招标人
                switchTab(0);
                break;
            case R.id.tv_potential:
                //潜在竞争对手或投标人
                switchTab(1);
                break;
            // Passes the current tab's map as JSON under the city key, which is the same key
            // onActivityResult reads back. If the map is null, no city extra is sent.
            case R.id.tv_area: //跳转到筛选；
                bundle = new Bundle();
                if (currentTab == 0 && firstAreaMap != null) {
                    bundle.putString("city", new Gson().toJson(firstAreaMap));
                } else if (currentTab != 0 && secondAreaMap != null) {
                    bundle.putString("city", new Gson().toJson(secondAreaMap));
                }
                // Request code 1020 ties the result to the check in onActivityResult.
                IntentUtils.startActivityForResult(DetailListActivity.this, AreaSelectionActivity.class, bundle,
                        1020);
                break;
        }
    }
}
