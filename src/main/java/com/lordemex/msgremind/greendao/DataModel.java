package com.lordemex.msgremind.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One reminder rule. type: 1 friend, 2 keyword, 3 group, 4 app (id 100 holds the red-packet
 * settings).
 */
@Entity
public class DataModel {

    @Id
    private Long id;
    private String title;
    private int type;
    private String tName;
    private String ringName;
    private String pName;
    private String ringPath;
    private boolean isPrivateChat;
    private String gjzText;

    @Generated
    public DataModel(Long id, String title, int type, String tName, String ringName,
            String pName, String ringPath, boolean isPrivateChat, String gjzText) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.tName = tName;
        this.ringName = ringName;
        this.pName = pName;
        this.ringPath = ringPath;
        this.isPrivateChat = isPrivateChat;
        this.gjzText = gjzText;
    }

    @Generated
    public DataModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTName() {
        return this.tName;
    }

    public void setTName(String tName) {
        this.tName = tName;
    }

    public String getRingName() {
        return this.ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public String getPName() {
        return this.pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public String getRingPath() {
        return this.ringPath;
    }

    public void setRingPath(String ringPath) {
        this.ringPath = ringPath;
    }

    public boolean getIsPrivateChat() {
        return this.isPrivateChat;
    }

    public void setIsPrivateChat(boolean isPrivateChat) {
        this.isPrivateChat = isPrivateChat;
    }

    public String getGjzText() {
        return this.gjzText;
    }

    public void setGjzText(String gjzText) {
        this.gjzText = gjzText;
    }
}
