package com.lanreza.hotfix.dex;

/**
 * jar包一些默认常量
 */

public class HotFixConstance {

    //支持的jar包版本号
    public static int JAR_VERSION = 2001;

    /**
     * 获取签名参数的key值
     */
    public static final String SIGN_GET = "hot_sign_getter";

}
