/*
 * Orders friends by their sortLetters text and puts every "#" entry after all others.
 */
package com.selrora.comm.folkcamjy.util.sortname;

import com.selrora.comm.folkcamjy.api.bean.FriendBean;

import java.util.Comparator;

/**
 * A-Z by sortLetters, the "#" group last.
 */
public class FriendComparator implements Comparator<FriendBean> {

    @Override
    public int compare(FriendBean a, FriendBean b) {
        boolean aOther = "#".equals(a.sortLetters), bOther = "#".equals(b.sortLetters);
        // When exactly one side is "#", that side goes last. Two "#" entries fall through and
        // compare equal.
        if (aOther != bOther) return aOther ? 1 : -1;
        return String.valueOf(a.sortLetters).compareTo(String.valueOf(b.sortLetters));
    }
}
