/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.selrora.comm.folkcamjy.bean;

public class TrinidadEyeFeedBean {
}
