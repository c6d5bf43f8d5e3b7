/*
 * Bean for the startup notice. online defaults to false and both image strings to null, so an
 * entity whose fields were never set reads as offline.
 */
package com.baidu.mami.ui.mycenter.entity;

/**
 * 启动时的活动公告：是否在线、活动图片、关闭图标
 */
public class StartActivityEntity {

    private boolean online;

    private String img;

    private String icon;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
