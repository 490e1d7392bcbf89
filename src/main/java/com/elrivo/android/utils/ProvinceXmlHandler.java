/*
 * Builds the tree in startElement alone. cityList and districtList always refer to the lists of
 * the most recent province and city, so each child is attached to the last parent opened.
 */
package com.elrivo.android.utils;

import com.elrivo.android.bean.CityBean;
import com.elrivo.android.bean.DistrictBean;
import com.elrivo.android.bean.ProvinceBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX解析assets中的省/市/区县数据（province_city_district.xml）：
 * &lt;province name zipcode&gt;&lt;city name zipcode&gt;&lt;district name zipcode/&gt;
 */
public class ProvinceXmlHandler extends DefaultHandler {
    private List<ProvinceBean> provinceList = new ArrayList<>();
    private List<CityBean> cityList;
    private List<DistrictBean> districtList;

    public List<ProvinceBean> getProvinceList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = attributes.getValue("name");
        String zipcode = attributes.getValue("zipcode");
        if ("province".equals(qName)) {
            cityList = new ArrayList<>();
            // Elements must arrive in nesting order: a city before any province, or a district
            // before any city, finds a null list and throws. Reusing one instance for a second
            // parse keeps appending to provinceList.
            provinceList.add(new ProvinceBean(name, zipcode, cityList));
        } else if ("city".equals(qName)) {
            districtList = new ArrayList<>();
            cityList.add(new CityBean(name, zipcode, districtList));
        } else if ("district".equals(qName)) {
            districtList.add(new DistrictBean(name, zipcode));
        }
    }
}
