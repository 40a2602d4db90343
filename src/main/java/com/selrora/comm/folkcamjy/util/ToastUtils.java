package com.selrora.comm.folkcamjy.util;

/**
 * Same class as ToastUtil under the name some callers use (showToast is inherited).
 */
public class ToastUtils extends ToastUtil {
}
