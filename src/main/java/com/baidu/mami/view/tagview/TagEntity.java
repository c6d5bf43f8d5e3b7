/*
 * A mutable holder with an int id besides the title, value and checked flag. Setters store values
 * without checks, and a new tag starts unchecked with a null title.
 */
package com.baidu.mami.view.tagview;

/**
 * 一个标签：显示的文字、附带的数值(如库存)和是否选中
 */
public class TagEntity {

    private int id;

    private String title;

    private int value;

    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
