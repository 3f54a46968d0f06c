/*
 * Builds Android views in code for a modular page: a pull-to-refresh scroll container, text and
 * linear containers, grids, gray divider lines, and several numbered module layouts. Most module
 * builders start from the vertical wrapper returned by getModuleImageTile and add children to it.
 * Their height comes from a width-to-height ratio, where a positive module aspectratio replaces
 * the default string passed in. They set fixed view ids so the caller can find the children and
 * fill them. Grid modules go through getGridView, which hands spacing, stretch mode, selector and
 * column count to setGridViewLayoutAtt. Each call returns a new, empty view tree with no data
 * bound to it.
 */
package net.sourceforge.gallarel.modulelayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solviza.smartpay.R;
import com.viewpagerindicator.CirclePageIndicator;

import me.zaldenor.autoscrollviewpager.AutoScrollViewPager;

import net.sourceforge.gallarel.bean.ModuleLayoutBean;
import net.sourceforge.gallarel.tools.AppUtils;
import net.sourceforge.gallarel.view.MyGridView;

import tyrantgit.wutianlong.HeartLayout;

/**
 * layout view 生成类
 */
public class ModuleLayoutProduceFactory {

	/**
	 * Returns a full-size vertical scroll container with LinearLayout params and no vertical
	 * scrollbar, so its parent is expected to be a LinearLayout.
	 */
	public  static PullToRefreshScrollView getPSVView(Context context){
		PullToRefreshScrollView pulltoRefreshScrollView=new PullToRefreshScrollView(context);
		pulltoRefreshScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		pulltoRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
		pulltoRefreshScrollView.setVerticalScrollBarEnabled(false);
		return pulltoRefreshScrollView;
	}

	public static TextView getTextView(Context context,ViewGroup.LayoutParams layoutParam,String text,int gravity,int textsize,String textcolor){
		TextView textView=new TextView(context);
		textView.setLayoutParams(layoutParam);
		textView.setGravity(gravity);
		textView.setTextSize(textsize);
		textView.setText(text);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
		// color without the leading '#', so textcolor must be a valid color string.
		textView.setTextColor(Color.parseColor(textcolor));
		return textView;
	}


	public static LinearLayout getLinearlayout(Context context,ViewGroup.LayoutParams layoutParam,int orientation){
		LinearLayout linearlayout=new LinearLayout(context);
		linearlayout.setLayoutParams(layoutParam);
		linearlayout.setOrientation(orientation);
		return linearlayout;
	}


	/**
	 * Creates a MyGridView that fills its LinearLayout parent, then applies the grid attributes
	 * through setGridViewLayoutAtt.
	 */
	public static GridView getGridView(Context context,boolean isTopMargin,int verticalSpacing,int horizontalSpacing,int stretchMode
			,int selectResId,int numCloumns){
		MyGridView gridview = new MyGridView(context);
		LinearLayout.LayoutParams layoutParams_gridview=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		if(isTopMargin){
			// The optional top margin is 10dp converted to pixels for the current screen density.
			layoutParams_gridview.setMargins(0, AppUtils.dip2px(context, 10), 0, 0);
		}
		gridview.setLayoutParams(layoutParams_gridview);
		setGridViewLayoutAtt(gridview,verticalSpacing,horizontalSpacing,stretchMode,selectResId,numCloumns);
		return gridview;
	}

	/**
	 * 设置GridView Layout布局相关属性
	 * @param gridview
	 * @param verticalSpacing 垂直间距
	 * @param horizontalSpacing 水平间距
	 * @param stretchMode 设置拉伸模式
	 * @param selectResId 设置选择器模式
	 * @param numCloumns 设置列树
	 */

	public static void setGridViewLayoutAtt(GridView gridview,int verticalSpacing,int horizontalSpacing,int stretchMode
			,int selectResId,int numCloumns){
		// A value of -1 means keep the grid's default spacing, so callers pass -1 to leave either
		// spacing unchanged.
		if(verticalSpacing!=-1){
			gridview.setVerticalSpacing(verticalSpacing);
		}
		if(horizontalSpacing!=-1){
			gridview.setHorizontalSpacing(horizontalSpacing);
		}
		gridview.setStretchMode(stretchMode);
		// setSelector takes a drawable resource id here, and callers in this class pass
		// R.color.transparent to turn off the visible press highlight.
		gridview.setSelector(selectResId);
		gridview.setNumColumns(numCloumns);
	}

