// Stand-in for the Raldevo scanner SDK's decode callback (not served here): receives each decoded code.
package com.raldevo;

public interface IDecodeCallBack {
    void decodeCallBack(String code);
}
