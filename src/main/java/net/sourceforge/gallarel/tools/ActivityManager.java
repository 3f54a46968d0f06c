/*
 * Keeps a process-wide singleton stack of activities in the order they were registered. Activities
 * can be finished one at a time, by class, back to a target class, all except the first, or all at
 * once before the process is killed. The stack is created lazily on the first addActivity call.
 */
package net.sourceforge.gallarel.tools;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Stack;

import net.sourceforge.gallarel.MyApplication;

public class ActivityManager {
    private static ActivityManager instance;
    public Stack<Activity> mStack;

    private ActivityManager() {

    }

    /**
     * Synchronized so the lazy creation runs once even when several threads call it.
     */
    public static synchronized ActivityManager instance() {
        if (instance == null) {
            instance = new ActivityManager();
        }

        return instance;
    }

    public void addActivity(Activity activity) {
        if (mStack == null)
            mStack = new Stack<Activity>();

        mStack.add(activity);
    }

    public void toOneActivity(Class<?> cls) {
        if (mStack == null || mStack.size() <= 0)
            return;

        // Pops from the top, finishing each activity whose class is not cls, and stops once cls is
        // on top. If no entry matches, every activity is finished and the stack ends up empty.
        while (true) {
            Activity activity = getLastActivity();
            if (activity != null) {
                if (activity.getClass().equals(cls)){
                    break;
                }else{
                    rmAcitivity(activity);
                }
            } else {
                // 栈已清空，未找到目标activity
                break;
            }
        }
    }

    private void rmAcitivity(Activity activity){
        if(activity != null)
        {
            activity.finish();
            mStack.remove(activity);
        }
    }

    public Activity getLastActivity() {
        if (mStack != null && mStack.size() > 0) {
            return (Activity) mStack.lastElement();
        } else {
            return null;
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            mStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivityclass(Class<?> cls) {
        if (mStack != null) {
            Iterator<Activity> it = mStack.iterator();
            while (it.hasNext()) {
            	Activity ac = it.next();
            	if (ac.getClass().equals(cls)) {
            		// Breaking right after this removal is needed, because continuing with the
            		// same iterator after changing the stack would throw
            		// ConcurrentModificationException.
            		mStack.remove(ac);
            		finishActivity(ac);
            		
            		break;
            	}
            }
        }
    }

    public void finishActivityButMain() {
        if (mStack != null) {
            // Walks from the top down to index 1, so the first-added activity stays. Removing from
            // the end keeps the lower indexes valid.
            for(int i = mStack.size() - 1; i > 0; --i) {
            	mStack.get(i).finish();
            	mStack.remove(i);
            }
        }
    }

    public void finishAllActivity() {
        Activity activity = null;
        int size = mStack.size();
        for (int i = 0; i < size; ++i) {
            if (null != mStack.get(i)) {
                activity = mStack.get(i);
                // Skips activities that are already finishing, then the whole stack is emptied
                // below.
                if (activity.isFinishing() == false) {
                	activity.finish();
                }
            }
        }
        mStack.removeAllElements();
        mStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            // Reports process exit to the analytics library before the process is killed.
            MobclickAgent.onKillProcess(MyApplication.mContext);
            android.os.Process.killProcess(android.os.Process.myPid());

            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 判断传进来的activity中的name和栈顶activity的name是否不同
     */
    public boolean isActivityDestroy(Activity activity){
        // A null activity or an empty stack counts as destroyed. Otherwise the result is true only
        // when the class names differ.
        if(activity ==null)return true;
        Activity lastActivity = getLastActivity();
        if(lastActivity==null)return true;
        return !lastActivity.getClass().getName().equals(activity.getClass().getName());
    }

}
