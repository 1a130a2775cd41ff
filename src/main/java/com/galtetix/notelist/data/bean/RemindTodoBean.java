/*
 * Display record for a to-do holding an id, title, pre-formatted reminder label and done flag.
 * copy() returns a new instance with the same four values.
 */
package com.galtetix.notelist.data.bean;

// 使用一个有标识的类
public class RemindTodoBean {
    public long id;
    public String title;      // 待办内容
    public String reminderText; // 比如 "7月2日"
    public boolean done;

    // 构造函数
    public RemindTodoBean(long id,String title,String reminderText,boolean done){
        this.id = id;
        this.title = title;
        this.reminderText = reminderText;
        this.done = done;
    }

    public RemindTodoBean copy() {
        return new RemindTodoBean(this.id, this.title, this.reminderText, this.done);
    }
}
