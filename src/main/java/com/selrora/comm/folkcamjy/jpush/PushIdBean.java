/*
 * Lists the target registration ids as strings under registration_id.
 */
package com.selrora.comm.folkcamjy.jpush;

import java.util.List;

class PushIdBean {
    public List<String> registration_id;
}
