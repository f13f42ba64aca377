/*
 * Bag of public fields with no accessors, read and written directly by callers.
 */
package com.jalrirex.model;

public class ExChangeRecord {
    public boolean freIfget;
    public String[] faPics;
    public String faTitle;
    public int freGold;
    public String fuMobile;
    public int freNumber;
    public long freTime;
}
