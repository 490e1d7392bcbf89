/*
 * Shows a bottom dialog for picking one province and one or more of its cities, then reports the
 * choice to an OnAreaSelectedListener. When the view is created, the province, city and district
 * hierarchy is parsed from an XML asset into name arrays and zipcode maps. Two RecyclerViews are
 * then bound: tapping a province refills the city list, and tapping a city toggles it in a
 * multi-selection. Both adapters read and write the shared fields selectedProvince, selectedCities
 * and cityList. Confirm joins the chosen cities with commas, passes them with the province to the
 * listener and closes the dialog.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.adapter.BaseRecyclerAdapter;
import com.elrivo.android.adapter.ViewHolder;
import com.elrivo.android.bean.CityBean;
import com.elrivo.android.bean.DistrictBean;
import com.elrivo.android.bean.ProvinceBean;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ProvinceXmlHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 地区选择
 */
public class AreaDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Inflated layout, set in onCreateView and searched by initViews for the lists and buttons.
     */
    private View rootView;
    /**
     * Dialog window kept from onCreateView so onStart can size it.
     */
    private Window window;
    private Context context;
    private RecyclerView provinceRecycler;
    private RecyclerView cityRecycler;
    /**
     * Province whose cities are listed; empty means none yet, in which case setupRecyclerViews
     * picks the first province.
     */
    private String selectedProvince = "";
    /**
     * When non-empty at view creation, the city list is made visible at once instead of after a
     * province tap.
     */
    private String selectedCity = "";
    /**
     * City names chosen in the current province, in tap order; it holds either "全部" alone or
     * specific cities, never both, and is cleared on each province tap.
     */
    private List<String> selectedCities = new ArrayList<>();

    /**
     * Receiver of the confirmed choice; see onAttach for how it is found when not set directly.
     */
    private AreaDialog.OnAreaSelectedListener listener;

    /**
     * Province names in asset order, filled by loadAreaData and copied into provinceList.
     */
    protected String[] provinces;

    protected Map<String, String> provinceZipcodes = new HashMap<>();

    /**
     * Province name to its city names in asset order; read by updateCityList.
     */
    protected Map<String, String[]> provinceCities = new HashMap<>();

    /**
     * Keyed by province name followed directly by city name, e.g. "P" + "C" gives "PC".
     */
    protected Map<String, String> cityZipcodes = new HashMap<>();

    /**
     * City name to its district names; the key is the city name alone.
     */
    protected Map<String, String[]> cityDistricts = new HashMap<>();

    /**
     * Keyed by province, city and district names joined with no separator, e.g. "PCD".
     */
    protected Map<String, String> districtZipcodes = new HashMap<>();

    /**
     * Backing list of the province adapter.
     */
    private ArrayList<String> provinceList = new ArrayList<>();
    private boolean enabled = true;

    /**
     * 加载省市区
     */
    private void initViews() {
        provinceRecycler = (RecyclerView) rootView.findViewById(R.id.recylerview_provinces);
        cityRecycler = (RecyclerView) rootView.findViewById(R.id.recylerview_city);
        LinearLayout llParent = (LinearLayout) rootView.findViewById(R.id.ll_view_recyclerview_parent);
        if (!TextUtils.isEmpty(selectedCity) ) {
            cityRecycler.setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Data must be loaded before setupRecyclerViews, which reads provinces and provinceCities.
        loadAreaData();
        setupRecyclerViews();
    }

    /**
     * 初始化省市区数据
     */
    private void loadAreaData() {
        AssetManager am = context.getAssets();
        try {
            // The SAX handler turns the bundled asset into ProvinceBean lists, each holding
            // CityBean lists, each holding DistrictBean lists.
            InputStream is = am.open("province_city_district.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            ProvinceXmlHandler xmlHandler = new ProvinceXmlHandler();
            sp.parse(is, xmlHandler);
            is.close();
            List<ProvinceBean> list = xmlHandler.getProvinceList();
            provinces = new String[list.size()];
            // For each province, builds parallel arrays of city names and city zipcodes, and for
            // each city its district names, filling the maps as it goes.
            for (int i = 0; i < list.size(); i++) {
                provinces[i] = list.get(i).getName();
                List<CityBean> cityList = list.get(i).getCityList();
                String[] cities = new String[cityList.size()];
                String[] cityZipcodesList = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cities[j] = cityList.get(j).getName();
                    cityZipcodesList[j] = cityList.get(j).getZipcode();
                    List<DistrictBean> districtList = cityList.get(j)
                            .getDistrictList();
                    String[] districts = new String[districtList.size()];
                    DistrictBean[] districtsBean = new DistrictBean[districtList
                            .size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictBean districtModel =
                                new DistrictBean(districtList.get(k).getName(),
                                        districtList.get(k).getZipcode());
                        districtZipcodes.put(provinces[i] + cities[j]
                                        + districtList.get(k).getName(),
                                districtList.get(k).getZipcode());
                        districtsBean[k] = districtModel;
                        districts[k] = districtModel.getName();
                    }
                    cityDistricts.put(cities[j], districts);
                    cityZipcodes.put(provinces[i] + cities[j],
                            cityZipcodesList[j]);
                }
                provinceZipcodes.put(list.get(i).getName(), list.get(i)
                        .getZipcode());
                provinceCities.put(list.get(i).getName(), cities);
            }
        } catch (Throwable e) {
            // Any failure, such as a missing asset or bad XML, is only printed; the maps keep
            // whatever was filled before it.
            e.printStackTrace();
        }
    }

    /**
     * Binds the province and city lists and scrolls to the selected province.
     */
    private void setupRecyclerViews() {
        Collections.addAll(provinceList, provinces);
        // With no preselected province, the first one in the asset becomes selected.
        if (TextUtils.isEmpty(selectedProvince))
            selectedProvince = provinceList.get(0);
        provinceRecycler.setLayoutManager(new LinearLayoutManager(context));
        provinceRecycler.setAdapter(
                new BaseRecyclerAdapter(context, provinceList, R.layout.item_provinces_list) {
                    protected void bindItem(ViewHolder viewHolder, String item, int position) {
                        TextView tv = (TextView) viewHolder.getView(R.id.tv_provinces);
                        tv.setText(item);
                        // Binding the selected row also refreshes cityList, so the city list
                        // follows selectedProvince whenever the province list is redrawn.
                        if (selectedProvince.equals(item)) {
                            tv.setSelected(true);
                            updateCityList();
                        } else {
                            tv.setSelected(false);
                        }
                    }

                    @Override
                    protected void convert(ViewHolder viewHolder, Object item, int position) {
                        bindItem(viewHolder, (String) item, position);
                    }

                    @Override
                    public void setItemOnClick(View view, int position) {
                        // A province tap clears selectedCities, since it only holds names from the
                        // current province; notifyDataSetChanged redraws the highlight.
                        selectedProvince = provinceList.get(position);
                        notifyDataSetChanged();
                        cityRecycler.setVisibility(View.VISIBLE);
                        selectedCities.clear();
                        updateCityList();
                    }
                });

        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        // cityAdapter wraps cityList, which updateCityList refills in place; it is assigned here
        // before any province row is bound, because binding calls updateCityList, which notifies
        // it.
        cityAdapter = new BaseRecyclerAdapter(context, cityList, R.layout.item_provinces_list) {
            protected void bindItem(ViewHolder viewHolder, String item, int position) {
                TextView tv = (TextView) viewHolder.getView(R.id.tv_provinces);
                tv.setText(item);
                tv.setTag(item + position);

                // A row is highlighted when its name is in selectedCities.
                if (tv.getTag().equals(item + position))
                    tv.setSelected(selectedCities.contains(item));
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {
                bindItem(viewHolder, (String) item, position);
            }

            @Override
            public void setItemOnClick(View view, int position) {
                String itemStr = cityList.get(position);
                // Traced: from [] tapping "全部" gives ["全部"]; tapping city X then drops "全部" and
                // gives ["X"]; tapping X again toggles it off, giving [].
                if ("全部".equals(itemStr)) {
                    selectedCities.clear();
                    selectedCities.add(itemStr);
                } else {
                    if (selectedCities.contains("全部"))
                        selectedCities.remove("全部");
                    if (selectedCities.contains(itemStr))
                        selectedCities.remove(itemStr);
                    else selectedCities.add(itemStr);
                }
                notifyDataSetChanged();
            }
        };
        cityRecycler.setAdapter(cityAdapter);

        // Scrolls the province list to the selected province, stopping at the first match.
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceList.get(i).equals(selectedProvince)) {
                provinceRecycler.scrollToPosition(i);
                return;
            }
        }
    }

    private BaseRecyclerAdapter<String> cityAdapter;

    private ArrayList<String> cityList = new ArrayList<>();

    /**
     * Refills cityList in place from provinceCities for selectedProvince and tells cityAdapter to
     * redraw.
     */
    private void updateCityList() {
        cityList.clear();
        String[] cities = provinceCities.get(selectedProvince);
        Collections.addAll(cityList, cities);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A listener set before attach takes priority; otherwise the parent fragment is checked
        // before the host context.
        if (listener == null && getParentFragment() instanceof OnAreaSelectedListener)
            listener = (OnAreaSelectedListener) getParentFragment();
        else if (listener == null && context instanceof OnAreaSelectedListener)
            listener = (OnAreaSelectedListener) context;
    }

    public void setOnAreaSelectedListener(AreaDialog.OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                //确认
                if (selectedCities.size() == 0) {
                    // Nothing chosen: warns and keeps the dialog open.
                    ToastUtils.show(context, "请选择城市");
                    return;
                }
                // Without a listener, confirm neither reports nor closes.
                if (listener == null) return;
                StringBuilder cities = new StringBuilder();
                // Example: ["A", "B"] builds "A,B,", and the last comma is cut to give "A,B"; the
                // size check above ensures there is a comma to cut.
                for (int i = 0; i < selectedCities.size(); i++) {
                    cities.append(selectedCities.get(i) + ",");
                }

                String u = cities.toString();
                u = u.substring(0, u.length() - 1);

                listener.onAreaSelected(selectedProvince, u);
                // 继续执行以关闭对话框
            case R.id.tv_cancel:
                //取消
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_area, container, false);
        window = getDialog().getWindow();
        // The title feature is requested before the dialog gets its content, as Window requires;
        // the window is then made transparent, anchored to the bottom and given its animation.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_view_amin);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, when the dialog is showing, so the width spans the screen while height
        // follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Callback for the confirmed choice: province name and comma-joined city names.
     */
    public interface OnAreaSelectedListener {

        void onAreaSelected(String province, String cities);
    }
}
