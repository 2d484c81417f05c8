/*
 * An immutable value: the constructor sets all three fields once, and the class only reads them
 * back through its getters.
 */
package com.lordemex.msgremind.response;

import android.graphics.drawable.Drawable;

/**
 * An installed app: its label, icon and package name.
 */
public class AppSystemItem {

    private String itemName;
    private Drawable icon;
    /**
     * Package name: Utils.getAllApps lists each package once, so within one list this tells
     * entries apart.
     */
    private String packName;

    public AppSystemItem(String itemName, Drawable icon, String packName) {
        this.itemName = itemName;
        this.icon = icon;
        this.packName = packName;
    }

    public String getItemName() {
        return itemName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackName() {
        return packName;
    }
}
