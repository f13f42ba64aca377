/*
 * One item as carried in LotterEntity's data list: its fa_id, title, picture reference and two
 * integer counts, gold and number.
 */
package com.jalrirex.model;

public class Commodity {
    private String fa_id;
    private String title;
    private String pic;
    /**
     * gold and number are primitives, so an object whose values were never set reports 0 rather
     * than null.
     */
    private int gold;
    private int number;

    public String getFa_id() { return fa_id; }
    public void setFa_id(String fa_id) { this.fa_id = fa_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public int getGold() { return gold; }
    public void setGold(int gold) { this.gold = gold; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
}
