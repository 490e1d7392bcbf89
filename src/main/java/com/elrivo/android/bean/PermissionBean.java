/*
 * Plain holder with public fields and no logic; because it is Serializable, it can be put into a
 * Bundle or an Intent extra.
 */
package com.elrivo.android.bean;

import java.io.Serializable;

/**
 * 企业画像的查看权限与各类项目数，由画像页交给各标签页。
 */
public class PermissionBean implements Serializable {

    /** 1 可查看详情，0 不可查看 */
    public int canSee;
    /** 今日剩余查看次数 */
    public int count;
    /** 今日是否已查看过该企业 */
    public boolean seen;
    /**
     * The four project counts are strings, not numbers.
     */
    public String zhaoBiaoNumber;
    public String zhongBiaoNumber;
    public String touBiaoNumber;
    public String daiLiNumber;
    public boolean hasRelationTendereeAndCompetitor;
    public boolean hasRelationWinTendererAndTenderer;
}
