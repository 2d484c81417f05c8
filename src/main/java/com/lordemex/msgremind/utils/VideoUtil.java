/*
 * Reads media from the MediaStore and groups it into named entries. Both video loaders clear one
 * static map, walk every video row in ascending modified-date order, and file each path under a
 * fixed key. allVideoList puts everything under "Video", while loadVedioImagesList sends paths
 * containing a marker string to "MyVideo" and the rest to "Video". The returned map is that static
 * field itself, so the next load clears what an earlier caller still holds. getMusicData works on
 * its own, building a fresh list of songs from the audio rows.
 */
package com.lordemex.msgremind.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lordemex.msgremind.adapter.video.ImageDir;
import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.response.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoUtil {

    // 保存文件夹对应的所有图片
    private static HashMap<String, ImageDir> imageDirsMap = new HashMap<>();

    /**
     * Every video row goes into the single "Video" entry. A null cursor or any exception ends the
     * scan inside the try, and whatever was grouped so far is returned.
     */
    public static HashMap<String, ImageDir> allVideoList() {

        try {
            imageDirsMap.clear();

            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            ContentResolver mContentResolver = GApp.instance().getContentResolver();

            //查询所有视频,按修改时间排序
            Cursor mCursor = mContentResolver.query(videoUri, new String[]{MediaStore.Video.Media.DATA, "mime_type", MediaStore.Video.Media._ID}, null,
                    null, MediaStore.Video.Media.DATE_MODIFIED);

            while (mCursor.moveToNext()) {

                String pathStr = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));

                LogUtil.d("视频相册", "=filePath=>" + pathStr);

                selectVideoToDir(new File(pathStr));

            }
            mCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageDirsMap;
    }

    /***
     * 加载视频
     */
    public static HashMap<String, ImageDir> loadVedioImagesList() {

        // Same scan as allVideoList, except that a substring test on each row's full path picks
        // between the two entries.
        try {
            imageDirsMap.clear();

            //get Uri of Video
            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            ContentResolver mContentResolver = GApp.instance().getContentResolver();

            //查询所有视频,按修改时间排序
            Cursor mCursor = mContentResolver.query(videoUri, new String[]{MediaStore.Video.Media.DATA, "mime_type", MediaStore.Video.Media._ID}, null,
                    null, MediaStore.Video.Media.DATE_MODIFIED);
            while (mCursor.moveToNext()) {
                String pathStr = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));

                LogUtil.d("视频相册", "=filePath=>" + pathStr);

                File videoFile = new File(pathStr);

                // The test covers the whole path, so the marker appearing in any folder name or in
                // the file name puts the video under "MyVideo".
                if (pathStr.contains("sgl666")) {
                    getMyVideoToDir(videoFile);
                } else {
                    selectVideoToDir(videoFile);
                }
            }
            mCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageDirsMap;
    }

    /**
     * Adds one video to the "Video" entry. The first call creates the entry from the video's
     * parent folder path and makes that video the cover in firstImagePath. Later videos, from any
     * folder, are only appended, so the entry keeps the first video's directory.
     */
    private static void selectVideoToDir(File videoFile) {
        try {
            File parentFile = videoFile.getParentFile();

            String pathStr = parentFile.getPath();

            LogUtil.d("视频相册", "=系统=>" + pathStr);

            if (!imageDirsMap.containsKey("Video")) {
                ImageDir imageDir = new ImageDir(pathStr);
                imageDir.dirName = "系统视频";
                imageDirsMap.put("Video", imageDir);
                imageDir.addFile(videoFile.toString());
                imageDir.firstImagePath = videoFile.getPath();
            } else {
                ImageDir imageDir = imageDirsMap.get("Video");
                imageDir.addFile(videoFile.toString());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors selectVideoToDir for the "MyVideo" key and its own display name.
     */
    private static void getMyVideoToDir(File videoFile) {
        try {
            File parentFile = videoFile.getParentFile();

            String pathStr = parentFile.getPath();

            LogUtil.d("视频相册", "=我的=>" + pathStr);

            if (!imageDirsMap.containsKey("MyVideo")) {
                ImageDir imageDir = new ImageDir(pathStr);
                imageDir.dirName = "我的视频";
                imageDirsMap.put("MyVideo", imageDir);
                imageDir.addFile(videoFile.toString());
                imageDir.firstImagePath = videoFile.getPath();
            } else {
                ImageDir imageDir = imageDirsMap.get("MyVideo");
                imageDir.addFile(videoFile.toString());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 加载图片
     */
    private void loadImagesList() {

        // Queries JPEG and PNG images on a new thread and groups each one by its parent folder
        // path in the same static map, without clearing it first. Its entries therefore sit
        // alongside any video entries already loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {

                ContentResolver mContentResolver = GApp.instance().getContentResolver();

                //这里我们仅仅查询与png和jpeg类型的文件
                Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, "mime_type"},
                        "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.ImageColumns.DATE_MODIFIED);
                while (mCursor.moveToNext()) {
                    String pathStr = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    File imgFile = new File(pathStr);
                    Log.d("chb", "添加图片  ");
                    addPicToDir(imgFile);
                }
                mCursor.close();

            }
        }).start();

    }

    /**
     * Keys are full folder paths, so two folders with the same name in different places stay
     * separate. Each entry shows the folder's own name, and the first image added becomes its
     * cover.
     */
    private void addPicToDir(File imgFile) {
        try {
            File parentFile = imgFile.getParentFile();

            String pathStr = parentFile.getPath();

            if (!imageDirsMap.containsKey(pathStr)) {
                ImageDir imageDir = new ImageDir(pathStr);
                imageDir.dirName = parentFile.getName();
                imageDirsMap.put(pathStr, imageDir);
                imageDir.addFile(imgFile.toString());
                imageDir.firstImagePath = imgFile.getPath();
            } else {
                ImageDir imageDir = imageDirsMap.get(pathStr);
                imageDir.addFile(imgFile.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list on each call from every audio row, ordered by the IS_MUSIC column. Rows of
     * 800000 bytes or less are skipped, and a null cursor yields an empty list. A display name
     * containing a hyphen is read as singer then name: "Foo - Bar.mp3" gives singer "Foo" and name
     * "Bar.mp3", and with more hyphens only the first two pieces are kept.
     */
    public static List<SongInfo> getMusicData(Context context) {
        List<SongInfo> songs = new ArrayList<SongInfo>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongInfo song = new SongInfo();
                song.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                if (song.size > 800000L) {//大于800000字节再添加
                    if (song.name != null && song.name.contains("-")) {
                        // Limit -1 keeps trailing empty pieces, so "Foo-" still splits into two
                        // parts and parts[1] is an empty string rather than out of range.
                        String[] parts = song.name.split("-", -1);
                        song.singer = parts[0].trim();
                        song.name = parts[1].trim();
                    }
                    songs.add(song);
                }
            }
            // 释放资源
            cursor.close();
        }
        return songs;
    }

}
