// Stand-in for HeartLayout's HeartView (library piece not in the tree): the image a HeartLayout floats, either
// a heart filled with a colour inside its border or a given drawable.
package tyrantgit.wutianlong;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

public class HeartView extends ImageView {

    public HeartView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setColorAndDrawables(color, R.drawable.heart, R.drawable.heart_border);
    }

    /** drawable filled with color, endDrawable (its border) drawn over it. */
    public void setColorAndDrawables(int color, int drawable, int endDrawable) {
        Drawable heart = getContext().getDrawable(drawable).mutate();
        heart.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setImageDrawable(new LayerDrawable(new Drawable[]{heart, getContext().getDrawable(endDrawable)}));
    }

    public void setImageId(int id) {
        setImageResource(id);
    }
}
