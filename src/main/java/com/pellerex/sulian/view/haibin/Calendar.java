package com.pellerex.sulian.view.haibin;

/**
 * 日历上的一天：年、月（1~12）、日，以及在日历上标记这一天的颜色（0 为不标记）。
 */
public class Calendar implements Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /**
     * 按日期先后比较：早于 other 为负数，同一天为 0，晚于 other 为正数
     */
    @Override
    public int compareTo(Calendar other) {
        // Compares field by field rather than subtracting, so the result is always -1, 0 or 1.
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        return day == other.day ? 0 : (day < other.day ? -1 : 1);
    }

    /**
     * 同一天即相等（不看标记颜色）
     */
    @Override
    public boolean equals(Object o) {
        // Ignores schemeColor, so list lookups such as contains and remove match by date alone.
        return o instanceof Calendar && compareTo((Calendar) o) == 0;
    }

    @Override
    public int hashCode() {
        // Same date gives same hash, consistent with equals; schemeColor is left out on purpose.
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
