/*
 * Carries one push option, the apns_production flag, which defaults to false.
 */
package com.selrora.comm.folkcamjy.jpush;

class Options {
    public boolean apns_production;//是否为生产环境
}
