/*
 * Answers the status request from local state only; no screen is opened and the request bytes are
 * ignored.
 */
package com.quadevex.gallarel_mobile.module.InnerRoomMode;

import android.text.TextUtils;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.socket.connect2EDC.OilCardUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

/**
 * 状态查询（0001，未签到也可查）：回 00 02 + 状态码（00 已签到可交易，03 未签到）+ 包尾
 */
public class Action_MonitorStatus extends ActionType {
    private String code;

    @Override
    public ActionType praseData(byte[] data) {
        return this;
    }

    @Override
    public byte[] responseData() {
        return StringUtils.concatAll(new byte[]{0x00, 0x02}, StringUtils.hex2byte(StringUtils.string2Hex(code)),
                OilCardUtils.endFlag());
    }

    @Override
    public void businessLogic(BusinessLogicListener listener) {
        String sign_in = (String) MyApplication.spm.getValue("sign_in", String.class);
        // TextUtils.isEmpty covers both a missing and an empty sign_in value, and either gives 03;
        // any other value gives 00.
        code = TextUtils.isEmpty(sign_in) ? "03" : "00";
        listener.finish();
    }
}
