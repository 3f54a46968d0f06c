/*
 * Holds home page data: one Info item, a list of AdInfo ads, and two lists of ModuleInfo entries
 * named hot and mode. The nested types are static and Serializable, so each can be serialized
 * without an outer instance.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <b>首页热门通道 和 走马灯</b>
 */
public class HomePageInfoBean implements Serializable {
    public Info info;
    public List<AdInfo> ad;
    /**
     * ModuleInfo differs from Info: its funid is an int and its showindicatior a String, so values
     * can't be copied between them without conversion.
     */
    public List<ModuleInfo> hot;
    public List<ModuleInfo> mode;

    /**
     * Has the same fields as Info, and like Info it implements Serializable.
     */
    public static class AdInfo implements Serializable {
        public String userid;
        public String title;
        public String link;
        public String type;
        public String image;
        public String param;
        public String funid;
        public boolean isopen;
        public String detailtitle;
        public int showindicatior;
    }

    public static class Info implements Serializable {
        public String userid;
        public String title;
        public String link;
        public String type;
        public String image;
        public String param;
        public String funid;
        public boolean isopen;
        public String detailtitle;
        public int showindicatior;
    }

}
