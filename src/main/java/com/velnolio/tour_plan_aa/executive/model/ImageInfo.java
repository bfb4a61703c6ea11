package com.velnolio.tour_plan_aa.executive.model;

/**
 * A stored image: the request names it by its path, the reply (getImagesByPaths) adds the Base64 content.
 */
public class ImageInfo {
    private String imagePath;
    private String imageBase64;

    public ImageInfo() {
    }

    public ImageInfo(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
