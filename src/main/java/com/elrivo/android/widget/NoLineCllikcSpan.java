/*
 * A ClickableSpan drawn in the paint's link colour without an underline, whose own click handler
 * does nothing.
 */
package com.elrivo.android.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineCllikcSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);//设置颜色
        ds.setUnderlineText(false);//去除下划线
    }

    @Override
    public void onClick(View widget) {

    }
}
