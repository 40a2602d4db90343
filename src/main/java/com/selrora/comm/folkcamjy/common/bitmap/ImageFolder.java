/*
 * Holds one folder's name, image count and image list; the count is set apart from the list.
 */
package com.selrora.comm.folkcamjy.common.bitmap;

import com.selrora.comm.folkcamjy.bean.ImageItemBean;

import java.util.List;

public class ImageFolder {
    public String folderName;
    public int imageCount = 0;
    public List<ImageItemBean> images;

}
