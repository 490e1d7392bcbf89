/*
 * Holds the member-center data: purchasable levels and lines of description. Each level is
 * Parcelable and is written and read as seven strings in one fixed order, so it can be passed
 * between Android components.
 */
package com.elrivo.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 会员中心：可购买的会员等级和会员说明
 */
public class MemberInfo {
    private List<ListBean> list;
    private List<String> describe;

    public List<ListBean> getList() {
        return list;
    }

    public List<String> getDescribe() {
        return describe;
    }

    /**
     * 一个会员等级：年费、原价、剩余时长、能否升级（1 可购买或续费，2 不可）
     */
    public static class ListBean implements Parcelable {
        private String levelId;
        private String levelname;
        private String annualFee;
        private String original;
        private String surplusTime;
        private String canupdate;
        private String type;

        /**
         * Builds a level from id and name only; fee, original price, remaining time, upgrade flag
         * and type stay null.
         */
        public ListBean(String levelId, String levelname) {
            this.levelId = levelId;
            this.levelname = levelname;
        }

        /**
         * Reads the strings back in exactly the order writeToParcel wrote them; a Parcel has no
         * field names, so swapping two reads would swap their values.
         */
        protected ListBean(Parcel in) {
            levelId = in.readString();
            levelname = in.readString();
            annualFee = in.readString();
            original = in.readString();
            surplusTime = in.readString();
            canupdate = in.readString();
            type = in.readString();
        }

        /**
         * Android finds this CREATOR by name when unparcelling; newArray only allocates an array
         * of the requested size.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getLevelId() {
            return levelId;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        public String getAnnualFee() {
            return annualFee;
        }

        public void setAnnualFee(String annualFee) {
            this.annualFee = annualFee;
        }

        public String getOriginal() {
            return original;
        }

        public String getSurplusTime() {
            return surplusTime;
        }

        public String getCanupdate() {
            return canupdate;
        }

        public String getType() {
            return type;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract with the Parcel constructor: adding a field means adding
            // it at the same position in both.
            dest.writeString(levelId);
            dest.writeString(levelname);
            dest.writeString(annualFee);
            dest.writeString(original);
            dest.writeString(surplusTime);
            dest.writeString(canupdate);
            dest.writeString(type);
        }
    }
}
