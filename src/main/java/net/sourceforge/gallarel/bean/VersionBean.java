/*
 * A serializable holder of Android version fields, including an int upgrade value.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {

    public String android_version;
    public int android_upgrade;
    public String android_update_content;
    public String android_download;
    public String android_apk_name;
}
