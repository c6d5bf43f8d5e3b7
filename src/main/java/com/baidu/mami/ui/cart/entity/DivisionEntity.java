/*
 * Bean with an empty constructor and one that sets both fields. When the empty one is used, flag
 * defaults to false and msg to null.
 */
package com.baidu.mami.ui.cart.entity;

/**
 * 满折信息：flag 为 true 时该仓库不能结算，只提示 msg
 */
public class DivisionEntity {

    private boolean flag;
    private String msg;

    public DivisionEntity() {
    }

    public DivisionEntity(boolean flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
