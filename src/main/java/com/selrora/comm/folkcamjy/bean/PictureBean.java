package com.selrora.comm.folkcamjy.bean;

public class PictureBean {
    public int isOpen;//是否上架，付费字段
    public String picturePath1;//图片路径1
    public String picturePath2;//图片路径2
    public String picturePath3;//图片路径3
    public String picturePath4;//图片路径4
    public String picturePath5;//图片路径5
    public String pictureSize;//图片大小
    public String pictureType;//图片类型
    public String jumpUrl1;//跳转链接1
    public String jumpUrl2;//跳转链接2
    public String word1;//图片文字1
    public String word2;//图片文字2
    public String updateTime;//更新时间
}
