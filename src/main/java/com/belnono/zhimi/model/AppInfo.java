/*
 * Holds the newest release the server reports. Gson fills the three snake_case fields by name, the
 * getters read them back, and toString prints all three on one line.
 */
package com.belnono.zhimi.model;

/**
 * Latest app release as the server's get_app_info reports it (Gson field names).
 */
public class AppInfo {

    /**
     * A reply that lacks this key leaves it at 0, and leaves the two strings at null.
     */
    private int version_code;
    private String download_url;
    private String update_content;

    public int getVersion_code() {
        return version_code;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getUpdate_content() {
        return update_content;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "version_code=" + version_code +
                ", download_url='" + download_url + '\'' +
                ", update_content='" + update_content + '\'' +
                '}';
    }
}
