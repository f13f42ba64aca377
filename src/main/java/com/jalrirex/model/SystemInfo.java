/*
 * Serializable bundle of system settings: an RssInfo, a list of Block, a needOnClick flag, two
 * timestamps, and the addresses of a log server and of several other servers.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

public class SystemInfo implements Serializable {
    private RssInfo rss;
    private List<Block> blocks;
    private boolean needOnClick;
    /**
     * Public and has a getter but no setter, so it is assigned directly.
     */
    public long lastadd;
    public long nowTime;
    public LogServer logServer;
    public Servers servers;

    public RssInfo getRss() { return rss; }
    public void setRss(RssInfo rss) { this.rss = rss; }
    public List<Block> getBlocks() { return blocks; }
    public void setBlocks(List<Block> blocks) { this.blocks = blocks; }
    public boolean isNeedOnClick() { return needOnClick; }
    public void setNeedOnClick(boolean needOnClick) { this.needOnClick = needOnClick; }
    public long getLastadd() { return lastadd; }

    /**
     * LogServer and Servers implement Serializable because SystemInfo holds them as fields. Java
     * serialization of a SystemInfo throws NotSerializableException on any non-serializable field
     * value.
     */
    public static class LogServer implements Serializable {
        public String server_ip;
        public String server_port;
    }

    public static class Servers implements Serializable {
        private String mob;
        private String fun;
        private String user;
        private String pai;
        private String bbs;

        public String getMob() { return mob; }
        public String getFun() { return fun; }
        public String getUser() { return user; }
        public String getPai() { return pai; }
        public String getBbs() { return bbs; }
    }
}
