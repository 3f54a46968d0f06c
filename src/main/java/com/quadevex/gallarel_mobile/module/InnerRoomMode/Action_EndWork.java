/*
 * Handles the shift-end request by registering a listener on Home_BanJie_Activity and then opening
 * that screen; the reply code is chosen when the screen reports success or failure.
 */
package com.quadevex.gallarel_mobile.module.InnerRoomMode;

import android.content.Intent;

import com.quadevex.gallarel_mobile.module.Activity.Home_BanJie_Activity;

import net.sourceforge.gallarel.socket.connect2EDC.OilCardUtils;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

/**
 * 班结（0503）：打开员工端的班结界面 Home_BanJie_Activity，结算结果回 05 04 + 结果码（00 成功，03 失败）+ 包尾
 */
public class Action_EndWork extends ActionType {
    private String code;

    @Override
    public ActionType praseData(byte[] data) {
        return this;
    }

    @Override
    public byte[] responseData() {
        return StringUtils.concatAll(new byte[]{0x05, 0x04}, StringUtils.hex2byte(StringUtils.string2Hex(code)),
                OilCardUtils.endFlag());
    }

    @Override
    public void businessLogic(final BusinessLogicListener listener) {
        // 监听是静态的，回包后清掉，免得之后员工端班结或返回时再回包
        Home_BanJie_Activity.setBanJieListener(new Home_BanJie_Activity.BanJieListener() {
            @Override
            public void banJieSuccess() {
                Home_BanJie_Activity.setBanJieListener(null);
                code = "00";
                listener.finish();
            }

            @Override
            public void banJieFailed() {
                Home_BanJie_Activity.setBanJieListener(null);
                code = "03";
                listener.finish();
            }
        });
        Intent intent = new Intent(context, Home_BanJie_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
