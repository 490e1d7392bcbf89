package com.yalantis.ucrop;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.yalantis.ucrop.model.AspectRatio;

/**
 * Stand-in for uCrop (com.yalantis:ucrop): its only caller sits in the RxGalleryFinal answer,
 * which never comes here, and there is no crop screen, so start() only says so.
 */
public class UCrop {

    private UCrop() {
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop();
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
        Toast.makeText(activity, "无法裁剪图片", Toast.LENGTH_SHORT).show();
    }

    /** Crop screen options; the stand-in shows no crop screen, so they change nothing. */
    public static class Options {

        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatio) {
        }

        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }
    }
}
