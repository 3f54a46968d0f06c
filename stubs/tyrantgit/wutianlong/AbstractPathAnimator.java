// Stand-in for HeartLayout's AbstractPathAnimator (library piece not in the tree): the layout's float settings
// and a random rising curve for each view it floats.
package tyrantgit.wutianlong;

import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

public abstract class AbstractPathAnimator {

    private final Random mRandom = new Random();
    protected final Config mConfig;

    public AbstractPathAnimator(Config config) {
        mConfig = config;
    }

    /** A curve for a view's top-left corner from near the bottom of parent upwards, swaying sideways. */
    public Path createPath(View parent) {
        float startX = mConfig.initX;
        float startY = parent.getHeight() - mConfig.initY - mConfig.heartHeight;
        float endY = startY - mConfig.animLength - mRandom.nextInt(mConfig.animLengthRand + 1);
        float endX = startX + mRandom.nextInt(2 * mConfig.xRand + 1) - mConfig.xRand;
        float dy = startY - endY;
        Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(startX + mRandom.nextInt(2 * mConfig.xPointFactor + 1) - mConfig.xPointFactor, startY - dy / 3,
                endX + mRandom.nextInt(2 * mConfig.xPointFactor + 1) - mConfig.xPointFactor, startY - dy * 2 / 3,
                endX, endY);
        return path;
    }

    /** Adds child to parent, floats it along a new path and removes it at the end. */
    public abstract void start(View child, ViewGroup parent);

    public static class Config {
        public int initX;
        public int initY;
        public int xRand;
        public int xPointFactor;
        public int animLength;
        public int animLengthRand;
        public int heartWidth;
        public int heartHeight;
        public int animDuration;

        public static Config fromTypeArray(TypedArray a) {
            float dp = a.getResources().getDisplayMetrics().density;
            Config config = new Config();
            config.initX = (int) a.getDimension(R.styleable.HeartLayout_initX, 30 * dp);
            config.initY = (int) a.getDimension(R.styleable.HeartLayout_initY, 25 * dp);
            config.xRand = (int) a.getDimension(R.styleable.HeartLayout_xRand, 24 * dp);
            config.xPointFactor = (int) a.getDimension(R.styleable.HeartLayout_xPointFactor, 30 * dp);
            config.animLength = (int) a.getDimension(R.styleable.HeartLayout_animLength, 200 * dp);
            config.animLengthRand = (int) a.getDimension(R.styleable.HeartLayout_animLengthRand, 100 * dp);
            config.heartWidth = (int) a.getDimension(R.styleable.HeartLayout_heart_width, 32 * dp);
            config.heartHeight = (int) a.getDimension(R.styleable.HeartLayout_heart_height, 28 * dp);
            config.animDuration = a.getInteger(R.styleable.HeartLayout_anim_duration, 3000);
            return config;
        }
    }
}
