/*
 * Reads the terminal ID from the PSAM card and derives the terminal fields of later ISO 8583
 * messages from it. ReadPsam starts a device login whose callback writes Header8583.field41_ASC,
 * field42_ASC and TID as shared static state. judgePsam reads TID right after ReadPsam returns, so
 * it sees a value only if the callback has already run by then.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.N900_Device.util.ReadCardUtils;
import net.sourceforge.gallarel.N900_Device.util.ReadCardYsUtils;
import net.sourceforge.gallarel.activity.ISO8583.Header8583;
import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;
import net.sourceforge.gallarel.tools.AlertUtils;

public class TidUtils {
    public static void ReadPsam() {
        ReadCardYsUtils.deviceServiceLogin(MyApplication.mContext, 1, new ReadCardUtils.ReaderCardListener() {
            @Override
            public void readerResult(ReadCardUtils.ActionType actionType, String retResult, String psamInfo) {
                // F41 is the ASCII hex of the whole ID.
                Header8583.field41_ASC = StringUtils.string2Hex(retResult);
                // F42 is the ASCII hex of the last four characters plus 22 '0' hex characters, 30
                // hex characters or 15 bytes; an ID shorter than four characters throws here.
                Header8583.field42_ASC = StringUtils.string2Hex(retResult.substring(retResult.length() - 4, retResult.length())) + "0000000000000000000000";
                LogUtil.e("ym", "TID" + retResult);
                Header8583.TID = retResult;
                LogUtil.e("ym", "TIDSuccess41域：" + Header8583.field41_ASC + "###42域：" + Header8583.field42_ASC);

            }

            @Override
            public void readerFailed(String msg) {
                // On failure the fields keep their old values, so judgePsam may still see an
                // earlier TID.
                LogUtil.e("ym", "TIDFiled");
            }
        });
    }

    public static void judgePsam(final Activity activity) {
        TidUtils.ReadPsam();
        if (TextUtils.isEmpty(Header8583.TID)) {
            AlertUtils.showPsamDialog(activity, "提示", "TID获取失败，请检查PSAM卡是否插入", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each dialog click runs the whole read again, so the prompt repeats until TID
                    // is non-empty.
                    judgePsam(activity);
                }
            });
        }
    }
}
