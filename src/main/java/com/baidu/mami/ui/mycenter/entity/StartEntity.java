/*
 * Bean for the startup response. activity is a nested StartActivityEntity that stays null unless
 * setActivity is called, so readers must check it before reading its fields.
 */
package com.baidu.mami.ui.mycenter.entity;

/**
 * "start" 接口返回：是否需要更新、新版本下载地址、活动公告
 */
public class StartEntity {

    private boolean needUpdate;

    private String url;

    private StartActivityEntity activity;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public StartActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(StartActivityEntity activity) {
        this.activity = activity;
    }
}
