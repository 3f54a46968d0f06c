/*
 * Appends a text message to a log file in a fixed folder on external storage, creating the folder
 * and the file on first use. Nothing is written when storage is not mounted, and I/O failures are
 * only printed, so the caller gets no signal either way.
 */
package net.sourceforge.gallarel.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDCardUtils {
    public static void saveMessageToSD(String strMessage)
    {
            //判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // An unmounted or removed card makes the call do nothing.
        if (sdCardExist) {
            try {
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "智能终端请求日志/";
                File dirFile = new File(dir);  //目录转化成文件夹
                if (!dirFile.exists()) {              //如果不存在，那就建立这个文件夹
                    dirFile.mkdirs();
                }
                //文件夹有啦，就可以新建文件啦
                File file = new File(dirFile, "lock_Unlock.txt");// 新建一个文件
                if(!file.exists()){
                    file.createNewFile();                    //  如果不存在，那你就建立这个文件
                }

                //下面的就是输入流和写入文件啦。
                FileOutputStream outStream = new FileOutputStream(file ,true);
                outStream.write(strMessage.getBytes());
                //写入后，就关闭啦。
                outStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
