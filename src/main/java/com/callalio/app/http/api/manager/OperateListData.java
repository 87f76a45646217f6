/*
 * Holds two lists of the same entry type, one read through the banner accessors and one through
 * the icon accessors, with no logic beyond getters and setters. Each entry in either list is an
 * IconOperateListBean carrying display text, day and night logo references, a jump target with its
 * type, and integer flags. Nothing here checks or relates the fields, so callers decide what each
 * value means.
 */
package com.callalio.app.http.api.manager;

import java.util.List;

public class OperateListData
{
    /**
     * Banner and icon lists share one element type, so code that renders an entry can take it from
     * either list; both lists stay null until their setters run.
     */
    private List<IconOperateListBean> banner_operate_list;
    private List<IconOperateListBean> icon_operate_list;

    public List<IconOperateListBean> getBanner_operate_list()
    {
        return banner_operate_list;
    }

    public List<IconOperateListBean> getIcon_operate_list()
    {
        return icon_operate_list;
    }

    public void setBanner_operate_list( List<IconOperateListBean> banner_operate_list )
    {
        this.banner_operate_list = banner_operate_list;
    }

    public void setIcon_operate_list( List<IconOperateListBean> icon_operate_list )
    {
        this.icon_operate_list = icon_operate_list;
    }

    /**
     * One entry of either list; it is static, so it can be created without an OperateListData
     * instance.
     */
    public static class IconOperateListBean
    {
        /**
         * jump_type pairs with jump_url, while need_login and is_new are plain ints rather than
         * booleans, so any non-zero test or check for a specific value is left to callers.
         */
        private int    jump_type;
        private int    need_login;
        private String jump_url;
        private String name;
        private String day_logo;
        private int    is_new;
        private String night_logo;
        private String name_key;
        private String title_key;
        private String title;
        /**
         * Starts at 1, so an entry that never has setVer called reports version 1 rather than 0.
         */
        private int    ver = 1;

        public String getDay_logo()
        {
            return day_logo;
        }

        public int getIs_new()
        {
            return is_new;
        }

        public int getJump_type()
        {
            return jump_type;
        }

        public String getJump_url()
        {
            return jump_url;
        }

        public String getName()
        {
            return name;
        }

        public String getName_key()
        {
            return name_key;
        }

        public int getNeed_login()
        {
            return need_login;
        }

        public String getNight_logo()
        {
            return night_logo;
        }

        public String getTitle()
        {
            return title;
        }

        public String getTitle_key()
        {
            return title_key;
        }

        public int getVer()
        {
            return ver;
        }

        public void setDay_logo( String day_logo )
        {
            this.day_logo = day_logo;
        }

        public void setIs_new( int is_new )
        {
            this.is_new = is_new;
        }

        public void setJump_type( int jump_type )
        {
            this.jump_type = jump_type;
        }

        public void setJump_url( String jump_url )
        {
            this.jump_url = jump_url;
        }

        public void setName( String name )
        {
            this.name = name;
        }

        public void setName_key( String name_key )
        {
            this.name_key = name_key;
        }

        public void setNeed_login( int need_login )
        {
            this.need_login = need_login;
        }

        public void setNight_logo( String night_logo )
        {
            this.night_logo = night_logo;
        }

        public void setTitle( String title )
        {
            this.title = title;
        }

        public void setTitle_key( String title_key )
        {
            this.title_key = title_key;
        }

        public void setVer( int ver )
        {
            this.ver = ver;
        }
    }
}
