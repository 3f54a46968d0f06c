/*
 * Submits bitmap, script or text print jobs for multi-app printing. Each method requires only that
 * ActionManager's main action exists, not that it is logged in, and then validates its inputs. It
 * wraps the caller's listener in MainThreadPrintListener so the print result is delivered on the
 * main thread. It then executes the matching action and returns the Integer that action recorded.
 * That return value is the immediate result, while the print outcome arrives later through
 * onPrintResult.
 */
package com.dorsaza.upos.sdk.multipleAppPrinter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.dorsaza.upos.sdk.SdkModule;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.ActionManager;
import com.dorsaza.upos.sdk.action.multipleAppPrinter.SetBitmapAction;
import com.dorsaza.upos.sdk.action.multipleAppPrinter.SetPrnScriptAction;
import com.dorsaza.upos.sdk.action.multipleAppPrinter.SetPrnTextAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.lang.ref.WeakReference;
import java.util.List;

public class MultiAppPrinterManager implements SdkModule{
    private final static String LOG_TAG = "MultipleAppPrinter";

    public MultiAppPrinterManager() {
    }

    public int setBitmap(Bitmap bitmap, OnMultiAppPrintResultListener listener, Bundle config)
            throws SdkException, CallServiceException {
        if(ActionManager.getMainAction() == null){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in MultipleAppPrinter setBitmap");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        // The bitmap parameter still holds the object strongly, so get() yields that same bitmap,
        // or null only when null was passed.
        WeakReference<Bitmap> weakRef = new WeakReference<Bitmap>(bitmap);
        Bitmap bitmapWeakRef = weakRef.get();
        // A null bitmap and a null listener are both rejected here.
        if(bitmapWeakRef == null || listener == null){
            Log.e(LOG_TAG, "bitmap is null in setBitmap");
            throw new SdkException();
        }
        MainThreadPrintListener printListener = new MainThreadPrintListener(listener);

        Action setBitmap = new SetBitmapAction(bitmapWeakRef, printListener, config);
        setBitmap.execute(null);

        // This int comes from SetBitmapAction during execute; the print result reaches the
        // listener separately, on the main thread.
        return (Integer) setBitmap.getRet();
    }

    public int setPrnScript(String script, OnMultiAppPrintResultListener listener, Bundle config)
            throws CallServiceException, SdkException {
        if(ActionManager.getMainAction() == null){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in MultipleAppPrinter setPrnScript");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        // An empty script is rejected as well as a null one, so "" throws.
        if(listener == null || script == null || script.isEmpty()){
            Log.e(LOG_TAG, "text is null in setPrnScript");
            throw new SdkException();
        }
        MainThreadPrintListener printListener = new MainThreadPrintListener(listener);
        Action setScript = new SetPrnScriptAction(script, printListener, config);
        setScript.execute(null);

        return (Integer) setScript.getRet();
    }

    public int setPrnText(List printTextList,
            OnMultiAppPrintResultListener listener, Bundle config)
                    throws CallServiceException, SdkException {
        if(ActionManager.getMainAction() == null){
            Log.e(LOG_TAG, "main action is " + ActionManager.getMainAction() +" in MultipleAppPrinter setPrnText");
            if(ActionManager.getMainAction() != null)
                Log.e(LOG_TAG, "main action status is " + ActionManager.getMainAction().getStatus());
            throw new SdkException();
        }
        // The raw List must hold at least one element; its element types are not checked here.
        if(printTextList == null || printTextList.size() <= 0 || listener == null){
            Log.e(LOG_TAG, "text is null in setPrnText");
            throw new SdkException();
        }
        // Only this method puts an empty Bundle in place of a null config; setBitmap and
        // setPrnScript pass config to their actions as given.
        if(config == null) {
            config = new Bundle();
        }
        MainThreadPrintListener printListener = new MainThreadPrintListener(listener);
        Action setText = new SetPrnTextAction(printTextList, printListener, config);
        setText.execute(null);

        return (Integer) setText.getRet();
    }
}
