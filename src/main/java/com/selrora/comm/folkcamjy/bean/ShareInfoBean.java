package com.selrora.comm.folkcamjy.bean;

public class ShareInfoBean {
    public String title;//标题
    public String word;//文字内容
    public int isOpen;//是否上架
    public String smallPicture;//小图
    public String bigPicture;//大图
    public String jumpUrl;//跳转链接
    public String updateTime;//更新时间

}
