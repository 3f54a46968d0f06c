/*
 * Builds a device identifier: "a" followed by a tag and a value from the first source that isEmpty
 * accepts. Sources are tried in this order: the wlan0 MAC address, the IMEI, the SIM serial, then
 * a random UUID kept in SharedPreferences. getMac reads the MAC by running cat in a child process.
 * getUUID creates and stores the UUID on first use, so later calls return the same value.
 */
package net.sourceforge.gallarel.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

public class DeviceIdUtil {

    public static String getDeviceId(Context context){
        StringBuilder deviceId = new StringBuilder();
        // 前缀
        deviceId.append("a");

        try{

            //wifi mac地址
            String wifiMac = getMac();
            // Colons are stripped, so 00:11:22:aa:bb:cc gives "awifi001122aabbcc".
            if(!isEmpty(wifiMac)){
                wifiMac = wifiMac.replaceAll(":","");
                deviceId.append("wifi").append(wifiMac);
                return deviceId.toString();
            }

            //IMEI（imei）
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if(!isEmpty(imei)){
                deviceId.append("imei").append(imei);
                return deviceId.toString();
            }

            //SIM卡序列号（sn）
            String sn = tm.getSimSerialNumber();
            if(!isEmpty(sn)){
                deviceId.append("sn").append(sn);
                return deviceId.toString();
            }

            //如果上面都没有， 则生成一个id：随机码
            String uuid = getUUID(context);
            if(!isEmpty(uuid)){
                deviceId.append("id").append(uuid);
                return deviceId.toString();
            }

        }catch(Exception e){
            e.printStackTrace();
            deviceId.append("id").append(getUUID(context));
        }

        // Reached only through the catch branch, because getUUID never returns an empty string on
        // the normal path.
        return deviceId.toString();
    }

    public static String getMac(){
        String macSerial = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line;
            while ((line = input.readLine()) != null){
                // Lines are trimmed and joined without separators. If the file is absent, cat
                // writes nothing to stdout, so the result is "" and getDeviceId moves on to the
                // IMEI.
                macSerial += line.trim();
            }
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();

        }
        return macSerial;
    }

    /**
     * 得到全局唯一UUID
     */

    public static String getUUID(Context context){
        String uuid = "";
        SharedPreferences mShare = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
        if(mShare != null){
            uuid = mShare.getString("uuid", "");

        }
        // On first use the 32-hex-digit UUID is saved with commit, so later calls, even after
        // restarts, read the same value.
        if(isEmpty(uuid)){
            uuid = UUID.randomUUID().toString().replaceAll("-","");
            mShare.edit().putString("uuid", uuid).commit();

        }
        return uuid;
    }


    public static boolean isEmpty(String str) {
        // Whitespace-only strings and the literal text "null", in any letter case, also count as
        // empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str);
    }
}
