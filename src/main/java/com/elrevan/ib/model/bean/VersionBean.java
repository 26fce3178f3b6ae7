/*
 * Read-only version record; version and safety are both text, so comparing them with an app
 * version needs parsing, since "1.10" sorts before "1.9" as Strings.
 */
package com.elrevan.ib.model.bean;

/**
 * des：最新版本. A safety version newer than the app forces the update.
 */
public class VersionBean {
    private String version;
    private String safety;
    private String desc;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public String getSafety() {
        return safety;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
