package com.lordemex.msgremind.adapter.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of media files: its path, the name shown for it, its first file and all its files.
 * Serializable because it is passed to VideoSelectorActivity as an intent extra.
 */
public class ImageDir implements Serializable {

    public String dirPath;
    public String dirName;
    public String firstImagePath;
    private List<String> files = new ArrayList<>();

    public ImageDir(String dirPath) {
        this.dirPath = dirPath;
    }

    public void addFile(String file) {
        files.add(file);
    }

    public List<String> getFiles() {
        return files;
    }
}
