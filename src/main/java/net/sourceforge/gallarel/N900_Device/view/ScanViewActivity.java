/*
 * Polls the static Terminal.scanCode every 200 ms on the main thread while the screen is in the
 * foreground. When a code appears, it clears the field, closes the screen and passes the code as a
 * one-element array to the static listener, which must be set before the activity starts. Pressing
 * back closes the screen without a result and calls scanClose.
 */
package net.sourceforge.gallarel.N900_Device.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import net.sourceforge.gallarel.N900_Device.interfac.N900Listener;

import terminal.Terminal;

/**
 * N900扫码界面：摄像头读到的码经 N900ScanListener 交给调用方后关闭
 */
public class ScanViewActivity extends Activity {
	private static N900Listener.N900ScanListener n900ScanListener;
	private final Handler mHandler = new Handler();
	private final Runnable scanTask = new Runnable() {
		@Override
		public void run() {
			String code = Terminal.scanCode;
			if (code == null) {//还没有读到码，继续扫
				mHandler.postDelayed(this, 200);
				return;
			}
			// Clearing the field stops the same code from ending the next scan screen at once.
			Terminal.scanCode = null;
			// finish runs before the callbacks, so the listener is called while this screen is
			// already closing.
			finish();
			if (n900ScanListener != null) {
				n900ScanListener.scnaResult(new String[]{code});
				n900ScanListener.scanFinish();
			}
		}
	};

	public static void setN900ScanListener(N900Listener.N900ScanListener listener) {
		n900ScanListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText("请将二维码对准摄像头");
		setContentView(tv);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause removes this task, so polling stops while the screen is hidden and starts again
		// here.
		mHandler.post(scanTask);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(scanTask);
	}

	@Override
	public void onBackPressed() {
		if (n900ScanListener != null) {
			n900ScanListener.scanClose();
		}
		super.onBackPressed();
	}
}
