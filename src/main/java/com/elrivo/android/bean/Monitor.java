/*
 * Holds one page of custom or monitor entries. Each entry, its area details and its websites are
 * all Parcelable, so a whole entry with both nested lists goes into a Parcel in one call.
 * writeToParcel writes thirteen strings and then the two lists, and the Parcel constructor reads
 * them back in that same order through the nested CREATORs. Entries expose setters for the
 * editable settings, while status fields stay read-only.
 */
package com.elrivo.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 定制/监控列表：list 为一页定制（或监控）条目。
 */
public class Monitor {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条定制或监控：available "10" 启用、"20" 停用；normal 为 "true" 时可用；
     * area 为逗号分隔的地区，areaList 为地区明细，webList 为定制的网站。
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String title;
        private String keyword;
        private String channelName;
        private String scope;
        private String area;
        private String available;
        private String normal;
        private String type;
        private String qcode;
        private String infoType;
        private String status;
        private String time;
        private List<AreaBean> areaList;
        private List<WebListBean> webList;

        /**
         * The empty constructor leaves every field null, for building a new entry through its
         * setters.
         */
        public ListBean() {
        }

        /**
         * Reads thirteen strings and then two lists; the sequence must match writeToParcel
         * exactly, since a Parcel stores values by position, not by name.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            keyword = in.readString();
            channelName = in.readString();
            scope = in.readString();
            area = in.readString();
            available = in.readString();
            normal = in.readString();
            type = in.readString();
            qcode = in.readString();
            infoType = in.readString();
            status = in.readString();
            time = in.readString();
            // createTypedArrayList builds each element with AreaBean.CREATOR; a list written as
            // null comes back as null rather than empty.
            areaList = in.createTypedArrayList(AreaBean.CREATOR);
            webList = in.createTypedArrayList(WebListBean.CREATOR);
        }

        /**
         * Parcelable requires this static CREATOR; createFromParcel defers to the protected Parcel
         * constructor, and newArray only sizes an array.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel parcel) {
                return new ListBean(parcel);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The Parcel constructor mirrors this write order; inserting a field here without the
            // matching read there shifts every later value.
            parcel.writeString(id);
            parcel.writeString(title);
            parcel.writeString(keyword);
            parcel.writeString(channelName);
            parcel.writeString(scope);
            parcel.writeString(area);
            parcel.writeString(available);
            parcel.writeString(normal);
            parcel.writeString(type);
            parcel.writeString(qcode);
            parcel.writeString(infoType);
            parcel.writeString(status);
            parcel.writeString(time);
            // writeTypedList writes the size and then calls each element's own writeToParcel, so
            // AreaBean and WebListBean control their own part of the bytes.
            parcel.writeTypedList(areaList);
            parcel.writeTypedList(webList);
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getArea() {
            return area;
        }

        /**
         * area and areaList are stored separately, and setting area leaves areaList untouched, so
         * a caller changing the region has to keep both in step itself.
         */
        public void setArea(String area) {
            this.area = area;
        }

        public String getAvailable() {
            return available;
        }

        /**
         * The setter stores any string as given; nothing limits it to "10" or "20".
         */
        public void setAvailable(String available) {
            this.available = available;
        }

        /**
         * normal, type, infoType, status and time have no setters and change only when the entry
         * is rebuilt.
         */
        public String getNormal() {
            return normal;
        }

        public String getType() {
            return type;
        }

        public String getQcode() {
            return qcode;
        }

        public void setQcode(String qcode) {
            this.qcode = qcode;
        }

        public String getInfoType() {
            return infoType;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }

        public List<WebListBean> getWebList() {
            return webList;
        }
    }

    /**
     * 地区明细：area 为省，city 为市（可为空）。
     */
    public static class AreaBean implements Parcelable {
        /**
         * area and city are read-only once built; with the empty constructor both stay null, so a
         * default area writes two null strings into a parcel.
         */
        private String area;
        private String city;

        public AreaBean() {
        }

        /**
         * Reads area before city, the same order writeToParcel uses.
         */
        protected AreaBean(Parcel in) {
            area = in.readString();
            city = in.readString();
        }

        /**
         * createTypedArrayList in the entry's Parcel constructor uses this CREATOR to rebuild each
         * area.
         */
        public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
            @Override
            public AreaBean createFromParcel(Parcel parcel) {
                return new AreaBean(parcel);
            }

            @Override
            public AreaBean[] newArray(int size) {
                return new AreaBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(area);
            parcel.writeString(city);
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * 定制的网站：名称、地址、审核状态。
     */
    public static class WebListBean implements Parcelable, java.io.Serializable {
        /**
         * A website is both Parcelable, for travel inside an entry's Parcel, and Serializable, so
         * it can also go where only Serializable values are accepted.
         */
        private String id;
        private String name;
        private String url;
        private String status;

        public WebListBean() {
        }

        /**
         * The field order id, name, url, status matches writeToParcel below.
         */
        protected WebListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            url = in.readString();
            status = in.readString();
        }

        /**
         * The entry's Parcel constructor uses this to rebuild webList element by element.
         */
        public static final Creator<WebListBean> CREATOR = new Creator<WebListBean>() {
            @Override
            public WebListBean createFromParcel(Parcel parcel) {
                return new WebListBean(parcel);
            }

            @Override
            public WebListBean[] newArray(int size) {
                return new WebListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(id);
            parcel.writeString(name);
            parcel.writeString(url);
            parcel.writeString(status);
        }

        public String getId() {
            return id;
        }

        /**
         * Unlike AreaBean, every website field has a setter, so a site can be assembled field by
         * field after the empty constructor.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
