/*
 * A serializable holder of weather display fields, mostly strings, with one boolean controlinfo.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class WeatherInfo implements Serializable {


    public    String city;
    public      String code;
    public    String description;
    public String tmp;
    public  boolean controlinfo;
    public    String carwash;
    public  String img;
    public   String banno;
    public     String update;
}
