/*
 * Content list payload. AppUtil.getContentStructList returns its lists after unwrapping a
 * SingleResult<ConListData>.
 */
package com.jalrirex.model.response;

import com.jalrirex.model.ContentStruct;

import java.util.List;

public class ConListData {
    private List<ContentStruct> lists;

    public List<ContentStruct> getLists() { return lists; }
    public void setLists(List<ContentStruct> lists) { this.lists = lists; }
}
