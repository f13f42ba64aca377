/*
 * Read-only update check result: whether an update exists, whether it is forced, a description, a
 * download address and the integer version_code. Nothing in this class assigns the fields.
 */
package com.jalrirex.model;

public class UpdateEntity {
    private boolean is_update;
    private boolean is_force_update;
    private String description;
    private String download_url;
    private int version_code;

    public boolean isIs_update() { return is_update; }
    public boolean isIs_force_update() { return is_force_update; }
    public String getDescription() { return description; }
    public String getDownload_url() { return download_url; }
    public int getVersion_code() { return version_code; }
}
