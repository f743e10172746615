/*
 * Holds a notice's content, title and numeric time, and prints all three in toString.
 */
package com.galraria.model;

public final class NoticeInfo implements Model{
    
    public String content;
    public String title;
    public long time;
    
    @Override
    public final String toString() {
        return "noticeContent = "+content + ", title = " +title + ", time = " +time;
    }
}
