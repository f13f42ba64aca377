/*
 * Serializable holder of a lastadd long, with a nested serializable catid and name pair that
 * RssInfo itself does not reference.
 */
package com.jalrirex.model;

import java.io.Serializable;

public class RssInfo implements Serializable {
    private long lastadd;

    public long getLastadd() { return lastadd; }
    public void setLastadd(long lastadd) { this.lastadd = lastadd; }

    /**
     * Static nested, so instances exist and serialize without an enclosing RssInfo.
     */
    public static class RssChannelEntity implements Serializable {
        private String catid;
        private String name;

        public String getCatid() { return catid; }
        public void setCatid(String catid) { this.catid = catid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
