/*
 * Filled by uploadFeedsResource from the reply's data. A url the reply omits stays null.
 */
package com.selrora.comm.folkcamjy.api.bean;

/**
 * 上传后的封面和视频地址
 */
public class FeedsResourceBean {
    public String imageUrl;
    public String videoUrl;
}
