/*
 * Stand-in for the sign-in SDK's social account types. The sign-in form offers one link per type.
 */
package com.baidu.sapi2.utils.enums;

public enum SocialType {
    SINA_WEIBO(1, "新浪微博"),
    QQ(2, "QQ");

    private final int type;
    private final String name;

    SocialType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for an unknown type.
     */
    public static SocialType getSocialType(int type) {
        for (SocialType socialType : values()) {
            if (socialType.type == type) {
                return socialType;
            }
        }
        return null;
    }
}
