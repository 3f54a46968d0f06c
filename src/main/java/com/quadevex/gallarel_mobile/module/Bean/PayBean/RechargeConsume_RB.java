/*
 * Builds consume data for a recharge. The wallet data gets the terminal id, the current time and
 * gun number "00", and the goods list is left empty. The PayContentBean argument is never read.
 */
package com.quadevex.gallarel_mobile.module.Bean.PayBean;

import java.util.ArrayList;

import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.bean.POSSaleStruct;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.MyTime;

/**
 * 充值消费: 没有油枪 (FpNum "00") 也没有商品, 63 域商品数为 0 (同 Recharge.rechargeCard)
 */
public class RechargeConsume_RB extends CreatConsumeRequestBody {

    @Override
    public CreatConsumeRequestBody invoke(PayContentBean payContentBean) {
        e_wallet_data = new E_wallet_Data();
        e_wallet_data.TermID = StringUtils.hex2String(Header8583.field41_ASC);
        e_wallet_data.FpNum = "00";
        e_wallet_data.datetime = MyTime.getTime_FileName();
        // The list is empty but not null, so callers that count or iterate goods lines get zero
        // instead of failing.
        posSaleStructs = new ArrayList<POSSaleStruct>();
        return this;
    }
}
