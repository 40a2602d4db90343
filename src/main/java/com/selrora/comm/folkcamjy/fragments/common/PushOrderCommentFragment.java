package com.selrora.comm.folkcamjy.fragments.common;

/**
 * 抢单评价全部、好评、中评、差评
 * InvitationCommentFragment's sibling tab: judgeType "4", the other party named as role 3 (请求者).
 */
public class PushOrderCommentFragment extends InvitationCommentFragment {

    public PushOrderCommentFragment() {
        judgeType = "4";
        role = 3;
    }
}
