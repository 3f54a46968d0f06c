/*
 * Uploads one image file, plus optional text fields, as a multipart/form-data POST through
 * HttpURLConnection and turns the JSON reply into a result map. toUploadFile writes the field
 * parts, then the file part in 1 KB chunks while posting progress messages with what = 5 to an
 * optional Handler, then the closing boundary, and then reads the reply. The map always holds an
 * ErrorBean under "error": 0 on success, -1 on failure, -2 for a missing file. The conn field is
 * shared: toUploadFile assigns it, and cancelUploading or closeConn disconnect whichever
 * connection was opened last.
 */
package net.sourceforge.gallarel.httputils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.sourceforge.gallarel.bean.ErrorBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnUploadImage {
	/**
	 * Sixty seconds in milliseconds, used as both the connect timeout and the read timeout.
	 */
	private int TIME_OUT = 1000 * 60;
	private String CHARSET = "utf-8";
	/**
	 * Chosen once per instance, so the Content-Type header, every part separator and the
	 * terminator of an upload all carry the same value.
	 */
	private String BOUNDARY = UUID.randomUUID().toString();
	private String PREFIX = "--";
	private String LINE_END = "\r\n";
	private String CONTENT_TYPE = "multipart/form-data";
	public HttpURLConnection conn = null;
	private Gson gson;

	public ConnUploadImage() {
		conn = null;
		gson = new Gson();
		isCancel = false;
	}

	/**
	 * Becomes true only when cancelUploading actually disconnects a connection, and only the
	 * constructor resets it, so after one cancel later calls return at once.
	 */
	boolean isCancel;

	public void cancelUploading() {
		if (isCancel) {
			return;
		}
		if (conn != null) {
			conn.disconnect();
			isCancel = true;
		}
	}

	/**
	 * file must be non-null because exists() is called on it; fileKey becomes the form field name
	 * of the file part, and param may be null or empty.
	 */
	public Map<String, Object> toUploadFile(final Handler mHandler, File file,
			String fileKey, String RequestURL, Map<String, String> param) {
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		ErrorBean errorBean = new ErrorBean();

		if (!file.exists()) {
			errorBean.setErrorCode(-2);
			errorBean.setErrorMessge("上传失败，照片文件不存在");
			jsonMap.put("error", errorBean);
			return jsonMap;
		}

		try {
			URL url = new URL(RequestURL);
			conn = (HttpURLConnection) url.openConnection();

			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("charset", CHARSET);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; )");
			conn.setRequestProperty("content-Type",
					CONTENT_TYPE + ";boundary=" + BOUNDARY);

			DataOutputStream dos = new DataOutputStream(
					conn.getOutputStream());
			// Each entry becomes its own part: boundary line, Content-Disposition header, blank
			// line, value, CRLF; getBytes() here uses the platform default charset, not CHARSET.
			if (param != null && param.size() > 0) {
				Iterator<String> it = param.keySet().iterator();
				while (it.hasNext()) {
					StringBuffer sb = new StringBuffer();
					String key = it.next();
					String value = param.get(key);
					sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"")
							.append(key).append("\"").append(LINE_END)
							.append(LINE_END);
					sb.append(value).append(LINE_END);
					dos.write(sb.toString().getBytes());
				}
			}

			StringBuffer sb = new StringBuffer();
			sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
			sb.append("Content-Disposition:form-data; name=\"" + fileKey
					+ "\"; filename=\"" + file.getName() + "\"" + LINE_END);
			sb.append("Content-Type:image/pjpeg" + LINE_END);
			// 参数头设置完以后需要两个换行，然后才是参数内容
			sb.append(LINE_END);
			dos.write(sb.toString().getBytes());

			InputStream is = new FileInputStream(file);
			long fileSize = file.length();//字节大小
			long progress = 0;

			byte[] bytes = new byte[1024];
			int len = 0;
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);

				progress += len;
				System.out.println(bytes.toString());

				if (mHandler == null) {
					continue;
				}

				// The 1.2 factor keeps streaming progress near 83 at most: 500 of 1000 bytes gives
				// 50000 / 1200 = 41, and 1000 bytes gives 100000 / 1200 = 83, while 100 is sent
				// only after a "1001" reply. An empty file never enters the loop, so fileSize 0 is
				// never divided by.
				int rate = (int) (progress * 100 / (fileSize * 1.2));

				Message message = new Message();
				message.what = 5;
				message.arg1 = rate;
				mHandler.sendMessage(message);
			}

			is.close();
			dos.write(LINE_END.getBytes());
			// 请求结束标志
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
					.getBytes();
			dos.write(end_data);
			dos.flush();

			if (conn != null) {
				try {
					int res = conn.getResponseCode();

					// For error statuses getInputStream throws, and the empty catch below sends
					// that case to the -1 result.
					InputStream inputStream = conn.getInputStream();

					if (inputStream != null && res == 200) { // 判断流是否为空 、访问成功且请求成功
						try {

							String oilGunMsg = InputStreamTOString(inputStream);

							JSONObject orderJson = new JSONObject(oilGunMsg);
							Log.i("","yyyyyyyyyyy----rrrrrr22222==="+orderJson.getString("result"));

							if(orderJson.getString("result").equals("1001")){

								// The 100 message goes out before "rows" is checked, so a Handler
								// can see 100 while the method still returns -1.
								if(mHandler!=null){
									Message message = new Message();
									message.arg1 = 100;
									message.what = 5;
									mHandler.sendMessage(message);
								}

								ResponseDataBean response = gson.fromJson(oilGunMsg, ResponseDataBean.class);
								JSONObject jsonObject2 = new JSONObject(response.jsonresult);

								Type typeContent = new TypeToken<List<String>>(){}.getType();
								Object data = jsonObject2.opt("rows");

								// When "rows" is not an array the upload is reported as failure
								// code -1 below.
								if(data instanceof JSONArray){
									String avatar = jsonObject2.getJSONArray("rows").toString();

									List<String> avatars = gson.fromJson(avatar, typeContent);

									// An empty "rows" array makes get(0) throw, and the catch
									// below turns that into the -1 result.
									jsonMap.put("avatar",avatars.get(0));
									errorBean.setErrorCode(0);
									errorBean.setErrorMessge("上传成功");
									jsonMap.put("error", errorBean);
									return jsonMap;
								}
							}
						} catch (Exception E) {
							E.printStackTrace();
						}
					}
				} catch (Exception E) {
				}
			}
			dos.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached for every failure: URL or stream errors, a status other than 200, a result other
		// than "1001", or a bad "rows" value.
		errorBean.setErrorCode(-1);
		errorBean.setErrorMessge("上传失败");
		jsonMap.put("error", errorBean);
		return jsonMap;
	}

	/**
	 * Reads the whole stream in 4 KB chunks and decodes it as UTF-8 whatever the response headers
	 * say; the stream is left open.
	 */
	public static String InputStreamTOString(InputStream in) throws IOException {

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count = -1;
		while ((count = in.read(data, 0, 4096)) != -1)
			outStream.write(data, 0, count);
		return new String(outStream.toByteArray(), "UTF-8");
	}

	public void closeConn(){
		if(conn != null){
			conn.disconnect();
		}
	}
}
