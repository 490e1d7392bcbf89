/*
 * Loads two lookup tables from assets on first use and keeps them in static fields for the rest of
 * the process. Each loader is static synchronized, so concurrent first calls wait and the file is
 * parsed once; a failed load throws and leaves its cache null, so the next call tries again.
 * Public lookups walk the cached lists and return new beans, so callers never edit the cached
 * entries.
 */
package com.elrivo.android.data;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.BaseBean;
import com.elrivo.android.bean.CityBean;
import com.elrivo.android.bean.ProvinceBean;
import com.elrivo.android.bean.ZZBean;
import com.elrivo.android.utils.ProvinceXmlHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 地区与资质数据：地区来自 assets/province_city_district.xml，资质来自 assets/qualifications.json。
 * 地区级别 addressLv："10" 全国，"20" 省，"30" 市。
 */
public class AddressRepository {
    private static final String LEVEL_COUNTRY = "10";
    private static final String LEVEL_PROVINCE = "20";
    private static final String LEVEL_CITY = "30";
    private static final String COUNTRY = "全国";

    /**
     * Read and written only inside the synchronized loaders.
     */
    private static List<AddressBean> addresses;
    private static List<ZZBean> qualifications;

    /**
     * 级别不高于 addressLv 的地区（"20"：全国和各省）；返回副本，调用方可以改。
     */
    public ArrayList<AddressBean> getAddressList(String addressLv) {
        ArrayList<AddressBean> list = new ArrayList<>();
        for (AddressBean bean : addresses()) {
            // Levels are compared as strings, which matches numeric order because every code has
            // two digits. With "20", "10" and "20" pass and "30" fails, which gives the country
            // and the provinces.
            if (bean.getAddressLv().compareTo(addressLv) <= 0) {
                list.add(address(bean.getId(), bean.getName(), bean.getAddressLv()));
            }
        }
        return list;
    }

    /**
     * getAddressList 的地区名称。
     */
    public ArrayList<String> getAreaNames(String addressLv) {
        ArrayList<String> names = new ArrayList<>();
        for (AddressBean bean : getAddressList(addressLv)) {
            names.add(bean.getName());
        }
        return names;
    }

    /**
     * 按名称查地区（省优先于同名的市）；查不到时返回只有名称、没有级别的地区。
     */
    public AddressBean getAddressByName(String name) {
        for (AddressBean bean : addresses()) {
            // Provinces come before cities in the cache, so this never returns a city that shares
            // its name with a province.
            if (bean.getName().equals(name)) {
                return address(bean.getId(), bean.getName(), bean.getAddressLv());
            }
        }
        // Only the name is set; id and level keep AddressBean's defaults.
        AddressBean unknown = new AddressBean();
        unknown.setName(name);
        return unknown;
    }

    /**
     * 名称含关键词（去掉空格）的资质；关键词为空时返回全部。
     */
    public ArrayList<ZZBean> queryQualifications(String keyword) {
        // Spaces are removed, so "a b" searches for "ab"; null counts as "", and every name
        // contains "", so all entries match.
        String key = keyword == null ? "" : keyword.replace(" ", "");
        ArrayList<ZZBean> list = new ArrayList<>();
        for (ZZBean bean : qualifications()) {
            if (bean.getName().contains(key)) {
                list.add(copy(bean));
            }
        }
        return list;
    }

    /**
     * 按编码查资质；查不到时返回编码作名称的资质。
     */
    public ZZBean findQualificationByCode(String qcode) {
        for (ZZBean bean : qualifications()) {
            if (bean.getQcode().equals(qcode)) {
                return copy(bean);
            }
        }
        ZZBean unknown = new ZZBean();
        // The code is copied into the name as well, so a display shows the raw code instead of
        // nothing.
        unknown.setQcode(qcode);
        unknown.setName(qcode);
        return unknown;
    }

    /**
     * 按名称查资质；查不到时返回名称作编码的资质。
     */
    public ZZBean findQualificationByName(String name) {
        for (ZZBean bean : qualifications()) {
            if (bean.getName().equals(name)) {
                return copy(bean);
            }
        }
        ZZBean unknown = new ZZBean();
        // Mirrors the code lookup, with the name also used as the code.
        unknown.setQcode(name);
        unknown.setName(name);
        return unknown;
    }

    /**
     * Copies all three fields into a new bean, so the cached entry never reaches the caller.
     */
    private static ZZBean copy(ZZBean bean) {
        ZZBean copy = new ZZBean();
        copy.setQcode(bean.getQcode());
        copy.setName(bean.getName());
        copy.setLevel(bean.getLevel());
        return copy;
    }

    private static synchronized List<AddressBean> addresses() {
        if (addresses == null) {
            List<AddressBean> list = new ArrayList<>();
            // Cities are collected separately and appended after the loop, which puts every
            // province ahead of every city.
            List<AddressBean> cities = new ArrayList<>();
            try (InputStream in = TApplication.appContext.getAssets().open("province_city_district.xml")) {
                ProvinceXmlHandler handler = new ProvinceXmlHandler();
                SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
                for (ProvinceBean province : handler.getProvinceList()) {
                    // The country entry gets level "10" instead of "20".
                    boolean country = COUNTRY.equals(province.getName());
                    // The zipcode becomes the address id.
                    list.add(address(province.getZipcode(), province.getName(), country ? LEVEL_COUNTRY : LEVEL_PROVINCE));
                    for (CityBean city : province.getCityList()) {
                        // Cities under the country entry, and any city named "全部", are left out.
                        if (!country && !"全部".equals(city.getName())) {
                            cities.add(address(city.getZipcode(), city.getName(), LEVEL_CITY));
                        }
                    }
                }
            } catch (Exception e) {
                // Any read or parse error, including a missing asset, becomes an
                // IllegalStateException, and addresses stays null.
                throw new IllegalStateException("无法读取地区数据", e);
            }
            list.addAll(cities);
            addresses = list;
        }
        return addresses;
    }

    private static AddressBean address(String id, String name, String addressLv) {
        AddressBean bean = new AddressBean();
        bean.setId(id);
        bean.setName(name);
        bean.setAddressLv(addressLv);
        return bean;
    }

    private static synchronized List<ZZBean> qualifications() {
        if (qualifications == null) {
            try (InputStream in = TApplication.appContext.getAssets().open("qualifications.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 before BaseBean.toModelList builds the list.
                qualifications = BaseBean.toModelList(out.toString("UTF-8"), ZZBean.class);
            } catch (IOException e) {
                throw new IllegalStateException("无法读取资质数据", e);
            }
        }
        return qualifications;
    }
}
