/*
 * Lets the user pick regions on a two-level screen, with provinces on the left and the cities of
 * the chosen province on the right. loadData first restores any earlier choice from the "city"
 * intent extra as a JSON map from province to a list of cities, and then loads the province, city
 * and district data from an XML asset. setupLists builds both adapters from that data. City clicks
 * edit the shared selectedAreas map, where the "全部" entry stands for the whole province and the
 * "全国" key for the nationwide row. The province and city lists and the selection counter are
 * refreshed after every click, and confirming returns the map as JSON under the same "city" key.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.adapter.BaseRecyclerAdapter;
import com.elrivo.android.adapter.ViewHolder;
import com.elrivo.android.bean.CityBean;
import com.elrivo.android.bean.DistrictBean;
import com.elrivo.android.bean.ProvinceBean;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ProvinceXmlHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaSelectionActivity extends BaseActivity {
    private List<String> pendingList;
    @BindView(R.id.tv_select) TextView tvSelect;
    @BindView(R.id.rv_province) RecyclerView rvProvince;
    @BindView(R.id.rv_city) RecyclerView rvCity;

    /**
     * Maps a province name to its chosen city names. A list holding only "全部" means the whole
     * province, and a key whose list is empty is removed rather than kept. loadData sets this map
     * on every path, so later code never finds it null.
     */
    private Map<String, List<String>> selectedAreas; // 用于封装已选择的城市数据
    /**
     * Zip-code lookups filled by loadAreaData. City keys are the province name followed by the
     * city name, and district keys are province, city and district names joined together.
     */
    protected Map<String, String> provinceZipcodes = new HashMap<>();
    protected Map<String, String[]> provinceCities = new HashMap<>(); // 省份对应的城市名称
    protected Map<String, String> cityZipcodes = new HashMap<>();
    protected Map<String, String[]> cityDistricts = new HashMap<>(); // 城市对应的区县名称

    protected Map<String, String> districtZipcodes = new HashMap<>();
    /**
     * Province whose cities the right-hand list shows and whose entry in selectedAreas city clicks
     * edit.
     */
    private String currentProvince = "";

    private ArrayList<String> provinceList = new ArrayList<>(); // 用于封装外层列表适配器的数据
    private ArrayList<String> cityList = new ArrayList<>(); // 城市列表适配器的数据

    private BaseRecyclerAdapter<String> provinceAdapter;
    private BaseRecyclerAdapter<String> cityAdapter;

    /**
     * Row of the highlighted province. It stays at -1, so no row is highlighted, until the user
     * taps a province or a saved selection is found.
     */
    private int selectedProvinceIndex = -1;
    protected String[] provinceNames;

    private String placeholder = "";

    /**
     * Converts the selection map into a JSON array of {"area": province, "city": comma-joined
     * cities} objects, writing "全部" as the province name itself. For example, {"P": ["X", "Y"]}
     * gives city "X,Y", while {"P": ["全部"]} builds "P,", trims it to "P", matches the key, and so
     * gets city "". Any exception is printed and the method returns null.
     */
    public static JSONArray toJsonArray(Map<String, List<String>> map) {
        try {
            JSONArray arrObj = new JSONArray();

            for (String key : map.keySet()) {
                StringBuilder strCities = new StringBuilder();
                List<String> cities = map.get(key);

                JSONObject temp = new JSONObject();

                for (String str : cities) {
                    String result = "全部".equals(str) ? key + "," : str + ",";
                    strCities.append(result);
                }

                temp.put("area", key);
                // Drops the trailing comma left by the loop.
                String strResult = strCities.substring(0, strCities.length() - 1);

                if (key.equals(strResult)) { // 选择了全部时不列出城市
                    strResult = "";
                }
                temp.put("city", strResult);
                arrObj.put(temp);
            }
            return arrObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * xml解析省级区数据*
     */
    private void loadAreaData() {
        // Parses the province, city and district XML asset with SAX through ProvinceXmlHandler and
        // then flattens the beans into the name and zip-code maps. Any Throwable is printed and
        // swallowed, which can leave provinceNames null or the maps only partly filled.
        AssetManager assetManager = getAssets();
        try {
            InputStream provinceInputStream = assetManager.open("province_city_district.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            ProvinceXmlHandler handler = new ProvinceXmlHandler();
            parser.parse(provinceInputStream, handler);
            provinceInputStream.close();
            List<ProvinceBean> provinceLi = handler.getProvinceList();

            provinceNames = new String[provinceLi.size()];

            for (int i = 0; i < provinceNames.length; i++) {
                provinceNames[i] = provinceLi.get(i).getName();

                // The local cityList and cityZipcodes shadow the fields of the same names. The
                // field map is reached through this.cityZipcodes.
                List<CityBean> cityList = provinceLi.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                String[] cityZipcodes = new String[cityList.size()];

                for (int j = 0; j < cityNames.length; j++) {
                    cityNames[j] = cityList.get(j).getName();
                    cityZipcodes[j] = cityList.get(j).getZipcode();

                    List<DistrictBean> districtList = cityList.get(j).getDistrictList();
                    String[] districtNames = new String[districtList.size()];
                    DistrictBean[] districtBeen = new DistrictBean[districtList.size()];
                    for (int k = 0; k < districtBeen.length; k++) {
                        DistrictBean db = new DistrictBean(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtZipcodes.put(provinceNames[i] + cityNames[j] + districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtBeen[k] = db;
                        districtNames[k] = db.getName();
                    }

                    // cityDistricts is keyed by the city name alone, while the zip-code maps use
                    // combined keys.
                    cityDistricts.put(cityNames[j], districtNames);
                    this.cityZipcodes.put(provinceNames[i] + cityNames[j], cityZipcodes[j]);
                }

                this.provinceZipcodes.put(provinceLi.get(i).getName(), provinceLi.get(i).getZipcode());
                provinceCities.put(provinceLi.get(i).getName(), cityNames);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化省城市数据*
     */
    private void setupLists() {
        Collections.addAll(provinceList, provinceNames);
        if (TextUtils.isEmpty(currentProvince)) {
            currentProvince = provinceList.get(0);
        }

        rvProvince.setLayoutManager(new LinearLayoutManager(this));
        provinceAdapter = new BaseRecyclerAdapter<String>(this, provinceList, R.layout.item_provinces_list2) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                bindProvince(holder, s, position);
            }

            // Draws a province row. A badge shows "全" when the whole province is chosen and the
            // number of chosen cities otherwise; for example, ["X", "Y"] shows 2. The row at
            // selectedProvinceIndex gets the indicator and a white background.
            private void bindProvince(final ViewHolder holder, final String s, int position) {
                final TextView tv_provinces = (TextView) holder.getView(R.id.tv_provinces);
                final FrameLayout fl_root = (FrameLayout) holder.getView(R.id.fl_root);
                final View v_indicator = (View) holder.getView(R.id.v_indicator);
                final TextView tv_flag = (TextView) holder.getView(R.id.tv_flag);
                tv_provinces.setText(s);
                fl_root.setTag(s + position);

                if (fl_root.getTag().equals(s + position)) {
                    // 有选择的城市 显示标识
                    if (selectedAreas.get(s) != null && selectedAreas.get(s).size() > 0) {
                        tv_flag.setVisibility(View.VISIBLE);
                        int size = selectedAreas.get(s).size();

                        if (size == 1 && "全部".equals(selectedAreas.get(s).get(0))) {
                            tv_flag.setText("全");
                        } else {
                            tv_flag.setText(String.valueOf(size));
                        }
                        tv_provinces.setTextColor(getResources().getColor(R.color.blue_2));

                    } else {
                        tv_provinces.setTextColor(getResources().getColor(R.color.font_black_80));
                        tv_flag.setVisibility(View.GONE);
                    }

                    // 点击选中项改变样式
                    if (position == selectedProvinceIndex) {
                        v_indicator.setVisibility(View.VISIBLE);
                        fl_root.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        v_indicator.setVisibility(View.GONE);
                        fl_root.setBackgroundColor(getResources().getColor(R.color.bg_default));
                    }
                }
            }

            @Override
            public void setItemOnClick(View view, int position) {
                currentProvince = provinceList.get(position);
                notifyDataSetChanged();
                selectedProvinceIndex = position;
                loadCities();
            }
        };

        rvProvince.setAdapter(provinceAdapter);

        rvCity.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new BaseRecyclerAdapter<String>(this, cityList, R.layout.item_city_list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                bindCity(holder, s, position);
            }

            // Starts each recycled row with no icon and the default color, then marks it selected
            // when the current province's list contains the row's name. With no list for the
            // province, the row stays unmarked.
            private void bindCity(final ViewHolder holder, final String s, int position) {
                final TextView tv_city = (TextView) holder.getView(R.id.tv_city);
                final ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
                tv_city.setText(s);
                iv_select.setImageBitmap(null);
                tv_city.setTextColor(getResources().getColor(R.color.font_black_80));

                tv_city.setTag(s + position);
                if (tv_city.getTag().equals(s + position)) {
                    List<String> cityList = selectedAreas.get(currentProvince);
                    if (null != cityList) {
                        if (cityList.contains(s)) {
                            iv_select.setImageResource(R.drawable.icon_select_blue);
                            tv_city.setTextColor(getResources().getColor(R.color.blue_2));
                        } else {
                            iv_select.setImageBitmap(null);
                            tv_city.setTextColor(getResources().getColor(R.color.font_black_80));
                        }
                    }
                }
            }

            @Override
            public void setItemOnClick(View view, int position) {
                // 点击城市同时移除全部，只选择城市
                String key = cityList.get(position);
                List<String> values = selectedAreas.get(currentProvince);
                if (values == null) {
                    values = new ArrayList<>();
                }

                if ("全部".equals(key)) {
                    if (values.contains(key)) { // 判断是否包含全部
                        values.remove(key);
                        values.clear(); // 清空全部列表
                    } else {
                        values.clear();
                        values.add(key);
                    }
                } else {
                    if (values.contains("全部")) {
                        values.remove("全部");
                    }
                    if (values.contains(key)) {
                        values.remove(key);
                    } else {
                        values.add(key);
                    }
                }

                // 处理selectedAreas
                if (!"全国".equals(currentProvince)) {
                    selectedAreas.remove("全国");
                } else { // 全国
                    if ("全部".equals(key)) { // 点击的全部
                        selectedAreas.clear();
                        selectedAreas.put("全国", values);
                    }
                }

                // Stores a copy of the list. An empty result removes the province's key, which
                // keeps reloadPage and the badge from counting empty lists.
                List<String> selectedList = new ArrayList<>();
                selectedList.addAll(values);

                if (selectedList.size() > 0) {
                    selectedAreas.put(currentProvince, selectedList);
                } else {
                    selectedAreas.remove(currentProvince);
                }

                // Refreshes both lists and the counter, because one tap can change the city icons,
                // the province badges and the totals.
                notifyDataSetChanged();
                provinceAdapter.notifyDataSetChanged();
                reloadPage(); // 更新已选数量
            }
        };
        rvCity.setAdapter(cityAdapter);

        // When a selection was passed in, the province list jumps to the first key that the map's
        // iteration yields, and that province's cities are shown.
        if (selectedAreas.size() > 0) { // 有已选的，默认选中第一个并跳转对应位置
            String provinceName = "";
            for (String key : selectedAreas.keySet()) {
                provinceName = key;
                break;
            }
            // 设置城市数据
            for (int i = 0; i < provinceList.size(); i++) { // 找到省下标选中
                if (provinceList.get(i).equals(provinceName)) { // 选择列表跳转具体项
                    rvProvince.scrollToPosition(i);
                    currentProvince = provinceName;
                    selectedProvinceIndex = i;
                    provinceAdapter.notifyDataSetChanged();
                    loadCities();
                    break;
                }
            }
        }
    }

    /**
     * 根据省份遍历城市数据*
     */
    private void loadCities() {
        cityList.clear();
        String[] cityNames = provinceCities.get(currentProvince);
        Collections.addAll(cityList, cityNames);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_selection;
    }


    /**
     * 城市列表中含有省份名称本身时，改为全部
     */
    public void normalizeSelection(Map<String, List<String>> selectedAreas) {

        for (Map.Entry<String, List<String>> entry : selectedAreas.entrySet()) {
            if (entry.getValue().contains(entry.getKey())) {
                List<String> list = new ArrayList<>();
                list.add("全部");
                selectedAreas.put(entry.getKey(), list);
            }
        }
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields through ButterKnife, which uses
        // AreaSelectionActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        pendingList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            String data = bundle.getString("city");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, List<String>>>() {
                }.getType();
                selectedAreas = gson.fromJson(data, type);

                // 含省份名称本身的改为全部
                if (selectedAreas != null) {
                    normalizeSelection(selectedAreas);
                } else {
                    selectedAreas = new HashMap<>();
                }
            } else {
                selectedAreas = new HashMap<>();
            }
        } else {
            selectedAreas = new HashMap<>();
        }

        reloadPage();
        loadAreaData();
        setupLists();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {

    }

    public void reloadPage() {
        // 统计已选省份（选择全部的）和城市数量
        int provinceCount = 0;
        int cityCount = 0;
        for (String key : selectedAreas.keySet()) {
            List<String> citys = selectedAreas.get(key);
            if (citys.contains("全部")) {
                provinceCount ++;
            } else {
                cityCount = cityCount + citys.size();
            }
        }

        tvSelect.setText(MessageFormat.format(getResources().getString(R.string.selected_n_province_n_city), provinceCount, cityCount));
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (selectedAreas.size() > 0) {
                    Intent intent = new Intent();
                    Gson gson = new Gson();
                    intent.putExtra("city", gson.toJson(selectedAreas));
                    setResult(RESULT_OK, intent);
                    IntentUtils.finishActivity(this);
                } else {
                    ToastUtils.show(AreaSelectionActivity.this, getResources().getString(R.string.activity_custom_add10));
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that it applies to the views created
        // from then on. API levels 26 and 27 get activity_theme2, and all other levels get
        // activity_theme.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            setTheme(R.style.activity_theme2);
        } else {
            setTheme(R.style.activity_theme);
        }
        super.onCreate(savedInstanceState);
    }
}
