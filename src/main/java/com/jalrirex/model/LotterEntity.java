/*
 * Response envelope with a numeric code, a message and a list of Commodity items. It has the same
 * shape as ListResult<Commodity> but is a separate type.
 */
package com.jalrirex.model;

import java.util.List;

public class LotterEntity {
    private int code;
    private String message;
    private List<Commodity> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<Commodity> getData() { return data; }
    public void setData(List<Commodity> data) { this.data = data; }
}
