/*
 * Saves a bitmap to a given folder and file name as JPEG in one call, keeping no state.
 */
package net.sourceforge.gallarel.tools;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** Writes bitmap as a JPEG dir/fileName, creating dir; a failure is only logged. */
    public static void storeImageToSDCARD(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            // Quality 100 keeps the most detail; an existing file of that name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
