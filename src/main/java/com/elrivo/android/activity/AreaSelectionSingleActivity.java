/*
 * Lets the user pick a province and then one of its cities from two side-by-side lists, and
 * returns the pick to the caller. onCreate binds the views and calls init. init reads the caller's
 * city, province and allArea extras, then parseAreaData fills the lookup maps from a bundled XML
 * asset, and setupAdapters builds both RecyclerView adapters from them. Tapping a province stores
 * it in selectedProvince and refills the city list from provinceCities. Tapping a city sets
 * RESULT_OK with city and province extras and finishes. parseAreaData has to run before
 * setupAdapters, because setupAdapters reads provinceNames.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.elrivo.android.utils.ProvinceXmlHandler;
import com.elrivo.android.utils.StatusBarUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 选择行政区域(省/市/区县)界面(单列形式显界面)
 */
public class AreaSelectionSingleActivity extends AppCompatActivity {
    @BindView(R.id.rv_province)
    RecyclerView rvProvince;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    private BaseRecyclerAdapter<String> provinceAdapter;
    private BaseRecyclerAdapter<String> cityAdapter;
    private List<String> cachedList;
    private Map<String, List<String>> cityMap;

    // 省/直辖市邮编
    protected Map<String, String> provinceZipcodes = new HashMap<>();
    // 省/直辖市[变量]: 市
    protected Map<String, String[]> provinceCities = new HashMap<>();
    // 市区邮编: ...
    protected Map<String, String> cityZipcodes = new HashMap<>();
    // 市[变量]: 区县...
    protected Map<String, String[]> cityDistricts = new HashMap<>();
    // 区县邮编: ...
    protected Map<String, String> districtZipcodes = new HashMap<>();

    /**
     * Filled in XML order by parseAreaData and copied into provinceList by setupAdapters; the same
     * names are the keys of provinceZipcodes and provinceCities.
     */
    protected String[] provinceNames; // 省份名数组

    /**
     * TextUtils.isEmpty also covers a null from a missing extra; setupAdapters then falls back to
     * the first province. bindCity highlights selectedCity only while selectedProvince still
     * equals this value.
     */
    private String initialProvince = ""; // 从上级页面传递过来的初始省份
    // 当前已选中的省份
    private String selectedProvince = "";
    // 当前已选中的城市
    private String selectedCity = "";
    private ArrayList<String> provinceList = new ArrayList<>();
    private ArrayList<String> cityList = new ArrayList<>();
    private int selectedProvinceIndex = -1;
    /**
     * Set from the allArea extra. A value of 1 makes parseAreaData read
     * province_city_district.xml; any other value keeps province_city_district2.xml.
     */
    private int allAreaMode = 0; // 是否为全部地区模式(1-是 0-否)

