/*
 * Models a batch of missed-call records with a count. UnconnectedData is an inner, non-static
 * class, so each record is tied to an enclosing MissMsgBean instance.
 */
package com.selrora.comm.folkcamjy.bean;

import java.io.Serializable;
import java.util.List;

public class MissMsgBean {

    /**
     * Stored separately from data; nothing here keeps it equal to data.size().
     */
    public int size;
    public List<UnconnectedData> data;

    public class UnconnectedData implements Serializable{
        public long postId; //帖子ID
        public int customerId;
        public int opCustomerId;//发帖人ID
        public String callTime;//通话时间
        public long tradeId;//订单ID
        public String postTitle;//帖子标题
    }
}
