/*
 * Holds one list item's string fields plus an isSelected flag, which starts false.
 */
package com.selrora.comm.folkcamjy.api.bean;

/**
 * Description: 对应我的申诉列表页中的item
 */

public class ReportBean {

    public String msgId;
    public String handleType;
    public String postType;
    public String postTitle;
    public String auditResult;
    public String auditTime;
    public String isPassReport;

    public boolean isSelected;
}
