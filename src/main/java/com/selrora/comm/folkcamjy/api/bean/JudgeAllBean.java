/*
 * Groups review entries with their total and the counts of high, middle and low reviews.
 */
package com.selrora.comm.folkcamjy.api.bean;

import java.util.List;

public class JudgeAllBean {
    public int amount;
    /**
     * Reviews are nested as a list of JudgeBean lists. The constructor stores the caller's list as
     * it is.
     */
    public List<List<JudgeBean>> JudgementList;
    /**
     * 好评个数
     */
    public int high;
    /**
     * 中评个数
     */
    public int middle;
    /**
     * 差评个数
     */
    public int low;

    public JudgeAllBean(int amount, List<List<JudgeBean>> judgementList, int high, int middle, int low) {
        this.amount = amount;
        JudgementList = judgementList;
        this.high = high;
        this.middle = middle;
        this.low = low;
    }
}
