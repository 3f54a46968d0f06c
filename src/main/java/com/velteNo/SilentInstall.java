/*
 * Installs or replaces a package file by running "pm install -r" inside a root shell started with
 * su. The shell's error output is then read, and the install counts as a success unless that
 * output contains "Failure".
 */
package com.velteNo;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class SilentInstall {
	public boolean install(String strPATH) {
		// 路径用单引号括起，防止被 shell 解释
		String cmd = "pm install -r '" + strPATH.replace("'", "'\\''") + "'\n";
		DataOutputStream dos = null;
		BufferedReader reader = null;
		try {
			Process process = Runtime.getRuntime().exec("su");
			dos = new DataOutputStream(process.getOutputStream());
			dos.write(cmd.getBytes(Charset.forName("utf-8")));
			dos.flush();
			// exit ends the su shell, so waitFor can return.
			dos.writeBytes("exit\n");
			dos.flush();
			process.waitFor();
			reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			String line = "";
			String msg = "";
			while ((line = reader.readLine()) != null) {
				msg += line;
			}
			Log.d("TAG", "install msg is " + msg);

			// Empty error output also counts as success. Any exception falls through to return
			// false.
			if (!msg.contains("Failure")) {
				return true;
			}
		} catch (Exception e) {
			Log.e("TAG", e.getMessage(), e);
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				Log.e("TAG", e.getMessage(), e);
			}
		}

		return false;
	}
}
