/*
 * Holds one employee row (name, number, password, creation time and a manager flag) with plain
 * getters and setters.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * 员工 (表 employee)
 */
public class Employee {
    private String name;
    private String number;
    private String password;
    /**
     * The creation time is kept as text; it is not parsed or checked for format here.
     */
    private String create_time;
    /**
     * Defaults to false, so an employee is not a manager unless setIsmanager(true) is called.
     */
    private boolean ismanager;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean ismanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }
}
