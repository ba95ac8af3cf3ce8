package com.belnono.zhimi.model;

/**
 * Latest band firmware as the server's get_firmware_info reports it (Gson field names):
 * version in the band's numbering (thousandths, e.g. 1005 = V1.005) and the download url.
 */
public class FirmwareInfo {

    private int version;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "FirmwareInfo{" +
                "version=" + version +
                ", url='" + url + '\'' +
                '}';
    }
}
