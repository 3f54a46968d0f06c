/*
 * Forwards each decoded scan string from the scanner library unchanged to the shared
 * BaseScanResult.
 */
package RaldeVo.scan;

import com.scanlibrary.BaseScanResult;
import com.raldevo.IDecodeCallBack;

public class DecodeCallBack implements IDecodeCallBack {
    /**
     * @param name 扫码结果
     */
    @Override
    public void decodeCallBack(String name) {
        BaseScanResult.getInstance().setScanResult(name);
    }
}
