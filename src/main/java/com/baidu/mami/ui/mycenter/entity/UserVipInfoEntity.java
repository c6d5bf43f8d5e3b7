/*
 * Plain data holder for VIP state, which UserBoxParser fills from the "vipInfo" object of the user
 * box reply. Each field has a matching getter and setter with no checks. The String fields start
 * as null and expired starts as false until they are set.
 */
package com.baidu.mami.ui.mycenter.entity;

public class UserVipInfoEntity {

    /**
     * Written through setOn, whose parameter is named onVip.
     */
    private String on;

    private String vip_id;

    private String notvipText;

    private String expiredvipText;

    private String gotovipText;

    private String gotovipUrl;

    /**
     * Kept as a String, not a boolean, so callers compare the text value rather than test a flag.
     */
    private String is_vip;

    /**
     * This is the only non-String field, so when it is never set it reads as false rather than
     * null.
     */
    private boolean expired;

    private String expire_date;

    /**
     * Also held as a String, like is_vip.
     */
    private String is_login;

    public String getOn() {
        return on;
    }

    public void setOn(String onVip) {
        this.on = onVip;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public String getNotvipText() {
        return notvipText;
    }

    public void setNotvipText(String notvipText) {
        this.notvipText = notvipText;
    }

    public String getExpiredvipText() {
        return expiredvipText;
    }

    public void setExpiredvipText(String expiredvipText) {
        this.expiredvipText = expiredvipText;
    }

    public String getGotovipText() {
        return gotovipText;
    }

    public void setGotovipText(String gotovipText) {
        this.gotovipText = gotovipText;
    }

    public String getGotovipUrl() {
        return gotovipUrl;
    }

    public void setGotovipUrl(String gotovipUrl) {
        this.gotovipUrl = gotovipUrl;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

}
