// Stand-in for HeartLayout's PathAnimator (library piece not in the tree): floats a view up a random curve,
// growing in and fading out, with a view Animation (so HeartLayout.clearAnimation stops it).
package tyrantgit.wutianlong;

import android.graphics.Matrix;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class PathAnimator extends AbstractPathAnimator {

    public PathAnimator(Config config) {
        super(config);
    }

    @Override
    public void start(final View child, final ViewGroup parent) {
        parent.addView(child, new ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));
        final PathMeasure pathMeasure = new PathMeasure(createPath(parent), false);
        Animation animation = new Animation() {
            private final float[] pos = new float[2];

            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                pathMeasure.getPosTan(pathMeasure.getLength() * t, pos, null);
                float scale = Math.min(1f, t * 5);
                Matrix matrix = transformation.getMatrix();
                matrix.setScale(scale, scale, mConfig.heartWidth / 2f, mConfig.heartHeight / 2f);
                matrix.postTranslate(pos[0], pos[1]);
                transformation.setAlpha(1f - t);
            }
        };
        animation.setDuration(mConfig.animDuration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(child);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        child.startAnimation(animation);
    }
}
