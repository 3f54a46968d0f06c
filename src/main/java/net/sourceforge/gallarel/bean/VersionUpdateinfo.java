/*
 * A serializable pair: a boolean flag and a version string.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class VersionUpdateinfo implements Serializable {
    public boolean showTips;
    public String versionNo;
}
