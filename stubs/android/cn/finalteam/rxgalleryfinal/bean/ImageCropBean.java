package cn.finalteam.rxgalleryfinal.bean;

/**
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal:library) picked image.
 */
public class ImageCropBean {

    private final String originalPath;

    public ImageCropBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
