package com.lordemex.msgremind.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * A system ringtone: its uri and its title.
 */
@Entity
public class SystemRingModel {

    @Id(autoincrement = true)
    private Long id;
    private String ringPath;
    private String ringName;

    @Keep
    public SystemRingModel(String ringPath, String ringName) {
        this.ringPath = ringPath;
        this.ringName = ringName;
    }

    @Generated
    public SystemRingModel(Long id, String ringPath, String ringName) {
        this.id = id;
        this.ringPath = ringPath;
        this.ringName = ringName;
    }

    @Generated
    public SystemRingModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRingPath() {
        return this.ringPath;
    }

    public void setRingPath(String ringPath) {
        this.ringPath = ringPath;
    }

    public String getRingName() {
        return this.ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }
}
