/*
 * Holds one section's display name and its rows. The row list starts empty, and setList stores the
 * given reference, null included.
 */
package com.baidu.mami.view.pinnedheaderlistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组数据：组名显示在组头，list 为组内的行
 */
public class PinnedGroupEntity<T> {

    private String groupname;

    private List<T> list = new ArrayList<T>();

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
