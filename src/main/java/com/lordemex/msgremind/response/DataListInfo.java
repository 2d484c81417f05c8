/*
 * Supplies a fixed, six-entry menu of icon resource and label pairs; instances can only come from
 * the static factory, and callers get a fresh list they may edit without touching later calls.
 */
package com.lordemex.msgremind.response;

import com.lordemex.msgremind.R;

import java.util.ArrayList;
import java.util.List;

public class DataListInfo {

    private Integer icon;
    private String name;

    /**
     * Private, so getDataInfo is the only place instances are built.
     */
    private DataListInfo(Integer icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    /**
     * Builds a new list on every call in fixed order; the three icons repeat, so positions 0 and 3
     * share one icon, 1 and 4 another, 2 and 5 the third.
     */
    public static List<DataListInfo> getDataInfo() {
        List<DataListInfo> list = new ArrayList<>();
        list.add(new DataListInfo(R.mipmap.img_picture, "微信图片"));
        list.add(new DataListInfo(R.mipmap.img_video, "微信视频"));
        list.add(new DataListInfo(R.mipmap.img_file, "微信文件"));
        list.add(new DataListInfo(R.mipmap.img_picture, "QQ图片"));
        list.add(new DataListInfo(R.mipmap.img_video, "QQ视频"));
        list.add(new DataListInfo(R.mipmap.img_file, "QQ文件"));
        return list;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
