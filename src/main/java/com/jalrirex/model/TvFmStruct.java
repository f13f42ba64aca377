/*
 * Wraps a list of TvInfo entries under tvs, which stays null until set.
 */
package com.jalrirex.model;

import java.util.List;

public class TvFmStruct {
    private List<TvInfo> tvs;

    public List<TvInfo> getTvs() { return tvs; }
    public void setTvs(List<TvInfo> tvs) { this.tvs = tvs; }
}
