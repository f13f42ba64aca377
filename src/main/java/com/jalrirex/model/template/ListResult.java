/*
 * Generic response envelope of a numeric code, a message and a list of T; data stays null until
 * set.
 */
package com.jalrirex.model.template;

import java.util.List;

public class ListResult<T> {
    private int code;
    private String message;
    private List<T> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<T> getData() { return data; }
    public void setData(List<T> data) { this.data = data; }
}
