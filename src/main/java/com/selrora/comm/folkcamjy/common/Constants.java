/*
 * Holds shared constants: string keys such as the target user's id, name, photo and sex, plus
 * nested groups of numeric and string codes for search, filter, status, mode, state and option
 * values.
 */
package com.selrora.comm.folkcamjy.common;

/**
 * Fields of an interface are implicitly public static final. These compile-time constants are
 * copied into the classes that use them, so changing a value means rebuilding those callers too.
 */
public interface Constants {
    int typeEight = 8;
    int codeTwelve = 12;
    int codeThirteen = 13;
    int codeEleven = 11;
    int codeTen = 10;
    String blankValue = "";
    String blankText = "";

    String isPayKey = "is_pay";
    /**
     * 文件的本地路径
     */
    String localPathKey = "local_path";
    String appKey = "app_key";
    /**
     * 目标用户的id
     */
    String targetIdKey = "target_id";
    /**
     * 目标用户的姓名
     */
    String targetNameKey = "target_name";
    /**
     * 目标用户的头像
     */
    String targetPhotoKey = "target_photo";
    /**
     * 目标用户的性别
     */
    String targetSexKey = "target_sex";


    /**
     * 位置key
     */
    String positionKey = "position";
    /**
     * 消息id
     */
    String msgIdsKey = "msgids";
    /**
     * 图片的路径
     */
    String picPathsKey = "picpaths";

    /**
     * 判断 聊天的key
     */
    String isJChatKey = "isjchat";

  /**
   * Nested interfaces here are implicitly public and static, so callers reach them as
   * Constants.SearchParams and so on.
   */
  interface SearchParams {
        String searchTypeKey = "searchType";
        String relationTypeKey = "relationType";
        int zeroCode = 0;
        int oneCode = 1;
        int twoCode = 2;
        int threeCode = 3;
        int fourCode = 4;
    }

 interface FilterValues {
        String zeroFilter = "0";
        String oneFilter = "1";
        String twoFilter = "2";
        String threeFilter = "3";
        String fourFilter = "4";
        String fiveFilter = "5";
        String sixFilter = "6";
    }

    interface StatusValues {
        String zeroStatus = "0";
        String oneStatus = "1";
        String twoStatus = "2";
        String threeStatus = "3";
    }

    /**
     * ModeCodes and StateCodes hold the same values 0 to 3, so a bare value does not show which
     * group it belongs to.
     */
    interface ModeCodes {
        int zero = 0;
        int one = 1;
        int two = 2;
        int three = 3;
    }

    interface StateCodes {
        int zero = 0;
        int one = 1;
        int two = 2;
        int three = 3;
    }

    interface OptionValues {
        String zeroOption = "0";
        String oneOption = "1";
        String twoOption = "2";
    }
}
