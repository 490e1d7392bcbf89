package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

/**
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal:library, not served): the picker is
 * configured as called, but there is no photo album here, so openGallery() only says so and the
 * subscriber is never answered.
 */
public class RxGalleryFinal {

    private final Context context;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        return this;
    }

    /**
     * Shows a toast here instead of the library's picker screen.
     */
    public void openGallery() {
        Toast.makeText(context, "没有可用的相册", Toast.LENGTH_SHORT).show();
    }
}
