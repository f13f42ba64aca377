/*
 * Request parameters for a paged content list: category id, source, page size, page number, search
 * type and cols. The constructor fixes all of them, and none has an accessor.
 */
package com.jalrirex.model.request;

public class ConListReq {
    private String catid;
    private String source;
    private int pagesize;
    private int page;
    private String searchType;
    private String cols;

    public ConListReq(String catid, String source, int pagesize, int page, String searchType, String cols) {
        this.catid = catid;
        this.source = source;
        this.pagesize = pagesize;
        this.page = page;
        this.searchType = searchType;
        this.cols = cols;
    }
}
