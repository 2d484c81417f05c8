package com.lordemex.msgremind.response;

/**
 * A local audio file found in the media store.
 */
public class SongInfo {

    public String name;
    public String singer;
    public String path;
    public int duration;
    public long size;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
