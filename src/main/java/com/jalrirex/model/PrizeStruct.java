/*
 * Prize record with the same fa_id, fre_id, title and pic fields as PrizeListStruct plus an
 * integer fre_number, each with a getter and setter.
 */
package com.jalrirex.model;

public class PrizeStruct {
    private String fa_id;
    private String fre_id;
    /**
     * Primitive int, so it reads as 0 when unset.
     */
    private int fre_number;
    private String title;
    private String pic;

    public String getFa_id() { return fa_id; }
    public void setFa_id(String fa_id) { this.fa_id = fa_id; }
    public String getFre_id() { return fre_id; }
    public void setFre_id(String fre_id) { this.fre_id = fre_id; }
    public int getFre_number() { return fre_number; }
    public void setFre_number(int fre_number) { this.fre_number = fre_number; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
}
