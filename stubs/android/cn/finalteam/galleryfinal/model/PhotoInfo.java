package cn.finalteam.galleryfinal.model;

/**
 * Stand-in for GalleryFinal (cn.finalteam:galleryfinal) picked photo.
 */
public class PhotoInfo {
}
