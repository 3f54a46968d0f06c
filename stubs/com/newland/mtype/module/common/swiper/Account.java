// Stand-in for the Newland mtype SDK's swiper Account (SDK not served here): a card's account number.
package com.newland.mtype.module.common.swiper;

public class Account {
    public final String acctNo;
    public final String acctHash;

    public Account(String acctNo, String acctHash) {
        this.acctNo = acctNo;
        this.acctHash = acctHash;
    }
}
