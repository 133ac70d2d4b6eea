package com.pellerex.sulian.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音表的读写，经 OrmDbHelper 的 Dao
 */
public class RecordBeanDao {
    private static RecordBeanDao instance;
    private Dao<RecordModel, Integer> dao;

    private RecordBeanDao(Context context) {
        try {
            dao = OrmDbHelper.getHelper(context).getDao(RecordModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Only the first caller's
     * context reaches OrmDbHelper.
     */
    public static synchronized RecordBeanDao getInstance(Context context) {
        if (instance == null) {
            instance = new RecordBeanDao(context);
        }
        return instance;
    }

    /**
     * The write methods pass SQLException on to the caller, unlike the queries below.
     */
    public void createRecordDBBean(RecordModel model) throws SQLException {
        dao.create(model);
    }

    public void updateRecordDBBean(RecordModel model) throws SQLException {
        dao.update(model);
    }

    public void deleteRecordDBBean(RecordModel model) throws SQLException {
        dao.delete(model);
    }

    /** 同名的录音（下载前查重） */
    public List<RecordModel> getOneByMainName(String name) {
        return queryFor("name", name);
    }

    /** 一台设备的全部录音（key 为 "record"+imei），按文件名即录音时间排序 */
    public List<RecordModel> getAllByKey(String key) {
        return queryFor("key", key);
    }

    /**
     * Rows come back sorted by name, ascending. A SQLException yields an empty list, so callers
     * can't tell a failure from no matches.
     */
    private List<RecordModel> queryFor(String column, String value) {
        try {
            // SelectArg binds the value as a parameter, so a name containing quotes still matches.
            return dao.queryBuilder().orderBy("name", true).where().eq(column, new SelectArg(value)).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
