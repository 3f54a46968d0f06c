/*
 * A serializable user profile as public fields, covering login, identity, location, contact and
 * binding details, with no logic.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
	/**
	 * Fixed at 1, so serialized instances are checked against this value and not against a
	 * computed one.
	 */
	private static final long serialVersionUID = 1L;
	public   String userid;
    public   String loginname;
    public  String password;
    /**
     * A primitive, so it defaults to false when not set.
     */
    public boolean bind;

    public String idtypename;
    public   String provincename;
    public     String cityname;
    public   String city;
    public    String province;
    public   String uniqueid;
    public   String logintype;
    public   String usertype;
    public   String idtype;
    public    String idnum;
    public   String realname;
    public    String phone;
    public   String email;
    public   String headimage;
    public   String gender;
    public   String address;
    public   String postalcode;
    public   String wxopenid;
}
