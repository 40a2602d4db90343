package com.selrora.comm.folkcamjy.fragments.common;

/**
 * 抢看评价全部、好评、中评、差评
 * InvitationCommentFragment's sibling tab: judgeType "2", the other party named as role 1 (邀请者).
 */
public class PushViewCommentFragment extends InvitationCommentFragment {

    public PushViewCommentFragment() {
        judgeType = "2";
        role = 1;
    }
}
