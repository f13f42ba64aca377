/*
 * Holds one category record: an id, a display name, an image reference and a description, each
 * with a getter and setter.
 */
package com.jalrirex.model;

public class CategoryStruct {
    /**
     * Public field with no accessor, so callers read and assign it directly.
     */
    public String unType;
    private String catid;
    private String catname;
    private String image;
    private String description;

    public String getCatid() { return catid; }
    public void setCatid(String catid) { this.catid = catid; }
    public String getCatname() { return catname; }
    public void setCatname(String catname) { this.catname = catname; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
