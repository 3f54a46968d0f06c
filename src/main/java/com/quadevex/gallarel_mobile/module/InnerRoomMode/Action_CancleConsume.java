/*
 * Handles the reversal request by opening the staff-side screen and replying at once; the request
 * bytes are ignored.
 */
package com.quadevex.gallarel_mobile.module.InnerRoomMode;

import android.content.Intent;

import com.quadevex.gallarel_mobile.module.Activity.AddMember_Activity;

import net.sourceforge.gallarel.socket.connect2EDC.OilCardUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

/**
 * 消费撤销（0000）：打开员工端的消费撤销界面（AddMember_Activity tag 5：主管登录后输入订单号撤销，
 * 即 Single_EditText_Fragment），撤销由员工在界面上完成；界面打开即回 00 01 + "00" + 包尾
 */
public class Action_CancleConsume extends ActionType {
    private String code;

    @Override
    public ActionType praseData(byte[] data) {
        return this;
    }

    @Override
    public byte[] responseData() {
        return StringUtils.concatAll(new byte[]{0x00, 0x01}, StringUtils.hex2byte(StringUtils.string2Hex(code)),
                OilCardUtils.endFlag());
    }

    @Override
    public void businessLogic(BusinessLogicListener listener) {
        Intent intent = new Intent(context, AddMember_Activity.class);
        intent.putExtra("tag", 5);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // code is set only after the screen is started. The reply is always 00 because it reports
        // that the screen opened, not how the reversal ended.
        code = "00";
        listener.finish();
    }
}
