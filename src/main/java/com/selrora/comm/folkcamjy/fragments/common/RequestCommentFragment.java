package com.selrora.comm.folkcamjy.fragments.common;

/**
 * 请求评价全部、好评、中评、差评
 * InvitationCommentFragment's sibling tab: judgeType "3", the other party named as role 2 (抢单者).
 */
public class RequestCommentFragment extends InvitationCommentFragment {

    public RequestCommentFragment() {
        judgeType = "3";
        role = 2;
    }
}
