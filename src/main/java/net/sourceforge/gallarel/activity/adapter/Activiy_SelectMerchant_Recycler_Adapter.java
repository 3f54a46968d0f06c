/*
 * Binds recommended-goods cells that show a price and an image loaded from the server with Fresco.
 * Each image is set to a third of the width value from AppUtils.getWithDisplay, so three cells
 * fill that width. The image address is Urls.Host joined to the item's relative image path, logged
 * and then handed to a new Fresco controller for each bind.
 */
package net.sourceforge.gallarel.activity.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lidroid.xutils.util.LogUtils;
import com.solviza.smartpay.R;

import java.util.List;

import net.sourceforge.gallarel.bean.RecomendGoodsBean;
import net.sourceforge.gallarel.httputils.Urls;
import net.sourceforge.gallarel.tools.AppUtils;

public class Activiy_SelectMerchant_Recycler_Adapter extends BaseQuickAdapter<RecomendGoodsBean.RecommendGoodsBean, BaseViewHolder> {
    /**
     * The three constructors only pass their arguments to BaseQuickAdapter; the variant without a
     * layout id leaves the layout choice to the base class.
     */
    public Activiy_SelectMerchant_Recycler_Adapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public Activiy_SelectMerchant_Recycler_Adapter(@Nullable List data) {
        super(data);
    }

    public Activiy_SelectMerchant_Recycler_Adapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecomendGoodsBean.RecommendGoodsBean item) {
        final SimpleDraweeView iv_goodsImage = (SimpleDraweeView) helper.getView(R.id.iv_goodsImage);
        TextView tv_price = (TextView) helper.getView(R.id.tv_price);


        tv_price.setText("￥" + item.price + "元");

        // Width is divided as float and then truncated, e.g. 1081 gives 360.33 and a width of 360
        // pixels.
        float v = (float) AppUtils.getWithDisplay(mContext) / 3;
        ViewGroup.LayoutParams layoutParams = iv_goodsImage.getLayoutParams();
        // Only the width is changed; the height stays as the layout defines it.
        layoutParams.width = (int) v;
        iv_goodsImage.setLayoutParams(layoutParams);


        // Plain string concatenation, so getImageurl must be a path relative to Urls.Host, e.g.
        // Host plus "img/a.png".
        String loadUrl = Urls.Host + item.getImageurl();
        LogUtils.i("loadUrl:" + loadUrl);
        // A new controller is built on every bind and replaces the view's previous one, so a
        // recycled cell loads the current item's image.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(false)
                .setUri(Uri.parse(loadUrl))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    // Failures are passed to the base listener and nothing else, so a failed load
                    // leaves the view with whatever placeholder Fresco shows.
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                    }

                    // Nothing is done once the image is set; sizing is handled by the fixed width
                    // above.
                    @Override
                    public void onFinalImageSet(String id, @Nullable final ImageInfo imageInfo, @Nullable Animatable animatable) {
                    }
                })
                .build();
        iv_goodsImage.setController(mDraweeController);
    }
}
