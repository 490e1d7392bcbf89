/*
 * Unlike the list views that receive a Throwable, this one receives failures as a message string.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.QualityProject;

/**
 * 按资质查项目：一页项目加载成功或失败
 */
public interface QualityProjectView {

    void onProjectsLoaded(QualityProject project);

    void onLoadFailed(String msg);
}
