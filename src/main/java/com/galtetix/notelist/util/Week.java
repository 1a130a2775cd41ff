/*
 * Each weekday keeps a Chinese name, an English full and short name, and a day number, all fixed
 * at declaration and read through getters.
 */
package com.galtetix.notelist.util;

/** Days of the week, Monday = 1 ... Sunday = 7. */
public enum Week {

    MONDAY("星期一", "Monday", "Mon.", 1),
    TUESDAY("星期二", "Tuesday", "Tues.", 2),
    WEDNESDAY("星期三", "Wednesday", "Wed.", 3),
    THURSDAY("星期四", "Thursday", "Thur.", 4),
    FRIDAY("星期五", "Friday", "Fri.", 5),
    SATURDAY("星期六", "Saturday", "Sat.", 6),
    SUNDAY("星期日", "Sunday", "Sun.", 7);

    private final String nameCn;
    private final String nameEn;
    private final String nameEnShort;
    /**
     * Differs from ordinal(), which counts from 0: MONDAY has number 1 but ordinal 0, and SUNDAY
     * has 7 and 6.
     */
    private final int number;

    Week(String nameCn, String nameEn, String nameEnShort, int number) {
        this.nameCn = nameCn;
        this.nameEn = nameEn;
        this.nameEnShort = nameEnShort;
        this.number = number;
    }

    public String getChineseName() {
        return nameCn;
    }

    public String getName() {
        return nameEn;
    }

    public String getShortName() {
        return nameEnShort;
    }

    public int getNumber() {
        return number;
    }
}
