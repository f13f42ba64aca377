/*
 * Prize list row carrying the fre_id and fa_id identifiers, a title, a picture reference and
 * fre_time, with plain accessors for each.
 */
package com.jalrirex.model;

public class PrizeListStruct {
    private String fre_id;
    private String fa_id;
    private String title;
    private String pic;
    /**
     * A long primitive, so it reads as 0 when unset. PrizeStruct shares the other fields but has
     * fre_number instead of this one.
     */
    private long fre_time;

    public String getFre_id() { return fre_id; }
    public void setFre_id(String fre_id) { this.fre_id = fre_id; }
    public String getFa_id() { return fa_id; }
    public void setFa_id(String fa_id) { this.fa_id = fa_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public long getFre_time() { return fre_time; }
    public void setFre_time(long fre_time) { this.fre_time = fre_time; }
}
