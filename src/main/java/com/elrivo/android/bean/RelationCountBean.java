/*
 * A plain holder of four string fields with getters and setters and no parsing. It does not extend
 * BaseBean, so values arrive only through the setters.
 */
package com.elrivo.android.bean;

public class RelationCountBean {

    /**
     * All four fields start null until they are set.
     */
    private String duishou;
    private String toubiao;
    private String zhaobiao;
    private String zhongbiao;

    public String getDuishou() {
        return duishou;
    }

    public void setDuishou(String duishou) {
        this.duishou = duishou;
    }

    public String getToubiao() {
        return toubiao;
    }

    public void setToubiao(String toubiao) {
        this.toubiao = toubiao;
    }

    public String getZhaobiao() {
        return zhaobiao;
    }

    public void setZhaobiao(String zhaobiao) {
        this.zhaobiao = zhaobiao;
    }

    public String getZhongbiao() {
        return zhongbiao;
    }

    public void setZhongbiao(String zhongbiao) {
        this.zhongbiao = zhongbiao;
    }
}
