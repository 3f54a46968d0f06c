/*
 * Turns a tap on a module item into navigation. clickItem checks the item's isopen flag, then
 * clickItemSkipOperate either starts an app activity by implicit action or opens
 * Activity_WebClient on the item's weburl. Both routes use startActivityForResult with request
 * code 0, so the calling activity's onActivityResult receives results from either route.
 */
package net.sourceforge.gallarel.modulelayout;

import android.app.Activity;
import android.content.Intent;

import net.sourceforge.gallarel.activity.Activity_WebClient;
import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.bean.PayContentBean;
import net.sourceforge.gallarel.tools.AppUtils;

public class ModuleLayoutClickOperate {


    /********
     * 处理item单个点击事件，仅在item开放时跳转
     **************/
    public static void clickItem(final Activity activity, final ModuleLayoutBean.ModuleItemBean bean, final ModuleClickListener moduleClickListener) {
        // Closed items do nothing. This method does not read the listener argument, so callers may
        // pass null.
        if (bean.isopen) {
            clickItemSkipOperate(activity, bean);
        }
    }


    public static void clickItemSkipOperate(Activity activity, ModuleLayoutBean.ModuleItemBean bean) {
        // Native items are found by an action string equal to the item code, not by a class
        // reference.
        if (bean.isnative) {//打开本地activity
            try {
                Intent intent = new Intent();
                // 100089 和 100090 共用同一个action
                if (bean.code.equals("100089") || bean.code.equals("100090")) {
                    intent.setAction("100089");
                } else {
                    intent.setAction("" + bean.code);
                }
                // Limiting the intent to this app's package means only activities inside the app
                // can match the action.
                intent.setPackage(AppUtils.getPackageName(activity));
                // Every native launch carries a PayContentBean. For codes other than 100088,
                // 100089 and 100090, paytype keeps its default value.
                PayContentBean payContentBean = new PayContentBean();
                if (bean.code.equals("100089")) {
                    payContentBean.paytype = 1;
                    intent.putExtra("alias", bean.weburl);
                } else if (bean.code.equals("100088")) {
                    payContentBean.paytype = 2;
                } else if (bean.code.equals("100090")) {
                    payContentBean.paytype = 3;
                }
                intent.putExtra("paycontentbean", payContentBean);
                activity.startActivityForResult(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//打开网页
            Intent intent = new Intent(activity, Activity_WebClient.class);
            // The title extras are sent only when isnativetop is set; otherwise the web screen
            // gets only the path.
            if (bean.isnativetop) {
                intent.putExtra("showtitle", true);
                intent.putExtra("title", bean.title);
            }
            intent.putExtra("path", "" + bean.weburl);
            activity.startActivityForResult(intent, 0);
        }
    }


    /**
     * Listener type that the layout initialisers pass along with each item click.
     */
    public interface ModuleClickListener {
        void onTempModuleitemListnener(ModuleLayoutBean.ModuleItemBean moduleItemBean);
    }

}
