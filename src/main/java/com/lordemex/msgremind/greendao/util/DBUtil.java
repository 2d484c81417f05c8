/*
 * Holds the static greenDAO DAO for DataModel records in the "data-db" database and offers upsert,
 * update, delete, clear and queries by type or id. initDB opens this database and then the ring
 * database through DBSystemRingUtil, and clearAll empties both, so the two stores are prepared and
 * wiped together. initDB must be called first, since every other method reads the static dataDao.
 * The query methods return an empty list when a query fails.
 */
package com.lordemex.msgremind.greendao.util;

import android.database.sqlite.SQLiteDatabase;

import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.greendao.DaoMaster;
import com.lordemex.msgremind.greendao.DaoSession;
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.DataModelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容描述：数据库操作管理类
 */
public class DBUtil {

    private static DataModelDao dataDao;

    public static void initDB() {
        initDbData();
        // Chained so that a single startup call prepares both databases.
        DBSystemRingUtil.initDB();
    }

    //DB初始化
    private static void initDbData() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(GApp.instance(), "data-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        dataDao = daoSession.getDataModelDao();
    }

    //存数据，id已存在时更新
    public static void insertData(DataModel dataModel) {
        try {
            // Upsert: when no row has this id the record is inserted, otherwise the stored row
            // with that id is overwritten through updateData.
            List<DataModel> list = dataDao.queryBuilder()
                    .where(DataModelDao.Properties.Id.eq(dataModel.getId()))
                    .list();
            if (list.isEmpty()) {
                dataDao.insert(dataModel);
            } else {
                updateData(dataModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAll() {
        dataDao.deleteAll();
        // Clearing message data also wipes the stored rings.
        DBSystemRingUtil.clearAll();
    }

    //修改数据
    public static void updateData(DataModel dataModel) {
        dataDao.update(dataModel);
    }

    //删除某条
    public static void deleteData(DataModel dataModel) {
        dataDao.delete(dataModel);
    }

    //按类型查询数据，按id降序排列
    public static List<DataModel> queryData(int type) {

        List<DataModel> list = new ArrayList<>();
        try {
            // Filters by type and sorts newest id first. For example, type 1 rows with ids 3, 7
            // and 5 come back as 7, 5, 3.
            list = dataDao.queryBuilder()
                    .where(DataModelDao.Properties.Type.eq(type))
                    .orderDesc(DataModelDao.Properties.Id).build().list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //按id查询数据
    public static List<DataModel> queryIDData(long id) {

        List<DataModel> list = new ArrayList<>();
        try {
            // Returns an empty list both when no row matches and when the query throws.
            list = dataDao.queryBuilder()
                    .where(DataModelDao.Properties.Id.eq(id))
                    .build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
