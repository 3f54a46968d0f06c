// Stand-in for the Newland framework's NlBuild (not served here): the stand-in terminal's firmware and hardware
// configuration; characters 8-9 of the configuration ("12") say a scan head serves both cameras.
package android.newland.os;

public class NlBuild {
    public static class VERSION {
        public static final String NL_FIRMWARE = "";
        public static final String NL_HARDWARE_ID = "";
        public static final String NL_HARDWARE_CONFIG = "0000000012";
    }
}
