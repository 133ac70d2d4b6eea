/*
 * Opens the app's SQLite database through OrmLite as one helper shared across the process. It
 * creates the RecordModel table when the database is first created and recreates that table on any
 * version change. getHelper hands out the single instance, and getDao remembers DAOs so repeated
 * lookups reuse the same object.
 */
package com.pellerex.sulian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class OrmDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "sqlite.db";
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    private OrmDbHelper(Context context) {
        // The version constant is passed here; raising it makes the framework call onUpgrade on
        // the next open.
        super(context, DATABASE_NAME, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, RecordModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Drops the table, with errors ignored (true), and then recreates it, so every stored
            // record is discarded on upgrade whatever oldVersion and newVersion are.
            TableUtils.dropTable(connectionSource, RecordModel.class, true);
            onCreate(database, connectionSource);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static OrmDbHelper instance;

    private static final int dbVersion = 6;

    /**
     * 单例获取该Helper
     */
    public static OrmDbHelper getHelper(Context context) {
        synchronized (OrmDbHelper.class) {
            // Only the application context is kept, so the shared helper does not hold an activity
            // alive.
            context = context.getApplicationContext();

            if (instance == null) {
                synchronized (OrmDbHelper.class) {
                    if (instance == null)
                        instance = new OrmDbHelper(context);
                }
            }

            return instance;
        }
    }

    @Override
    public Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }
}
