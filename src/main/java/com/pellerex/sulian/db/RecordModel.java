package com.pellerex.sulian.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 下载到本机的一段录音：key 为 "record"+imei，name 为文件名，path 为文件路径，second 为时长（秒），played 为是否已播放
 */
@DatabaseTable(tableName = "record")
public class RecordModel {
    /**
     * The database assigns the id on create. update and delete find the row by this id, so a model
     * must come from create or a query first.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Indexed because getAllByKey filters on key.
     */
    @DatabaseField(index = true)
    private String key;
    @DatabaseField
    private String name;
    @DatabaseField
    private String path;
    @DatabaseField
    private int second;
    @DatabaseField
    private boolean played;

    /**
     * ORMLite needs a no-arg constructor to build rows read from the table.
     */
    public RecordModel() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
