/*
 * Holds the display fields for one feed card, all filled by the single constructor. The screenshot
 * is an int rather than a path, and price with charge type is a single string.
 */
package com.selrora.comm.folkcamjy.bean;

public class OneToOneFeedBean {
    public String feedName;//动态名称
    public String feedLocation;//动态所在的位置
    public int feedScreenShot;//动态截图
    public String chargePriceAndType;//价格和收费类型(免费还是收费)
    public String feedUserName;


    public OneToOneFeedBean(String feedName, String feedLocation, int feedScreenShot, String chargePriceAndType, String feedUserName) {
        this.feedName = feedName;
        this.feedLocation = feedLocation;
        this.feedScreenShot = feedScreenShot;
        this.chargePriceAndType = chargePriceAndType;
        this.feedUserName = feedUserName;
    }
}
