/*
 * Holds the push server address and builds the connection query. The Builder fills in ip and port
 * and loads the station code from stored station info; getUrl forms the endpoint, and getQuery
 * adds a fresh timestamp and a signature over the sorted parameters.
 */
package com.quadevex.gallarel_mobile.module.client;

import com.google.gson.Gson;
import com.quadevex.gallarel_mobile.module.util.SignUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.StationAdressBean;

public class IoSocketConfig {


    private String url;
    private String ip;
    private String port;
    private static String stationCode;
    private long timestamp;

    public String getUrl(){
        // Rebuilt on each call from the current ip and port, ending in the /push path.
        url = "http://" + ip + ":" + port + "/push";
        return url;
    }

    /**
     * Each Builder reloads this static value, so every config uses the station code read last.
     */
    public static void setStationCode() {
        Gson gson = new Gson();
        StationAdressBean stationAdressBean = gson.fromJson(
                MyApplication.spm.getValue("stationinfo", String.class),
                StationAdressBean.class);
        // Gson returns null when no station info is stored, leaving stationCode null, which the
        // query then writes as the text null.
        stationCode = stationAdressBean == null ? null : stationAdressBean.stationcode;
    }

    public String getGasId(){
        return "gasId=" + stationCode;
    }

    public String getQuery(){
        // The timestamp must be set before getSign reads it, so the sign covers the same value
        // sent in the query.
        timestamp = System.currentTimeMillis();
        return "gasId=" + stationCode + "&timestamp=" + timestamp +
                "&sign=" + getSign();
    }

    private String getSign(){
        // TreeMap orders its keys, so the signed parameters come in the order appid, gasId,
        // timestamp.
        SortedMap<Object,Object> parameters = new TreeMap<Object,Object>();
        parameters.put("appid", "YOUR_APP_ID");
        parameters.put("gasId", stationCode);
        parameters.put("timestamp", timestamp);
        return SignUtil.createSign(parameters);
    }

    public static class Builder{
        private String ip = "127.0.0.1";
        private String port = "9093";

        public Builder(){
            setStationCode();
        }

        public Builder setIp(String ip){
            this.ip = ip;
            return this;
        }

        public Builder setPort(String port){
            this.port = port;
            return this;
        }

        private void applyConfig(IoSocketConfig config){
            config.ip = ip;
            config.port = port;
        }

        public IoSocketConfig build(){
            IoSocketConfig config = new IoSocketConfig();
            applyConfig(config);
            return config;
        }
    }
}
