package cn.finalteam.rxgalleryfinal.imageloader;

/**
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal:library) image loader choice.
 */
public enum ImageLoaderType {
    GLIDE
}
