/*
 * Asks the payment host whether a trade was paid. On a pool thread, the query is built, sent over
 * a new TCP socket and its reply parsed, and the yes/no answer is posted to the main thread. One
 * shared instance is created lazily under the class lock.
 */
package net.sourceforge.gallarel.socket.connect2EDC;

import java.net.Socket;
import java.util.Map;

import net.sourceforge.gallarel.socket.NetHelp;
import net.sourceforge.gallarel.socket.PayParamsPackageUtils;
import net.sourceforge.gallarel.socket.PayParseDataUtils;
import net.sourceforge.gallarel.socket.SimpleSocketRequestUtils;
import net.sourceforge.gallarel.tools.ThirdUtils;

/**
 * 查询交易支付结果（RPOS 查询请求），结果在主线程回调
 */
public class QueryPayResult {

    private static QueryPayResult instance;

    public interface CheckPaySateCallBack {
        void payResult(boolean isPaySuccess);
    }

    public static synchronized QueryPayResult getInstance() {
        if (instance == null) {
            instance = new QueryPayResult();
        }
        return instance;
    }

    public void queryPayResult(final String tradecode, final String payway, final CheckPaySateCallBack callBack) {
        ThirdUtils.execute_ThreadPool(new Runnable() {
            @Override
            public void run() {
                // getCheckPayParams takes payway first and tradecode second, the reverse of this
                // method's parameters.
                String param = PayParamsPackageUtils.getCheckPayParams(payway, tradecode);
                // Waits up to the 30-second read timeout constant. Host_2 and Port_2 are read
                // again for every query.
                String result = SimpleSocketRequestUtils.sendTCPRequest(new Socket(), NetHelp.Host_2(), NetHelp.Port_2(), param, SimpleSocketRequestUtils.READTIMEOUT_30);
                Map<String, Object> map = result == null ? null : PayParseDataUtils.parseCheckPay(result);
                // A null reply, a missing rescode or any other rescode all report false. A timeout
                // therefore looks the same as an unpaid trade.
                final boolean isPaySuccess = map != null && NetHelp.reqSuccess.equals(map.get("rescode"));
                ThirdUtils.runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, so the callback may update views directly.
                        // callBack is not null-checked.
                        callBack.payResult(isPaySuccess);
                    }
                });
            }
        });
    }
}
