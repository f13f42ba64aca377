/*
 * Read-only record of a name, an icon and a nested type_data whose type_id is reached through
 * getType_data(). Nothing in this class assigns the fields.
 */
package com.jalrirex.model;

public class CenterStrcut {
    private String name;
    private String icon;
    private TypeDataEntity type_data;

    public String getName() { return name; }
    public String getIcon() { return icon; }
    public TypeDataEntity getType_data() { return type_data; }

    public static class TypeDataEntity {
        private String type_id;

        public String getType_id() { return type_id; }
    }
}
