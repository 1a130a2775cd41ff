/*
 * One user review: author name, text, and an images field held as a single string rather than a
 * list.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * GET /vip/userComments 返回的一条用户评价
 */
public class UserCommentsData {
    private String name;
    private String content;
    private String images;

    public String getName() { return name; }
    public String getContent() { return content; }
    public String getImages() { return images; }

    @Override
    public String toString() {
        // Prints only the name, leaving out content and images.
        return "UserCommentsData{name='" + name + "'}";
    }
}