    /**
     * 解析区域数据
     */
    private void parseAreaData() {
        AssetManager assets = getAssets();
        String assetFileName = "province_city_district2.xml";
        if (allAreaMode == 1) {
            assetFileName = "province_city_district.xml";
        }
        // An error while opening or parsing is printed and swallowed; the maps are filled only
        // after parse returns, so a failed parse leaves them empty and provinceNames unassigned.
        try {
            InputStream inputStream = assets.open(assetFileName);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            ProvinceXmlHandler provinceXmlHandler = new ProvinceXmlHandler();
            parser.parse(inputStream, provinceXmlHandler);
            inputStream.close();
            List<ProvinceBean> provinceBeanList = provinceXmlHandler.getProvinceList();
            provinceNames = new String[provinceBeanList.size()];
            for (int i = 0; i < provinceBeanList.size(); i += 1) {
                provinceNames[i] = provinceBeanList.get(i).getName();
                List<CityBean> cityList = provinceBeanList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                String[] cityZipcode = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j += 1) {
                    cityNames[j] = cityList.get(j).getName();
                    cityZipcode[j] = cityList.get(j).getZipcode();
                    List<DistrictBean> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictBean[] distrinctArray = new DistrictBean[districtList.size()];
                    for (int k = 0; k < districtList.size(); k += 1) {
                        DistrictBean districtModel = new DistrictBean(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        // District zip codes are keyed by province, city and district names joined
                        // with no separator, e.g. "A" + "B" + "C" gives "ABC"; cityZipcodes below
                        // uses province + city the same way.
                        districtZipcodes.put(provinceNames[i] + cityNames[j] + districtList.get(k).getName(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // Keyed by city name alone, so when two provinces hold a city of the same
                    // name, the one parsed later replaces the earlier district list.
                    cityDistricts.put(cityNames[j], distrinctNameArray);
                    cityZipcodes.put(provinceNames[i] + cityNames[j], cityZipcode[j]);
                }
                provinceZipcodes.put(provinceBeanList.get(i).getName(), provinceBeanList.get(i).getZipcode());
                provinceCities.put(provinceBeanList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills provinceList, picks a default initial province, wires both adapters and scrolls to the
     * initial province. The city list starts empty and is first filled when bindProvince binds the
     * initial province's row.
     */
    private void setupAdapters() {
        // 加载省份列表
        Collections.addAll(provinceList, provinceNames);
        if (TextUtils.isEmpty(initialProvince)) {
            initialProvince = provinceList.get(0);
        }
        // 初始化省份列表
        rvProvince.setLayoutManager(new LinearLayoutManager(this));
        provinceAdapter = new BaseRecyclerAdapter<String>(AreaSelectionSingleActivity.this, provinceList, R.layout.item_provinces_list2) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                bindProvince(holder, o, position);
            }

            @Override
            public void setItemOnClick(View view, int position) {
                // selectedProvince is set before notifyDataSetChanged so the rebinding moves the
                // highlight, and updateCityList reads it to choose which cities to show.
                selectedProvince = provinceList.get(position);
                this.notifyDataSetChanged();
                selectedProvinceIndex = position;
                updateCityList();
            }
        };

        rvProvince.setAdapter(provinceAdapter);
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new BaseRecyclerAdapter<String>(AreaSelectionSingleActivity.this, cityList, R.layout.item_city_list) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                bindCity(holder, o, position);
            }

            @Override
            public void setItemOnClick(View view, int position) {
                // The returned province is selectedProvince, the province whose cities are on
                // screen when the tap happens.
                String city = cityList.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("city", city);
                bundle.putString("province", selectedProvince);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        rvCity.setAdapter(cityAdapter);

        // This only scrolls and leaves selectedProvince alone; it stops at the first exact match,
        // and no match leaves the list at the top.
        for (int i = 0; i < provinceList.size(); i += 1) {
            // 如果省份匹配，则滚动到该位置
            if (provinceList.get(i).equals(initialProvince)) {
                rvProvince.scrollToPosition(i);
                break;
            }
        }
    }

    /**
     * cityList is cleared and refilled in place because cityAdapter holds this same list object. A
     * province missing from provinceCities leaves the city list empty.
     */
    private void updateCityList() {
        cityList.clear();
        String[] cityArray = provinceCities.get(selectedProvince);
        if (cityArray != null) {
            Collections.addAll(cityList, cityArray);
        }
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Runs for each province row as it is bound. The row matching selectedProvince gets the
     * indicator and a white background; the others get bg_default.
     */
    protected void bindProvince(ViewHolder holder, String name, int position) {
        TextView txtProvince = holder.getView(R.id.tv_provinces);
        FrameLayout flContent = holder.getView(R.id.fl_root);
        View flIndicator = holder.getView(R.id.v_indicator);
        TextView txtFlag = holder.getView(R.id.tv_flag);
        txtFlag.setVisibility(View.GONE);
        txtProvince.setText(name);
        flContent.setTag(name + position);
        if (flContent.getTag().equals(name + position)) {
            if (name.equals(selectedProvince)) {
                flIndicator.setVisibility(View.VISIBLE);
                flContent.setBackgroundColor(getResources().getColor(R.color.white));
                selectedProvinceIndex = position;
            } else {
                flIndicator.setVisibility(View.GONE);
                flContent.setBackgroundColor(getResources().getColor(R.color.bg_default));
            }
            // updateCityList loads the cities of selectedProvince, not initialProvince. So if this
            // row is rebound after the user picked another province, the city list still shows the
            // picked province's cities.
            if (name.equals(initialProvince)) {
                // 初始省份绑定时加载当前选中省份的城市列表
                updateCityList();
            }
        }
    }

    protected void bindCity(ViewHolder holder, String name, int position) {
        TextView txtCity = holder.getView(R.id.tv_city);
        ImageView imgSelect = holder.getView(R.id.iv_select);
        txtCity.setText(name);
        txtCity.setTag(name + position);
        if (txtCity.getTag().equals(name + position)) {
            // A city gets the check mark and blue text only when it matches the caller's city and
            // the caller's province is the one being viewed, so a same-named city under another
            // province stays unmarked.
            if (name.equals(selectedCity) && initialProvince.equals(selectedProvince)) {
                imgSelect.setVisibility(View.VISIBLE);
                imgSelect.setImageResource(R.drawable.list_selected_icon);
                txtCity.setTextColor(this.getResources().getColor(R.color.blue_2));
            } else {
                imgSelect.setVisibility(View.GONE);
                txtCity.setTextColor(this.getResources().getColor(R.color.font_black_80));
            }
        }
    }

    /**
     * Extras are read before parsing because allAreaMode chooses the asset. selectedProvince
     * starts equal to the caller's province, so that row begins highlighted.
     */
    public void init() {
        cachedList = new ArrayList<>();
        cityMap = new HashMap<>();
        txtTitle.setText(R.string.activity_custom_select_city);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedCity = bundle.getString("city");
            initialProvince = bundle.getString("province");
            allAreaMode = bundle.getInt("allArea", 0);
            selectedProvince = initialProvince;
        }

        // 解析地区数据
        parseAreaData();

        // 初始化适配器
        setupAdapters();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind, and bind comes before init, because init
        // writes to txtTitle and the RecyclerViews.
        setContentView(R.layout.activity_area_selection_single);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        ButterKnife.bind(this);
        init();
    }

    /**
     * Back closes without calling setResult, so the caller receives RESULT_CANCELED and no extras.
     */
    @OnClick({R.id.img_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }
}
