/*
 * Holds an action's type, value and title. It has only getters, so nothing shown here sets the
 * fields.
 */
package com.jalrirex.model;

/**
 * 推送带来的动作：类型、值与标题
 */
public class ActionMenuStruct {
    private String type;
    private String value;
    private String title;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
