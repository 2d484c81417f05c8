/*
 * Keeps one static greenDAO DAO over the "system_ring_db" database and offers static insert,
 * update, delete, clear and query calls on ring records. initDB must run before any other method,
 * because every call goes through dataDao, which stays null until then; DBUtil.initDB makes that
 * call. Inserts skip records whose ring path is already stored. Insert and query catch and print
 * exceptions, while update, delete and clear let them reach the caller.
 */
package com.lordemex.msgremind.greendao.util;

import android.database.sqlite.SQLiteDatabase;

import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.greendao.DaoMaster;
import com.lordemex.msgremind.greendao.DaoSession;
import com.lordemex.msgremind.greendao.SystemRingModel;
import com.lordemex.msgremind.greendao.SystemRingModelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容描述：系统铃声数据库操作管理类
 */
public class DBSystemRingUtil {

    /**
     * Assigned only in initDbData and shared by every method below.
     */
    private static SystemRingModelDao dataDao;

    public static void initDB() {
        initDbData();

    }

    //DB初始化
    private static void initDbData() {
        // The helper opens or creates the named database file; getWritableDatabase then gives a
        // connection that the session and DAO use for their whole life.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(GApp.instance(), "system_ring_db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        dataDao = daoSession.getSystemRingModelDao();
    }

    //存数据，相同铃声路径已存在时不插入
    public static void insertData(SystemRingModel dataModel) {
        try {
            // Finds rows with the same ring path. For example, inserting two records that both
            // have the same path stores only the first.
            List<SystemRingModel> list = dataDao.queryBuilder().where(SystemRingModelDao.Properties.RingPath.eq(dataModel.getRingPath())).list();
            if (list.isEmpty()) {
                dataDao.insert(dataModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAll() {
        // No try here, so calling this before initDB throws instead of being swallowed.
        dataDao.deleteAll();
    }

    //修改数据
    public static void updateData(SystemRingModel dataModel) {
        // Unlike insertData and queryData, DAO exceptions here propagate to the caller.
        dataDao.update(dataModel);
    }

    //删除某条
    public static void deleteData(SystemRingModel dataModel) {
        dataDao.delete(dataModel);
    }

    //查询所有数据
    public static List<SystemRingModel> queryData() {
        // Starts as an empty list so a failed query returns an empty result, never null.
        List<SystemRingModel> list = new ArrayList<>();
        try {
            list = dataDao.queryBuilder().list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
