/*
 * Getter/setter bean for real-name data: the holder's name and number, front and back picture
 * strings, and a token and time pair. Strings start null and time starts at 0.
 */
package com.baidu.mami.ui.order.entity;

/**
 * 实名信息；token 和 time 用于上传身份证照片。
 */
public class AuthEntity {

    private String idcard_name;
    private String idcard_number;
    private String idcard_pic_front;
    private String idcard_pic_back;
    /**
     * Held together with time. This class only stores both values and does no checking or expiry
     * on them.
     */
    private String token;
    /**
     * A long that is 0 until setTime is called.
     */
    private long time;

    public String getIdcard_name() {
        return idcard_name;
    }

    public void setIdcard_name(String idcard_name) {
        this.idcard_name = idcard_name;
    }

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public String getIdcard_pic_front() {
        return idcard_pic_front;
    }

    public void setIdcard_pic_front(String idcard_pic_front) {
        this.idcard_pic_front = idcard_pic_front;
    }

    public String getIdcard_pic_back() {
        return idcard_pic_back;
    }

    public void setIdcard_pic_back(String idcard_pic_back) {
        this.idcard_pic_back = idcard_pic_back;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
