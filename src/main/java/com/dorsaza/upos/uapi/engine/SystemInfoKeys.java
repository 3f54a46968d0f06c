/*
 * Holds the string keys for device information entries, covering versions, hardware identifiers,
 * memory and storage sizes, peripheral statuses and usage counters.
 */
package com.dorsaza.upos.uapi.engine;

/**
 * Has only public static final String constants and no methods; each is a compile-time constant,
 * so javac copies the literal into every class that uses it, and changing a value needs those
 * classes rebuilt too.
 */
public class SystemInfoKeys
{
  public static final String accessSite = "access_site";
  /**
   * Fields ending in Version map to keys ending in _ver, as with baseband, boot, firmware, kernel
   * and sdk below.
   */
  public static final String androidVersion = "android_ver";
  public static final String basebandVersion = "baseband_ver";
  /**
   * Fields ending in Counts map to keys ending in _counts. The key is the string value; the field
   * name is only a Java alias and spells it differently here.
   */
  public static final String bluetoothOpenedCounts = "bluetooth_opend_counts";
  public static final String bootCounts = "boot_counts";
  public static final String bootEntry = "boot_entry";
  public static final String bootVersion = "boot_ver";
  public static final String buttonLightenTime = "button_lighten_time";
  public static final String communicationMode = "communication_mode";
  public static final String cpuClockSpeed = "cpu_clock_speed";
  public static final String cycleCounts = "cycle_counts";
  public static final String cycleTime = "cycle_time";
  /**
   * The only key whose text begins with is_ instead of following the field name.
   */
  public static final String debugState = "is_debug_state";
  public static final String earphoneCounts = "earphone_counts";
  public static final String emmcInfo = "emmc_info";
  public static final String firmwareVersion = "firmware_ver";
  public static final String flashlampCounts = "flashlamp_counts";
  public static final String frontCamera = "front_camera";
  public static final String frontCameraOpenedCounts = "frontcamera_opend_counts";
  public static final String frontCameraStatus = "frontcamera_status";
  public static final String icCounts = "ic_counts";
  public static final String icStatus = "ic_status";
  /**
   * imei and meid are the only keys whose text equals the field name exactly.
   */
  public static final String imei = "imei";
  public static final String ipAddress = "ip_address";
  public static final String kernelVersion = "kernel_ver";
  public static final String lightenTime = "lighten_time";
  public static final String logPath = "log_path";
  /**
   * The three MAC keys share the mac_ prefix; the ethernet one shortens to mac_ether.
   */
  public static final String macBluetooth = "mac_bluetooth";
  public static final String macEthernet = "mac_ether";
  public static final String macWlan = "mac_wlan";
  public static final String magnetiCounts = "magneti_counts";
  public static final String meid = "meid";
  public static final String mobileNetworkFlow = "mobilenetwork_flow";
  public static final String modelNum = "model_num";
  public static final String nccInfo = "ncc_info";
  public static final String nonContactInfo = "noncontact_info";
  /**
   * As with the bluetooth counter, the key text here spells the word differently from the field
   * name; the string value is what counts as the key.
   */
  public static final String normalShutdownCounts = "normal_shoutdown_counts";
  public static final String powerClickCounts = "power_click_counts";
  public static final String pinpadStatus = "pinpad_status";
  public static final String printPaperLength = "print_paper_len";
  public static final String printerInfo = "printer_info";
  public static final String printerStatus = "printer_status";
  public static final String productName = "product_name";
  /**
   * First of four Available/Total pairs, with rom, sd and tf; each pair shares a prefix and
   * differs only in the _available or _total suffix.
   */
  public static final String ramAvailable = "ram_available";
  public static final String ramTotal = "ram_total";
  public static final String rearCamera = "rear_camera";
  public static final String rearCameraOpenedCounts = "rearcamera_opend_counts";
  public static final String rearCameraStatus = "rearcamera_status";
  public static final String rfCounts = "rf_counts";
  public static final String rfStatus = "rf_status";
  public static final String romAvailable = "rom_available";
  public static final String romTotal = "rom_total";
  public static final String runningTime = "running_time";
  public static final String samStatus = "sam_status";
  public static final String screenClickCounts = "screen_click_counts";
  public static final String screenInfo = "screen_info";
  public static final String sdAvailable = "sd_available";
  public static final String sdTotal = "sd_total";
  public static final String sdkVersion = "sdk_ver";
  public static final String securityInfo = "security_info";
  public static final String tfAvailable = "tf_available";
  public static final String tfTotal = "tf_total";
  public static final String usbCounts = "usb_counts";
}
