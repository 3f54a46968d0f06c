/*
 * Serializable nearby station with location, phone and distance, plus lists of services, RoundInfo
 * entries and OilList_stt oil products.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近油站信息
 * 
 */
public class NearbyOilStationInfo implements Serializable {
    public String stationcode;
    public String stationname;
    public String address;
    public double latitude, longitude; // 经纬度
    public String stationphone;// 站内电话
    public double distance; // 距离
    public List<String> services;
    public List<RoundInfo> round;
    public List<OilList_stt> oilcatas;

    /**
     * Static nested, so entries can be built without a station instance.
     */
    public static class RoundInfo implements Serializable {
        public int id;
        public String content;
    }


}
