/*
 * Holds playback timing for one animatable drawable: how long it should play and when it last
 * started and stopped.
 */
package net.sourceforge.gallarel.bean;

import android.graphics.drawable.Animatable;

import java.io.Serializable;

public class GifPlayControlBean implements Serializable{
	public Animatable animatable;//GifDrawable的父类
	public long duration ;//gif热点持续时间
	public long lastStartPlayTime;//最后一次开始播放时间
	public long lastEndPlayTime ;//最后一次停止播放时间
}
