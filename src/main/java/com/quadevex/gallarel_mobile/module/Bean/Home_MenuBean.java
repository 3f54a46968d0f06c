/*
 * Pairs a menu title with a MenuType value identifying which menu entry it stands for.
 */
package com.quadevex.gallarel_mobile.module.Bean;

public class Home_MenuBean {

    public String title;
    public MenuType type;

    public Home_MenuBean() {

    }

    public Home_MenuBean(String title, MenuType type) {
        this.title = title;
        this.type = type;
    }


    public enum MenuType {
        SigIN, Query, Recharge, Modifier_psw, End_work, Consume_back, Other, OpenVCard, Setting,
    }

}
