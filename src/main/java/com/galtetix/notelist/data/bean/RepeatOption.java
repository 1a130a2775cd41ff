/*
 * Pairs a card title with the repeat rule string that goes with it.
 */
package com.galtetix.notelist.data.bean;

public class RepeatOption {
    public String title;   // 卡片标题
    public String rule;    // RRULE 字符串或特殊类型

    public RepeatOption(String title, String rule) {
        this.title = title;
        this.rule = rule;
    }
}
