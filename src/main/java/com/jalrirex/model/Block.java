/*
 * Models the system info blocks: a Block has an id and a list of MenusEntity. Each menu carries an
 * id, a name, two icons and a TypeDataEntity with category ids and display settings. All three
 * classes are Serializable so a menu can travel as an Intent extra read with getSerializableExtra.
 * Every field type must stay serializable, since Java serialization fails on any field that is
 * not.
 */
package com.jalrirex.model;

import java.io.Serializable;
import java.util.List;

public class Block implements Serializable {
    private String block_id;
    /**
     * Can be null; BianMinActivity checks it before use.
     */
    private List<MenusEntity> menus;

    public String getBlock_id() { return block_id; }
    public void setBlock_id(String block_id) { this.block_id = block_id; }
    public List<MenusEntity> getMenus() { return menus; }
    public void setMenus(List<MenusEntity> menus) { this.menus = menus; }

    public static class MenusEntity implements Serializable {
        /**
         * BianMinActivity matches this against Block.block_id to find the block whose menus it
         * shows.
         */
        private String menu_id;
        private String name;
        private String icon;
        private String icon_selected;
        /**
         * ModelActivity and YanJieActivity read this without a null check, so a menu opened there
         * must carry it.
         */
        private TypeDataEntity type_data;

        public String getMenu_id() { return menu_id; }
        public void setMenu_id(String menu_id) { this.menu_id = menu_id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getIcon_selected() { return icon_selected; }
        public void setIcon_selected(String icon_selected) { this.icon_selected = icon_selected; }
        public TypeDataEntity getType_data() { return type_data; }
        public void setType_data(TypeDataEntity type_data) { this.type_data = type_data; }

        public static class TypeDataEntity implements Serializable {
            /**
             * catid selects the column list that is loaded.
             */
            private String catid;
            private String live_catid;
            private String show_style;
            /**
             * Passed to XHomeViewNew.loadData as the gallery id.
             */
            private String banner_catid;
            private String type_id;
            private String gameurl;
            private String redirect;

            public String getCatid() { return catid; }
            public void setCatid(String catid) { this.catid = catid; }
            public String getLive_catid() { return live_catid; }
            public void setLive_catid(String live_catid) { this.live_catid = live_catid; }
            public String getShow_style() { return show_style; }
            public void setShow_style(String show_style) { this.show_style = show_style; }
            public String getBanner_catid() { return banner_catid; }
            public void setBanner_catid(String banner_catid) { this.banner_catid = banner_catid; }
            public String getType_id() { return type_id; }
            public void setType_id(String type_id) { this.type_id = type_id; }
            public String getGameurl() { return gameurl; }
            public void setGameurl(String gameurl) { this.gameurl = gameurl; }
            public String getRedirect() { return redirect; }
            public void setRedirect(String redirect) { this.redirect = redirect; }
        }
    }
}
