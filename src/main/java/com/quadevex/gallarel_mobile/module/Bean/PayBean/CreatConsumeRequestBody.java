/*
 * Base for builders of the wallet data and goods lines placed in field 63 of a consume message. A
 * subclass's invoke fills both protected fields from a PayContentBean and returns itself. The
 * getters return null until invoke has run, and afterwards they hand out the live objects rather
 * than copies.
 */
package com.quadevex.gallarel_mobile.module.Bean.PayBean;

import java.util.ArrayList;

import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.POSSaleStruct;
import net.sourceforge.gallarel.bean.PayContentBean;

/**
 * 消费报文 63 域的电子钱包数据和商品明细, 由子类按消费类型从 PayContentBean 组装
 */
public abstract class CreatConsumeRequestBody {
    protected E_wallet_Data e_wallet_data;
    protected ArrayList<POSSaleStruct> posSaleStructs;

    public E_wallet_Data getE_wallet_data() {
        return e_wallet_data;
    }

    public ArrayList<POSSaleStruct> getPosSaleStructs() {
        return posSaleStructs;
    }

    public abstract CreatConsumeRequestBody invoke(PayContentBean payContentBean);
}
