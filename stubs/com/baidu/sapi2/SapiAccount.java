/*
 * Stand-in for the sign-in SDK's account: the signed-in session that SapiAccountManager keeps.
 */
package com.baidu.sapi2;

public class SapiAccount {

    public String uid;
    public String bduss;
    public String displayname;
}
