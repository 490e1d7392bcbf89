/*
 * Carries reminder-mode settings and service limits between Android components as a Parcelable.
 * The outer class holds seven fields, one of them a nested Mode that is also Parcelable.
 * writeToParcel writes them, and the Parcel constructor reads them back in the same order. Each
 * class has a public CREATOR, which the Parcel API uses to rebuild instances, and a no-argument
 * constructor for building one by hand.
 */
package com.elrivo.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindWay implements Parcelable {

    /**
     * The Parcel API looks this up by name, so it must stay public, static, final and named
     * CREATOR. newArray only allocates, leaving every slot null.
     */
    public static final Creator<RemindWay> CREATOR = new Creator<RemindWay>() {
        @Override
        public RemindWay createFromParcel(Parcel parcel) {
            return new RemindWay(parcel);
        }

        @Override
        public RemindWay[] newArray(int i) {
            return new RemindWay[i];
        }
    };
    /**
     * 监控提醒方式
     */
    private Mode mode;

    /**
     * 每条监控最大邮箱提醒
     */
    private String maxEmail;

    /**
     * 每条监控最大手机提醒
     */
    private String maxPhone;

    /**
     * 服务有效期
     */
    private String validity;

    /**
     * 最大监控数
     */
    private String maxMonitor;

    /**
     * 最大监控数剩余可监控次数
     */
    private String residue;

    /**
     * 最大监控数延长类型
     */
    private String type;

    /**
     * Leaves every field null; for building an instance by hand rather than from a parcel.
     */
    public RemindWay() {

    }

    /**
     * Reads in the same order writeToParcel writes: mode, maxEmail, maxPhone, validity,
     * maxMonitor, residue, type. Adding or reordering a field means changing both methods
     * together, or the strings land in the wrong fields.
     */
    protected RemindWay(Parcel in) {
        // Mode's own class loader is passed so the nested Parcelable class can be resolved; a null
        // mode written by writeParcelable comes back as null.
        mode = in.readParcelable(Mode.class.getClassLoader());
        maxEmail = in.readString();
        maxPhone = in.readString();
        validity = in.readString();
        maxMonitor = in.readString();
        residue = in.readString();
        type = in.readString();
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getMaxEmail() {
        return maxEmail;
    }

    public void setMaxEmail(String maxEmail) {
        this.maxEmail = maxEmail;
    }

    public String getMaxMonitor() {
        return maxMonitor;
    }

    public void setMaxMonitor(String maxMonitor) {
        this.maxMonitor = maxMonitor;
    }

    public String getMaxPhone() {
        return maxPhone;
    }

    public void setMaxPhone(String maxPhone) {
        this.maxPhone = maxPhone;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public String getResidue() {
        return residue;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * The flags are passed on to Mode's writeToParcel through writeParcelable. Strings may be
     * null, since writeString and readString keep null across the parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(mode, i);
        parcel.writeString(maxEmail);
        parcel.writeString(maxPhone);
        parcel.writeString(validity);
        parcel.writeString(maxMonitor);
        parcel.writeString(residue);
        parcel.writeString(type);
    }

    /**
     * A static nested Parcelable with seven string fields, flattened in its own fixed order,
     * separate from the outer class's order.
     */
    public static class Mode implements Parcelable {
        public static final Creator<Mode> CREATOR = new Creator<Mode>() {
            @Override
            public Mode createFromParcel(Parcel parcel) {
                return new Mode(parcel);
            }

            @Override
            public Mode[] newArray(int i) {
                return new Mode[i];
            }
        };
        private String id;

        /**
         * 是否启用手机提醒
         */
        private String phone;

        /**
         * 是否启用邮箱提醒
         */
        private String email;

        /**
         * 是否启用消息平台提醒
         */
        private String remindWay;

        /**
         * 发送提醒周期
         */
        private String sendCycle;

        /**
         * 消息平台提醒类型
         */
        private String type;

        /**
         * 默认开启状态
         */
        private String status;

        public Mode() {

        }

        /**
         * Field order here must match Mode.writeToParcel: id, phone, email, remindWay, sendCycle,
         * type, status.
         */
        protected Mode(Parcel in) {
            id = in.readString();
            phone = in.readString();
            email = in.readString();
            remindWay = in.readString();
            sendCycle = in.readString();
            type = in.readString();
            status = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRemindWay() {
            return remindWay;
        }

        public void setRemindWay(String remindWay) {
            this.remindWay = remindWay;
        }

        public String getSendCycle() {
            return sendCycle;
        }

        public void setSendCycle(String sendCycle) {
            this.sendCycle = sendCycle;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Writes only strings and does not use the flags argument, so reading a Mode back needs no
         * class loader for its fields.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(phone);
            parcel.writeString(email);
            parcel.writeString(remindWay);
            parcel.writeString(sendCycle);
            parcel.writeString(type);
            parcel.writeString(status);
        }
    }
}
