/*
 * Carries fifteen string fields about one business, which Android can pass between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR hands the Parcel to
 * the protected constructor, which reads them back in exactly that order. The two methods must
 * list the fields in the same sequence. If one side moved capital ahead of publish, the values
 * would shift one slot and each of those fields would get the other's value.
 */
package com.elrivo.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessInfo implements Parcelable{

    /**
     * All fields are plain strings, counts and amounts included; nothing here parses or checks
     * them.
     */
    private String name;	//	企业名称
    private String budgetSum;	//	项目金额
    private String winSum;	//	中标金额
    private String zhongbiao;	//	中标次数
    private String toubiao;	//	投标次数
    private String zhaobiao;	//	招标次数
    private String staff;	//	员工
    private String aualifica;	//	资质
    private String projects;	//	项目
    private String allow;	//	许可经营事项
    private String red;	//	红盾事项
    private String black;	//	黑牌事项
    private String publish;	//	公示信息
    private String capital;	//	注册资金
    private String dispute;	//	是否发生纠纷

    /**
     * Reads in the same order writeToParcel writes. A new field must be added to both at the same
     * position, or every field after it reads the wrong value.
     */
    protected BusinessInfo(Parcel in) {
        name = in.readString();
        budgetSum = in.readString();
        winSum = in.readString();
        zhongbiao = in.readString();
        toubiao = in.readString();
        zhaobiao = in.readString();
        staff = in.readString();
        aualifica = in.readString();
        projects = in.readString();
        allow = in.readString();
        red = in.readString();
        black = in.readString();
        publish = in.readString();
        capital = in.readString();
        dispute = in.readString();
    }

    /**
     * Leaves every field null. This is safe to parcel, because Parcel.writeString accepts null and
     * readString gives null back.
     */
    public BusinessInfo() {

    }

    /**
     * The Parcelable machinery calls this to rebuild instances; it has to stay public static final
     * and keep the name CREATOR.
     */
    public static final Creator<BusinessInfo> CREATOR = new Creator<BusinessInfo>() {
        @Override
        public BusinessInfo createFromParcel(Parcel in) {
            return new BusinessInfo(in);
        }

        @Override
        public BusinessInfo[] newArray(int size) {
            return new BusinessInfo[size];
        }
    };

    /**
     * Getters and setters below only read and store the fields; none of them changes the parcel
     * order.
     */
    public String getAllow() {
        return allow;
    }

    public String getAualifica() {
        return aualifica;
    }

    public String getBlack() {
        return black;
    }

    public String getBudgetSum() {
        return budgetSum;
    }

    public String getCapital() {
        return capital;
    }

    public String getDispute() {
        return dispute;
    }

    public String getName() {
        return name;
    }

    public String getProjects() {
        return projects;
    }

    public String getPublish() {
        return publish;
    }

    public String getRed() {
        return red;
    }

    public String getStaff() {
        return staff;
    }

    public String getToubiao() {
        return toubiao;
    }

    public String getWinSum() {
        return winSum;
    }

    public String getZhaobiao() {
        return zhaobiao;
    }

    public String getZhongbiao() {
        return zhongbiao;
    }

    public void setAllow(String allow) {
        this.allow = allow;
    }

    public void setAualifica(String aualifica) {
        this.aualifica = aualifica;
    }

    public void setBlack(String black) {
        this.black = black;
    }

    public void setBudgetSum(String budgetSum) {
        this.budgetSum = budgetSum;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setDispute(String dispute) {
        this.dispute = dispute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public void setToubiao(String toubiao) {
        this.toubiao = toubiao;
    }

    public void setWinSum(String winSum) {
        this.winSum = winSum;
    }

    public void setZhaobiao(String zhaobiao) {
        this.zhaobiao = zhaobiao;
    }

    public void setZhongbiao(String zhongbiao) {
        this.zhongbiao = zhongbiao;
    }

    /**
     * Returns 0 because the object writes only strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(budgetSum);
        dest.writeString(winSum);
        dest.writeString(zhongbiao);
        dest.writeString(toubiao);
        dest.writeString(zhaobiao);
        dest.writeString(staff);
        dest.writeString(aualifica);
        dest.writeString(projects);
        dest.writeString(allow);
        dest.writeString(red);
        dest.writeString(black);
        dest.writeString(publish);
        dest.writeString(capital);
        dest.writeString(dispute);

    }
}
