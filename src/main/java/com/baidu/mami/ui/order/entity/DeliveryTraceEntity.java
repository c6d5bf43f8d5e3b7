/*
 * Bean of a description and an update_time. update_time is held as a String, so it must be parsed
 * as a number of seconds before any date formatting.
 */
package com.baidu.mami.ui.order.entity;

/**
 * 物流的一条跟踪记录，update_time 为秒。
 */
public class DeliveryTraceEntity {

    private String description;
    private String update_time;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
