/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.selrora.comm.folkcamjy;

public final class PermissionConfig {
  public static final class Permissions {
    public static final String jpushMessagePermission =
            "com.selrora.comm.folkcamjy.permission.JPUSH_MESSAGE";
  }
}
