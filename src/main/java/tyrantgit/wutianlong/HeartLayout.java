package tyrantgit.wutianlong;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class HeartLayout extends RelativeLayout{

    private AbstractPathAnimator mAnimator;

	public HeartLayout(Context context) {
		super(context);
		init(null, 0);
	}

	public HeartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public HeartLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	/**
	 * The one-argument constructor passes null attrs, so the values come only from the theme.
	 */
	private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.HeartLayout, defStyle, 0);
        // The config must be read before recycle, because the TypedArray cannot be used after
        // that.
        mAnimator = new PathAnimator(AbstractPathAnimator.Config.fromTypeArray(a));
        a.recycle();
	}

    public AbstractPathAnimator getAnimator() {
        return mAnimator;
    }

    public void setAnimator(AbstractPathAnimator animator) {
        // This also removes every child, so hearts still on screen are dropped before the new
        // animator takes over.
        this.clearAnimation();
        this.mAnimator = animator;
    }

    @Override
    public void clearAnimation() {
        // Besides stopping each child's animation, this override detaches all children.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.clearAnimation();
        }
        removeAllViews();
    }

    /**
     * add heart with default drawable and animate it
     * @param color heart color
     */
	public void addHeart(int color){
        HeartView heart = new HeartView(getContext());
        heart.setColor(color);
        mAnimator.start(heart,this);
	}

    /**
     * add heart with the given drawables and animate it
     *
     * @param color       heart color
     * @param drawable    heart drawable
     * @param endDrawable heart end drawable
     */
    public void addHeart(int color, int drawable,int endDrawable) {
		HeartView heart = new HeartView(getContext());
        heart.setColorAndDrawables(color,drawable,endDrawable);
        mAnimator.start(heart,this);
	}

    /**
     * animate an image
     * @param id image resource id
     */
    public void showImage(int id){
        HeartView heartView = new HeartView(getContext());
        heartView.setImageId(id);
        mAnimator.start(heartView, this);
    }

}
