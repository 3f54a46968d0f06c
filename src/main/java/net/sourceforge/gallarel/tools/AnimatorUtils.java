/*
 * Static helpers that animate a view's layout size or its rotation. The two ValueAnimator methods
 * follow the same steps: choose the direction, write each frame's int into the view's layout
 * params, request a layout, then start. They differ only in which dimension they change and in how
 * long they run.
 */
package net.sourceforge.gallarel.tools;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimatorUtils {
	/**
	 * Animates the layout width over 500 ms. With expand false the same two values run backwards,
	 * so (100, 300, false) shrinks the view from 300 to 100.
	 */
	public static void animator_menu(final View view, int startHeight, int endHeight, boolean expand , Animator.AnimatorListener animatorListener) {  
		ValueAnimator animator = null;
		if(expand){
			animator = ValueAnimator.ofInt(startHeight, endHeight);  
		}else{
			animator = ValueAnimator.ofInt(endHeight, startHeight);
		}
        
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
            @Override  
            public void onAnimationUpdate(ValueAnimator valueAnimator) {  
                // 得到当前的值
                Integer val = (Integer) valueAnimator.getAnimatedValue();  
                // 赋值给控件  
                view.getLayoutParams().width = val;  
                // Setting the params field alone does not resize the view; requestLayout makes the
                // new size apply on the next layout pass.
                view.requestLayout();  
            }  
        });  
        animator.setDuration(500);  
		// The listener is optional; passing null just skips start and end callbacks.
		if(animatorListener!=null){
			animator.addListener(animatorListener);
		}
        animator.start();  
    }  

	/**
	 * Works like animator_menu but drives the height instead of the width, and runs for 200 ms.
	 */
	public static void animator(final View view, int startHeight, int endHeight, boolean expand , Animator.AnimatorListener animatorListener) {  
		ValueAnimator animator = null;
		if(expand){
			animator = ValueAnimator.ofInt(startHeight, endHeight);  
		}else{
			animator = ValueAnimator.ofInt(endHeight, startHeight);
		}
        
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
            @Override  
            public void onAnimationUpdate(ValueAnimator valueAnimator) {  
                // 得到当前的值
                Integer val = (Integer) valueAnimator.getAnimatedValue();  
                // 赋值给控件  
                view.getLayoutParams().height = val;  
                view.requestLayout();  
            }  
        });  
        animator.setDuration(200);  
		if(animatorListener!=null){
			animator.addListener(animatorListener);
		}
        animator.start();  
    }  
	
	 /**
	  * Spins the view from 'from' to 'to' degrees around its own centre (pivot at 0.5 of its width
	  * and height). It turns once, at constant speed, in 200 ms.
	  */
	 public static void rotateAnimation(View v,int from,int to) { 
		 RotateAnimation rotateAnimation = new RotateAnimation(from,to, 
            RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
             RotateAnimation.RELATIVE_TO_SELF, 0.5f); 
     rotateAnimation.setInterpolator(new LinearInterpolator());//线性插补器，旋转过程均匀 

     rotateAnimation.setDuration(200);//旋转时间 

     rotateAnimation.setRepeatCount(0);//旋转次数 

     rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态 

     v.startAnimation(rotateAnimation); 
 } 
}
