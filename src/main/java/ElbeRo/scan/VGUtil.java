/*
 * Turns the VGApi byte stream into complete scan results through one shared instance. Each
 * received chunk is posted to the main thread, turned into uppercase hex and appended to
 * result_buffer. The first chunk of a frame starts a Timer that polls the buffer and also queues a
 * two-second STOP message. When the buffer holds the hex "start-" prefix and a trailing carriage
 * return, MyTask decodes the text between them as GBK and passes it to BaseScanResult. If no
 * complete frame arrives in time, STOP discards the partial data. result_buffer, timer, task and
 * timerIsRuning are shared by the main thread and the Timer thread.
 */
package ElbeRo.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.scanlibrary.BaseScanResult;

import java.util.Timer;
import java.util.TimerTask;

public class VGUtil extends VGApi {

    private static VGUtil vgUtil = new VGUtil();
    protected static Context mCntext;

    public static VGUtil getInstance() {
        return vgUtil;
    }

    protected static final int STOP = 100;

    // "start-"文本转hex
    String startTag = "start-";
    /**
     * Each character becomes its hex code, so "start-" gives "73746172742D" after uppercasing.
     */
    String scan_StartTag = stringToAsciiTo16(startTag).toUpperCase();

    // 回车终止符
    String scan_endTag = "0D";

    // 接收的结果数据格式 Start-串口结果-回车符号
    int count = 0;
    // 扫描结果构建成StringBuffer
    StringBuffer result_buffer = new StringBuffer();

    @Override
    protected void onDataReceived(final byte[] buffer, final int size) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                  // 85 and -86 are the signed forms of 0x55 and 0xAA; such frames longer than
                  // three bytes never reach result_buffer.
                  if (size > 3 && buffer[0] == 85 && buffer[1] == -86) {
                      // VG相关硬件异常信息
                  } else {
                      try {
                          // Uppercased so the comparison with scan_StartTag and scan_endTag is
                          // case-exact.
                          result_Receive = bytesToHexString(buffer, size).toUpperCase();
                          result_buffer.append(result_Receive);

                          // Only the first chunk of a frame starts polling; later chunks just
                          // append to the buffer.
                          if (!timerIsRuning) {
                              timer = new Timer();
                              task = new MyTask();
                              // 延时300ms后每200ms检查一次结果
                              timer.schedule(task, 300, 200);
                              timerIsRuning = true;
                              // If no complete frame shows up within two seconds, STOP clears the
                              // partial buffer and resets the timer state.
                              mHandler.sendEmptyMessageDelayed(STOP, 2000);
                          }
                      } catch (Exception e) {
                          e.printStackTrace();
                      }

                  }
            }
        });
    }

    //记录上次接收的数据
    private String result_Receive = "";
    private boolean timerIsRuning = false;

    private Timer timer;
    private MyTask task;
    /**
     * Bound to the main looper, so STOP handling and the posted result delivery run on the UI
     * thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP:
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (task != null) {
                        task.cancel();
                        task = null;
                    }
                    if (result_buffer != null)
                        result_buffer.delete(0, result_buffer.length());
                    timerIsRuning = false;
                    break;
                default:
            }
        }
    };

    class MyTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread every 200 ms.
            String scanResultStr = result_buffer.toString();

            if (scanResultStr.startsWith(scan_StartTag) && scanResultStr.endsWith(scan_endTag)) {

                // For a scan of "AB" the buffer holds "73746172742D41420D"; stripping the
                // 12-character prefix and the 2-character suffix leaves "4142", which decodes to
                // "AB".
                final String substring = scanResultStr.substring(scan_StartTag.length(), scanResultStr.length() - scan_endTag.length());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseScanResult.getInstance().setScanResult(_16ToString(substring));
                    }
                });
                //发完消息之后则清除结果
                result_buffer.delete(0, scanResultStr.length());
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timerIsRuning = false;
                // 取消超时清理消息
                mHandler.removeMessages(STOP);
            }
        }

    }

    public void closeVG() {
        closeSerialPort();
    }

    private GetScanResult getScanResult;

    public void setGEtScanResult(GetScanResult scanResult) {
        this.getScanResult = scanResult;
    }

    public interface GetScanResult {
        void getScanResult(String scanResult);
    }

    /**
     * 字符串转换Hex字符串
     *
     * @param strValue
     * @return
     */
    public static String stringToAsciiTo16(String strValue) {
        StringBuffer str = new StringBuffer();
        char[] ch = strValue.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            str.append(Integer.toHexString(ch[i]));
        }
        return str.toString();
    }

}
