/*
 * Builds a two-level province and city picker meant to sit inside a PopupWindow, filled from an
 * XML asset in the app's assets. The constructor inflates the layout, parses the asset into lookup
 * maps keyed by name, and then wires two RecyclerViews: tapping a province refills the shared city
 * list from mCitisDatasMap, and tapping a city reports the province, city and their zip codes to
 * the listener and dismisses the popup. mCheckProvinces and mCheckCity hold the current selection
 * and are compared against each bound row to mark it selected.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.adapter.BaseRecyclerAdapter;
import com.elrivo.android.adapter.ViewHolder;
import com.elrivo.android.bean.CityBean;
import com.elrivo.android.bean.DistrictBean;
import com.elrivo.android.bean.ProvinceBean;
import com.elrivo.android.utils.ProvinceXmlHandler;
import com.elrivo.android.utils.ScreenUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 省、市两级选择列表，如果{@link ProvincesAndCity#mCheckCity}不为空，则初始即显示市列表
 */

public class ProvincesAndCity extends LinearLayout {
    /**
     * Province names in the parsed order; initView copies them into provinceList, which backs the
     * province adapter.
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 省的邮编
     */
    protected Map<String, String> mProvinceCodeDatasMap = new HashMap<String, String>();
    /**
     * key - 省 value - 市s
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 省+市 values - 邮编
     */
    protected Map<String, String> mCityZipcodeDatasMap = new HashMap<String, String>();
    /**
     * key - 市 values - 区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    /**
     * key - 省+市+区 values - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();


    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;

    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;

    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName;

    /**
     * 当前省的邮政编码
     */
    protected String mCurrentZipCode;

    /**
     * 当前市的邮政编码
     */
    protected String mCurrentCityZipCode;

    /**
     * 初始默认选择的省、市
     */
    private String mCheckProvinces = "";
    /**
     * Empty means no preselected city; init then leaves the city list's visibility as the layout
     * sets it.
     */
    private String mCheckCity = "";
    /**
     * Dismissed by the transparent area click and after a city is chosen.
     */
    private PopupWindow popupWindow;
    private RecyclerView recyclerViewProvices;
    private RecyclerView recyclerViewCiy;
    private ArrayList<String> provinceList = new ArrayList<>();
    /**
     * Shared backing list of the city adapter; updateCity clears and refills it in place, so the
     * adapter keeps the same list object.
     */
    private ArrayList<String> cityList = new ArrayList<>();
    /**
     * Must be set before a city row is tapped, since the city click calls it without a null check.
     */
    private OnSelectProvincesAndCityListener onSelectProvincesAndCityListener;
    /**
     * Stays true until the preselected city row is first bound; while true, binding the selected
     * rows scrolls each list to it, so the initial scroll happens once.
     */
    private boolean isFirst = true;
    private BaseRecyclerAdapter<String> mCityAdapter;
    private View view_transport;
    private Context mContext;

    public ProvincesAndCity(Context context,
                            PopupWindow popupWindow,
                            String mCheckProvinces,
                            String mCheckCity) {
        super(context);
        this.popupWindow = popupWindow;
        this.mContext = context;
        this.mCheckProvinces = mCheckProvinces;
        this.mCheckCity = mCheckCity;
        // Runs after the fields above are set, because init reads mCheckCity and initView reads
        // mCheckProvinces.
        init();
    }


    private void init() {
        View rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.view_city_list, null);

        recyclerViewProvices = (RecyclerView) rootView.findViewById(R.id.recylerview_provinces);
        recyclerViewCiy = (RecyclerView) rootView.findViewById(R.id.recylerview_city);
        LinearLayout ll_view_recyclerview_parent = (LinearLayout) rootView.findViewById(R.id
                .ll_view_recyclerview_parent);
        view_transport = rootView.findViewById(R.id.view_transport);

        // Root is as wide as the screen, with height wrapping its content.
        addView(rootView, new LayoutParams(ScreenUtils.getScreenWidth(mContext), ViewGroup
                .LayoutParams.WRAP_CONTENT));
        // Width and height are both the screen width, so the two lists share a square area.
        ll_view_recyclerview_parent.setLayoutParams(new LayoutParams(ScreenUtils.getScreenWidth
                (mContext), ScreenUtils.getScreenWidth(mContext)));

        // A preselected city means the city list must be visible from the start, not only after a
        // province tap.
        if (!TextUtils.isEmpty(mCheckCity)) {
            recyclerViewCiy.setVisibility(View.VISIBLE);
        }


