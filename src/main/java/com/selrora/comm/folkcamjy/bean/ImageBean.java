package com.selrora.comm.folkcamjy.bean;

/**
 * A picture folder as a row: its name, first picture and picture count.
 */
public class ImageBean {
    private String folderName;
    private String topImagePath;
    private int imageCounts;

    public ImageBean(String folderName, String topImagePath, int imageCounts) {
        this.folderName = folderName;
        this.topImagePath = topImagePath;
        this.imageCounts = imageCounts;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public int getImageCounts() {
        return imageCounts;
    }
}
