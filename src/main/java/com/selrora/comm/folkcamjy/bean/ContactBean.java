/*
 * Carries one contact as public fields and is Serializable, so it can be written out with standard
 * Java serialization; toString prints every field for logging.
 */
package com.selrora.comm.folkcamjy.bean;

import java.io.Serializable;

public class ContactBean implements Serializable{
    public ContactBean() {
    }

    /**
     * Takes phone number, location ID, then name, unlike the seven-argument constructor, which
     * starts with name; the other fields keep their defaults of null and false.
     */
    public ContactBean(String phoneNum,String loctionID, String name) {
        this.name = name;
        this.loctionID = loctionID;
        this.phoneNum = phoneNum;
    }

    public ContactBean(String name, String sortLetters, boolean isFollow, boolean male, String iconUrl, String loctionID, String phoneNum) {
        this.name = name;
        this.sortLetters = sortLetters;
        this.isFollow = isFollow;
        this.male = male;
        this.iconUrl = iconUrl;
        this.loctionID = loctionID;
        this.phoneNum = phoneNum;
    }
    public String name;
    public String sortLetters;  //显示数据拼音的首字母
    public boolean isFollow;
    public boolean male;
    public String iconUrl;
    public String loctionID;
    public String phoneNum;

    @Override
    public String toString() {
        // Builds a readable dump of all seven fields; a null string prints as null inside the
        // quotes.
        return "ContactBean{" +
                "name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", isFollow=" + isFollow +
                ", male=" + male +
                ", iconUrl='" + iconUrl + '\'' +
                ", loctionID='" + loctionID + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                '}';
    }
}
