/*
 * Video playback is driven by three flags: mIsPrepared from the player's async prepare callback,
 * mIsPlayCalled from play, and mSurface from the texture callbacks. startIfReady runs whenever any
 * of these changes and starts the player only when all three hold. Every setDataSource first tears
 * down the previous player through initPlayer, so one view owns at most one MediaPlayer. The
 * video-size callback sets a transform matrix that undoes TextureView's stretch and crops the
 * picture to fill the view.
 */
package net.sourceforge.gallarel.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Video of the large-ad screen on a TextureView, cropped to fill the view: CENTER_CROP keeps the
 * middle of the picture, TOP its upper part. setDataSource prepares the video, play starts it
 * once both the video and the view are ready, stop releases the player.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public enum ScaleType {
        CENTER_CROP, TOP
    }

    public interface MediaPlayerListener {
        void onVideoPrepared();

        void onVideoEnd();
    }

    private MediaPlayer mMediaPlayer;
    /**
     * CENTER_CROP is the default until setScaleType is called. The value is read only when a video
     * size arrives, so it must be set before the data source.
     */
    private ScaleType mScaleType = ScaleType.CENTER_CROP;
    private MediaPlayerListener mListener;
    private Surface mSurface;
    /**
     * Set only by the player's onPrepared callback and cleared by stop, so play before preparation
     * finishes just waits.
     */
    private boolean mIsPrepared;
    /**
     * Records that playback was asked for, so a later prepare or surface arrival can start it.
     */
    private boolean mIsPlayCalled;

    public TextureVideoView(Context context) {
        super(context);
        // The view listens to its own surface texture, which is how mSurface gets set and cleared.
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setListener(MediaPlayerListener listener) {
        mListener = listener;
    }

    public void setDataSource(String path) {
        try {
            // initPlayer releases any earlier player before setting the new source. An IOException
            // is only printed, which leaves a fresh player with no source and never prepared.
            initPlayer().setDataSource(path);
            prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setDataSource(AssetFileDescriptor afd) {
        try {
            initPlayer().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        mIsPlayCalled = true;
        startIfReady();
    }

    public void stop() {
        mIsPlayCalled = false;
        mIsPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private MediaPlayer initPlayer() {
        // stop resets both flags and releases the old player, so nothing from a previous video can
        // trigger start.
        stop();
        mMediaPlayer = new MediaPlayer();
        // If the surface is already available it is attached now; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        return mMediaPlayer;
    }

    /**
     * The listeners are registered before prepareAsync so no callback is missed. onPrepared then
     * runs later on the player's callback thread.
     */
    private void prepare() {
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                scaleVideoSize(width, height);
            }
        });
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Marks the player as prepared and tells the listener before trying to start. If
                // play has already been called and a surface exists, playback begins from here.
                mIsPrepared = true;
                if (mListener != null) {
                    mListener.onVideoPrepared();
                }
                startIfReady();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onVideoEnd();
                }
            }
        });
        mMediaPlayer.prepareAsync();
    }

    private void startIfReady() {
        // isPlaying is checked so repeated triggers (play, prepare, surface) never call start
        // twice.
        if (mMediaPlayer != null && mIsPrepared && mIsPlayCalled && mSurface != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /** Scales the stretched picture back to its own aspect ratio, large enough to fill the view. */
    private void scaleVideoSize(int videoWidth, int videoHeight) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // TextureView first stretches the video to the view, so the matrix scales each axis back
        // by video size times a common fill scale. Example: view 1080x1920, video 1920x1080 gives
        // scale max(0.5625, 1.778) = 1.778, sx = 1920*1.778/1080 ≈ 3.16, sy = 1.0. The picture
        // widens about the pivot and the sides are cropped.
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        float sx = videoWidth * scale / viewWidth;
        float sy = videoHeight * scale / viewHeight;
        Matrix matrix = new Matrix();
        // The pivot is horizontally centred. For TOP its y is 0, so growth happens downward and
        // the top of the picture stays visible; otherwise it grows about the vertical centre.
        matrix.setScale(sx, sy, viewWidth / 2, mScaleType == ScaleType.TOP ? 0 : viewHeight / 2);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface wraps the texture and is handed to any existing player. Then playback is
        // retried, since the surface may have been the last missing condition.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        startIfReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is released before the surface goes away. Returning true lets the TextureView
        // release the SurfaceTexture itself.
        stop();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