	/**
	 * height is in pixels, and the line spans the full width of a LinearLayout parent.
	 */
	public static View getHorizontalGrayLine(Context context,int height){
		View view= new View(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
		view.setBackgroundColor(Color.parseColor("#F0F0F0"));
		return view;
	}




	/**
	 * Returns the empty vertical, full-width, wrap-content container that modules 1001, 1034, 1024
	 * and 1026 use as their outer view.
	 */
	public static LinearLayout getModuleImageTile(Context context,ModuleLayoutBean moduleLayoutBean){
		LinearLayout linearlayout=new LinearLayout(context);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		return linearlayout;
	}


	/**
	 *  item 1001布局文件生产
	 * @param context
	 * @param moduleLayoutBean
	 * @param widthRatio
	 * @param isAutoLoopViewPage
	 * @return
	 */
	public static   View getModuleLayout1001(final Context context, final ModuleLayoutBean moduleLayoutBean
	, String widthRatio, final boolean isAutoLoopViewPage){
		LinearLayout linearlayout=getModuleImageTile(context, moduleLayoutBean);
		// Any widthRatio that cannot be parsed throws NumberFormatException here, because this
		// line is outside the try block.
		double cWidth= Double.valueOf(widthRatio);
		// A valid positive aspectratio on the module replaces widthRatio; an unparsable one is
		// caught and logged, and widthRatio is kept.
		try{
			if(!TextUtils.isEmpty(moduleLayoutBean.aspectratio)&&Double.valueOf(moduleLayoutBean.aspectratio)>0){
				cWidth= Double.valueOf(moduleLayoutBean.aspectratio);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		// The flipper is a fixed 1044 px wide, and its height follows the ratio: a ratio of 2.0
		// gives 1044 / 2.0 = 522 px, and a ratio of 0 gives Infinity, which the cast turns into
		// Integer.MAX_VALUE.
		int cHeight= (int) (1044/cWidth);
		// Inflating with a null root drops the layout's own root params, which is why LinearLayout
		// params are set on the view right after.
		View viewAdfFlipper= LayoutInflater.from(context).inflate(R.layout.adfviewflipper, null);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(1044,
				(int)cHeight);
		// Only the left and top margins use page_spacing; the right and bottom margins are zero.
		layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.page_spacing)
				,context.getResources().getDimensionPixelSize(R.dimen.page_spacing), 0, 0);
		viewAdfFlipper.setLayoutParams(layoutParams);
		linearlayout.addView(viewAdfFlipper);
		return linearlayout;
	}




	/**
	 * item 1034布局 生成
	 * @param context
	 * @param moduleLayoutBean
	 * @return
	 */

	public static View	getModuleLayout1034(final Context context, final ModuleLayoutBean moduleLayoutBean){
		LinearLayout ll=getModuleImageTile(context, moduleLayoutBean);
		int numColumn=0;
		// A column count of zero or less falls back to three columns.
		if(moduleLayoutBean.column>0){
			numColumn=moduleLayoutBean.column;
		}
		else {
			numColumn=3;
		}
		// Both spacings come from page_spacing, and the same value is used as left and right
		// padding below, so the edge gaps match the gaps between cells.
		GridView gridview = getGridView(context, false, context.getResources().getDimensionPixelSize(R.dimen.page_spacing)
				, context.getResources().getDimensionPixelSize(R.dimen.page_spacing), GridView.STRETCH_COLUMN_WIDTH, R.color.transparent,numColumn);
		gridview.setPadding(context.getResources().getDimensionPixelSize(R.dimen.page_spacing), 0
				, context.getResources().getDimensionPixelSize(R.dimen.page_spacing), 0);
		// This grid gets the id gv1002, not a 1034 id, so code that looks it up by id must use
		// gv1002.
		gridview.setId(R.id.gv1002);
		ll.addView(gridview);
		return ll;
	}

	/**
	 * item 1024布局 生成
	 * @param context
	 * @param moduleLayoutBean
	 * @return
	 */

	public static View	getModuleLayout1024(final Context context, final ModuleLayoutBean moduleLayoutBean){
		LinearLayout ll=getModuleImageTile(context, moduleLayoutBean);
		GridView gridview = getGridView(context, false, context.getResources().getDimensionPixelSize(R.dimen.page_spacing)
				, context.getResources().getDimensionPixelSize(R.dimen.page_spacing), GridView.STRETCH_COLUMN_WIDTH, R.color.transparent, 3);
		// Matches module 1034, except that the column count is always 3 and the id is gv1024.
		gridview.setId(R.id.gv1024);
		gridview.setPadding(context.getResources().getDimensionPixelSize(R.dimen.page_spacing), 0
				, context.getResources().getDimensionPixelSize(R.dimen.page_spacing), 0);
		ll.addView(gridview);
		return ll;
	}


	public static View getModuleLayout1030(final Context context, final ModuleLayoutBean moduleLayoutBean){

		// This module returns a right-aligned RelativeLayout on its own, with no
		// getModuleImageTile wrapper, so its parent has to be a RelativeLayout for the
		// ALIGN_PARENT_RIGHT rule to work.
		RelativeLayout relativeLayout_gethongbao=new RelativeLayout(context);
		relativeLayout_gethongbao.setId(R.id.layout1030_rl_redBao);
		RelativeLayout.LayoutParams layoutParams_gethongbao=new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.item_1030_heartlayout_width),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_gethongbao.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout_gethongbao.setLayoutParams(layoutParams_gethongbao);

		//设置心跳布局
		HeartLayout heartlayout=new HeartLayout(context);
		// The heart layout has the same width as its container and no position rules, so it sits
		// at the container's top-left corner and fills its width.
		heartlayout.setId(R.id.layout1030_rl_heartLayout);
		RelativeLayout.LayoutParams layoutParams_heartlayout=new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.item_1030_heartlayout_width),
				context.getResources().getDimensionPixelOffset(R.dimen.item_1030_heartlayout_height));
		heartlayout.setLayoutParams(layoutParams_heartlayout);
		relativeLayout_gethongbao.addView(heartlayout);

		//索取红包
		SimpleDraweeView sdv_redbao = new SimpleDraweeView(context);
		sdv_redbao.setId(R.id.layout1030_rl_sdv_redBao);
		RelativeLayout.LayoutParams layoutParams_sdv_redbao=new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.item_1030_sdv_readBao_width),
				context.getResources().getDimensionPixelOffset(R.dimen.item_1030_sdv_readBao_height));
		layoutParams_sdv_redbao.setMargins(0,context.getResources().getDimensionPixelOffset(R.dimen.item_1030_sdv_readBao_margainTop),0,0);
		layoutParams_sdv_redbao.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sdv_redbao.setLayoutParams(layoutParams_sdv_redbao);
		// The image is added after the heart layout, so RelativeLayout draws it on top where the
		// two overlap.
		relativeLayout_gethongbao.addView(sdv_redbao);
		return relativeLayout_gethongbao;
	}

	/**
	 *
	 * @param context
	 * @param moduleLayoutBean 生成系统标题view
	 * @return
	 */
	public static View getModuleLayout1035(final Context context, final ModuleLayoutBean moduleLayoutBean){
		// Returns only a title ImageView, sized from the two layout1035 dimens with RelativeLayout
		// params.
		ImageView iv_title = new ImageView(context);
		iv_title.setId(R.id.layout1035_ivtitle);
		RelativeLayout.LayoutParams layoutParams_iv_title=new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.item_layout1035_ivwidth),
				context.getResources().getDimensionPixelSize(R.dimen.item_layout1035_ivheight));
		iv_title.setLayoutParams(layoutParams_iv_title);
		return iv_title;
	}


	/**
	 * item 1026工厂
	 * @param context
	 * @param moduleLayoutBean
	 * @param widthRatio
	 * @param isMargin
	 * @return
	 */
	public static  View getModuleLayout1026(final Context context, final ModuleLayoutBean moduleLayoutBean
			, String widthRatio,boolean isMargin){
		LinearLayout linearlayout=getModuleImageTile(context, moduleLayoutBean);
		// Parses the ratio the same way as module 1001: widthRatio must be a number, and a
		// positive aspectratio replaces it.
		double cWidth= Double.valueOf(widthRatio);
		try{
			if(!TextUtils.isEmpty(moduleLayoutBean.aspectratio)&&Double.valueOf(moduleLayoutBean.aspectratio)>0){
				cWidth= Double.valueOf(moduleLayoutBean.aspectratio);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		RelativeLayout parent=new RelativeLayout(context);
		// The banner height is the display width divided by the ratio; for example, a display 1080
		// px wide with a ratio of 2.5 gives a height of 432 px.
		LinearLayout.LayoutParams parentlayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(AppUtils.getWithDisplay(context)/cWidth));
		parent.setLayoutParams(parentlayoutParams);

		AutoScrollViewPager autoScrollViewPager=new AutoScrollViewPager(context);
		autoScrollViewPager.setId(R.id.autoScrollViewPager);
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// When isMargin is set, the pager is inset by 10dp on the left and at the bottom, but the
		// right and top margins stay zero.
		if(isMargin){
			layoutParams.setMargins(AppUtils.dip2px(context,10),0,0,AppUtils.dip2px(context,10));
		}
		autoScrollViewPager.setLayoutParams(layoutParams);
		CirclePageIndicator circlePageIndicator=new CirclePageIndicator(context);
		circlePageIndicator.setId(R.id.circlePageIndicator);
		RelativeLayout.LayoutParams circlePageIndicateLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only a list of exactly one item hides the indicator. An empty list keeps it at normal
		// size, and a null list throws NullPointerException.
		if(moduleLayoutBean.list.size()==1){
			// 只有一页时隐藏指示器
			circlePageIndicateLayoutParams=new RelativeLayout.LayoutParams(0,0);
		}
		circlePageIndicateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  
		circlePageIndicator.setLayoutParams(circlePageIndicateLayoutParams);
		// The 10dp padding above and below the indicator dots keeps them off the bottom edge of
		// the banner.
		circlePageIndicator.setPadding(0, AppUtils.dip2px(context, 10), 0, AppUtils.dip2px(context,10));  

		// The indicator is added after the pager, so it is drawn over the bottom of the pager.
		parent.addView(autoScrollViewPager);
		parent.addView(circlePageIndicator);
		linearlayout.addView(parent);
		return linearlayout;
	}

}
