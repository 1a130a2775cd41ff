/*
 * Holds a name and password, set together or one at a time.
 */
package com.galtetix.notelist.data.bean;

/**
 * Sign-in data: name and password.
 */
public class User {
    private String name;
    private String password;

    public User() {
    }

    /**
     * Stores both values as given, with no checks for null or empty.
     */
    public User(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
