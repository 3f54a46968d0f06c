/*
 * Serializable settings with three int cycle values, a Tips reference and a Scan block, all read
 * and written directly as public fields.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class SystemSettingBean implements Serializable {

            public int updatecycle;
    public int advertisingcycle;
    public int paymentcycle;
    public Tips tips;
    public Scan scan;

    /**
     * A nested static holder of scanning options as plain flags and ints. The outer scan field
     * stays null until it is assigned.
     */
    public static class Scan{
        public boolean speakersupport;
        public int speakernumber;
        public int decodinginterval;
        public boolean barcodesupport;
        public boolean qrsupport;
        public boolean dmsupport;
        public boolean autosleep;
        public int autosleepnumber;
        public int autosleepinterval;
        public boolean autolight;
    }

}
