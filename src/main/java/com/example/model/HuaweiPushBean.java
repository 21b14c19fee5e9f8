/*
 * Holds one push message's content string, read-only.
 */
package com.example.model;

/**
 * The data of a Huawei push message; content holds the alarm JSON.
 */
public class HuaweiPushBean {
    private String content;

    public String getContent() {
        return content;
    }
}
