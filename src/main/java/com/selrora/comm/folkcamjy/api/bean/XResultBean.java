package com.selrora.comm.folkcamjy.api.bean;

/**
 * 返回的基础数据，同 BaseUrlBean
 */
public class XResultBean<T> extends BaseUrlBean<T> {
}
