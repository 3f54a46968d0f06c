/*
 * A serializable description of a web click: a URL, a code and four boolean flags.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class WebClickBean implements Serializable {

    public   String url;
    public         boolean isnativetop;
    public boolean islogin;
    public  boolean isnative;
    public boolean isparameters;
    public   String code;
}
