/*
 * Holds one row of the download table in memory: name and total size as strings and state as an
 * int, matching the TEXT and INTEGER columns. The _id column has no field here.
 */
package com.selrora.comm.folkcamjy.update.download;

/**
 * download 表的一行
 */
public class DownloadModel {
    private String DOWNLOAD_NAME;
    private int DOWNLOAD_STATE;
    private String DOWNLOAD_TOTALSIZE;

    public String getDOWNLOAD_NAME() {
        return DOWNLOAD_NAME;
    }

    public void setDOWNLOAD_NAME(String DOWNLOAD_NAME) {
        this.DOWNLOAD_NAME = DOWNLOAD_NAME;
    }

    public int getDOWNLOAD_STATE() {
        return DOWNLOAD_STATE;
    }

    public void setDOWNLOAD_STATE(int DOWNLOAD_STATE) {
        this.DOWNLOAD_STATE = DOWNLOAD_STATE;
    }

    public String getDOWNLOAD_TOTALSIZE() {
        return DOWNLOAD_TOTALSIZE;
    }

    public void setDOWNLOAD_TOTALSIZE(String DOWNLOAD_TOTALSIZE) {
        this.DOWNLOAD_TOTALSIZE = DOWNLOAD_TOTALSIZE;
    }
}
