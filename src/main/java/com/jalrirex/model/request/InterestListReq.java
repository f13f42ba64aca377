/*
 * Request holding a uuid and a reget value, set only by the constructor.
 */
package com.jalrirex.model.request;

public class InterestListReq {
    private String uuid;
    private String reget;

    public InterestListReq(String uuid, String reget) {
        this.uuid = uuid;
        this.reget = reget;
    }
}
