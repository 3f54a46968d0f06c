/*
 * A serializable holder of five public String fields for a station, with no logic.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public  class StationAdressBean implements Serializable {
    public String introdection;
    public   String stationcode;
    public  String  stationname;
    public   String fuel;
    public   String  eps2;
}
