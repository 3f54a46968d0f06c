/*
 * Both the read and the write use MyApplication.spm's "sysNo" entry, so back-to-back calls return
 * n, then n+1.
 */
package com.quadevex.gallarel_mobile.module.util;

import net.sourceforge.gallarel.MyApplication;

/**
 * 读取当前流水号，并将保存的流水号加一
 */

public class SysNO {

    public static int getAndUpdate_SysNO() {
        int sysNo = MyApplication.spm.getIntValue("sysNo");
        MyApplication.spm.setIntValue("sysNo", sysNo + 1);
        return sysNo;
    }
}
