/*
 * Field-less marker class; receivers act on its type alone.
 */
package com.selrora.comm.folkcamjy.bean.EventMessage;

public class RequestEventMsg {
}
