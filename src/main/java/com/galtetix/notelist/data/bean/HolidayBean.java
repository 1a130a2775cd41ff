/*
 * Gson target for the holiday response: Gson fills the private fields by matching their names to
 * the JSON keys through reflection, so renaming a field breaks parsing, and the getters return
 * whatever was parsed.
 */
package com.galtetix.notelist.data.bean;

import java.util.List;

/**
 * The holidays of a year as the server sends them (Gson): data.year and data.days, each day a date
 * with type 1 (rest) or 2 (work day).
 */
public class HolidayBean {

    /**
     * Null when the response has no data object, so callers must check it before reading the year
     * or the days.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int year;
        /**
         * Null rather than empty when the JSON carries no days array.
         */
        private List<DaysBean> days;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public List<DaysBean> getDays() {
            return days;
        }

        public void setDays(List<DaysBean> days) {
            this.days = days;
        }
    }

    public static class DaysBean {
        private String date;
        private int type;
        /**
         * Optional: stays null for a day whose JSON has no name.
         */
        private String name;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
