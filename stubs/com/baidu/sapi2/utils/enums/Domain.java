/*
 * Stand-in for the sign-in SDK's choice of account servers (QA or online).
 */
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE,
    DOMAIN_QA
}
