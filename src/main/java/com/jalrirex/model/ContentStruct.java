/*
 * One content entry that AppUtil turns into a web page to open. The switch fields and full_path
 * decide the address, and title becomes both the page title and part of the logged click label.
 */
package com.jalrirex.model;

public class ContentStruct {
    private String id;
    private String catid;
    private String title;
    private String thumb;
    private String description;
    private long updatetime;
    /**
     * When switch_type equals CommonData.ACTION_OUTURL or ACTION_URL, AppUtil.openContent opens
     * switch_value_android. For any other value, including null, it opens full_path.
     */
    private String switch_type;
    private String switch_value_android;
    private String full_path;
    /**
     * hits and updatetime are primitives and read as 0 when never set.
     */
    private int hits;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCatid() { return catid; }
    public void setCatid(String catid) { this.catid = catid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public long getUpdatetime() { return updatetime; }
    public void setUpdatetime(long updatetime) { this.updatetime = updatetime; }
    public String getSwitch_type() { return switch_type; }
    public void setSwitch_type(String switch_type) { this.switch_type = switch_type; }
    public String getSwitch_value_android() { return switch_value_android; }
    public void setSwitch_value_android(String switch_value_android) { this.switch_value_android = switch_value_android; }
    public String getFull_path() { return full_path; }
    public void setFull_path(String full_path) { this.full_path = full_path; }
    public int getHits() { return hits; }
    public void setHits(int hits) { this.hits = hits; }
}