        // initData must come first: initView reads mProvinceDatas and the maps it fills.
        initData();
        initView();
    }


    /**
     * 从Xml文件中，解析数据
     */
    private void initData() {
        AssetManager asset = mContext.getAssets();

        try {
            InputStream input = asset.open("province_city_district.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            ProvinceXmlHandler handler = new ProvinceXmlHandler();
            parser.parse(input, handler);
            // Closed only after a successful parse; the catch below does not close it.
            input.close();
            // 获取解析出来的数据
            List<ProvinceBean> provinceList = handler.getProvinceList();
            // Assigned only after parsing succeeds, so it stays null if the asset cannot be opened
            // or parsed.
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                List<CityBean> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                String[] zipCodes = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    zipCodes[j] = cityList.get(j).getZipcode();

                    List<DistrictBean> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictBean[] distrinctArray = new DistrictBean[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictBean districtModel = new DistrictBean(districtList.get(k)
                                .getName(), districtList.get(k).getZipcode());
                        // 区/县对于的邮编，保存到mZipcodeDatasMap

                        mZipcodeDatasMap.put(mProvinceDatas[i] + cityNames[j] + districtList.get
                                (k).getName(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }

                    // 市-区/县的数据，保存到mDistrictDatasMap

                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                    // 省-市-邮编的数据，保存到mCityZipcodeDatasMap
                    mCityZipcodeDatasMap.put(mProvinceDatas[i] + cityNames[j], zipCodes[j]);

                }
                // 省-市的数据，保存到mCitisDatasMap
                mProvinceCodeDatasMap.put(provinceList.get(i).getName(), provinceList.get(i)
                        .getZipcode());
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Sets up both adapters. Only province rows change mCheckProvinces, and only city rows change
     * mCheckCity and report a result.
     */
    private void initView() {
        view_transport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area outside the lists closes the popup without reporting a selection.
                popupWindow.dismiss();
            }
        });

        // 省份数据
        Collections.addAll(provinceList, mProvinceDatas);
        // With no preselected province the first parsed one is used, which needs at least one
        // province in the asset.
        if (TextUtils.isEmpty(mCheckProvinces)) {
            mCheckProvinces = provinceList.get(0);
        }
        //初始化省listview
        recyclerViewProvices.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewProvices.setAdapter(new BaseRecyclerAdapter<String>(mContext, provinceList,
                R.layout.item_provinces_list) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_provinces);
                tv.setText(item);
                if (mCheckProvinces.equals(item)) {
                    tv.setSelected(true);
                    if (isFirst) {
                        recyclerViewProvices.scrollToPosition(position);
                    }
                    // Binding the selected province row also refills the city list, which is how
                    // the cities appear on first display without a tap.
                    updateCity();

                } else {
                    tv.setSelected(false);
                }
            }

            @Override
            public void setItemOnClick(View v, int position) {
                mCheckProvinces = provinceList.get(position);
                // Rebinds every province row so the selected state moves, and that rebind calls
                // updateCity again for the new row.
                notifyDataSetChanged();
                recyclerViewCiy.setVisibility(View.VISIBLE);
                updateCity();

            }


        });


        //初始化城市列表
        recyclerViewCiy.setLayoutManager(new LinearLayoutManager(mContext));
        mCityAdapter = new
                BaseRecyclerAdapter<String>(mContext, cityList, R.layout.item_provinces_list) {
                    @Override
                    protected void convert(ViewHolder holder, String item, int position) {
                        TextView tv = (TextView) holder.getView(R.id.tv_provinces);
                        tv.setText(item);
                        if (mCheckCity.equals(item)) {
                            tv.setSelected(true);
                            if (isFirst) {
                                recyclerViewCiy.scrollToPosition(position);
                                isFirst = false;
                            }
                        } else {
                            tv.setSelected(false);
                        }
                    }

                    @Override
                    public void setItemOnClick(View v, int position) {
                        mCheckCity = cityList.get(position);
                        notifyDataSetChanged();
                        // Province zip comes from mProvinceCodeDatasMap by name; city zip from
                        // mCityZipcodeDatasMap by the concatenated province and city key.
                        onSelectProvincesAndCityListener.select(mCheckProvinces,
                                mProvinceCodeDatasMap.get(mCheckProvinces),
                                mCheckCity, mCityZipcodeDatasMap.get(mCheckProvinces +
                                        mCheckCity));
                        popupWindow.dismiss();


                    }
                };
        recyclerViewCiy.setAdapter(mCityAdapter);

    }

    /**
     * Replaces the city list with the cities of mCheckProvinces and redraws the city adapter.
     */
    private void updateCity() {
        cityList.clear();
        String[] ity = mCitisDatasMap.get(mCheckProvinces);
        Collections.addAll(cityList, ity);
        mCityAdapter.notifyDataSetChanged();

    }


    public void setOnSelectProvincesAndCityListener(OnSelectProvincesAndCityListener
                                                            onSelectProvincesAndCityListener) {
        this.onSelectProvincesAndCityListener = onSelectProvincesAndCityListener;

    }

    /**
     * Lets the caller show or hide the dismiss area outside the lists.
     */
    public void setTransportVisibility(int visibility) {
        view_transport.setVisibility(visibility);
    }

    public interface OnSelectProvincesAndCityListener {
        void select(String provinces, String provincesCode, String city, String zipcode);
    }
}
