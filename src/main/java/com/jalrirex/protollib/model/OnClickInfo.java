/*
 * Click label holder that JSONHelper turns into the JSON string sent with action logs.
 */
package com.jalrirex.protollib.model;

public class OnClickInfo {
    private String label;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
}
