/*
 * Builds a horizontally scrolling strip of menu tabs with an underline cursor that slides to the
 * selected tab. initColumn is the entry point: it sizes tabs from the screen width, then calls
 * initSet and setMenus to inflate one TextView per menu entry, and finally stores the listener.
 * Tab clicks and slidingAround both go through setCurrentPos, which animates the cursor, swaps the
 * two tabs' text colours through posViewIdMap and updates CURRENT_POS. slidingAround also scrolls
 * the strip, and it uses lastIndex to tell whether the index moved forward or backward.
 */
package com.jalrirex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.model.Block;
import com.ocean.util.LogUtils;
import com.ocean.util.ObjTool;
import com.ocean.util.PhoneUtil;
import com.zgtv.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * 效仿iphone顶部TAB滑动选择效果
 */
public class ColumnItemViewChannelCatMenus extends FrameLayout {

	/**
	 * 记录各item position值对应的视图ID
	 */
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, Integer> posViewIdMap = new HashMap<Integer, Integer>();
	/**
	 * Tab width in pixels. initColumn replaces it with a share of the screen width, and the cursor
	 * offsets and scroll targets are all multiples of it.
	 */
	int ITEM_WIDTH = 150;
	int ITEM_HIGHT = 80;
	int TEXT_SIZE = 18;
	public ImageView cursor = null;
	/** 原始位置 */
	private int originalIndex = 0;
	private Context mContext = null;
	private Animation animation = null;
	public HorizontalScrollView horizontalScrollView = null;
	/**
	 * Index last passed to slidingAround. Comparing it with the new index tells forward from
	 * backward, and initCursor offsets the cursor by it.
	 */
	private int lastIndex = 0;
	private List<Block.MenusEntity> menuList = null;
	
	public LinearLayout container;

	public ColumnItemViewChannelCatMenus(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColumnItemViewChannelCatMenus(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.column_item_view, this);
		container = (LinearLayout) this.findViewById(R.id.container);
		cursor = (ImageView) this.findViewById(R.id.ivCursor);
		horizontalScrollView = (HorizontalScrollView) this
				.findViewById(R.id.horizontalScrollView);
	}

	public ColumnItemViewChannelCatMenus(Context context) {
		this(context, null);
	}

	OnItemSelectedListener onItemSelectedListener;

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	/**
	 * 初始化水平方向滚动条
	 * 
	 * @param tagNum
	 */
	public void initCursor(int tagNum) {
		Matrix matrix = new Matrix();
		// The offset is half of ITEM_WIDTH times lastIndex, with integer division: with 270-pixel
		// tabs and lastIndex 1, the cursor image shifts 135 pixels.
		matrix.setTranslate((ITEM_WIDTH * lastIndex )/2, 0);// 平移到目标位置
		cursor.setImageMatrix(matrix); // 设置图片偏移量
	}

	/**
	 * 栏目基础布局配置
	 * 
	 * @param itemWidth
	 * @param itemHight
	 */
	public void initSet(int itemWidth, int itemHight) {
		ITEM_WIDTH = itemWidth;
		// Overwrites the raw height that initColumn stored, so setMenus sizes each tab with the
		// converted pixel value.
		ITEM_HIGHT = PhoneUtil.dip2px(mContext, itemHight);
		// Computed from the unconverted height with integer arithmetic: 48 gives 48*9/16 = 27.
		TEXT_SIZE = itemHight*9/16;
	}

	/**
	 * 设置栏目属性
	 * 
	 * @param menuList
	 *            栏目列表
	 */
	@SuppressWarnings("static-access")
	public void setMenus(List<Block.MenusEntity> menuList) {
		this.menuList = menuList;
		// Every tab added below shares this one LayoutParams, sized ITEM_WIDTH by ITEM_HIGHT, so
		// initSet has to run before this method.
		lp = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HIGHT);
		for (int i = 0; i < menuList.size(); i++) {
			View mPaneView = LayoutInflater.from(mContext).inflate(
					R.layout.column_view, null);
			TextView tv = (TextView) mPaneView.findViewById(R.id.content);
			tv.setText(menuList.get(i).getName());
			tv.setGravity(Gravity.CENTER);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setSingleLine(true);
			// Ids start at 1000, so tab 0 gets id 1000. posViewIdMap keeps the link from position
			// to id, which setCurrentPos resolves with findViewById.
			int tvId = i + 1000;
			posViewIdMap.put(i, tvId);
			tv.setId(tvId);
			// The tag carries the position and the menu entry, so the shared click handler can
			// recover both from the clicked view alone.
			tv.setTag(new LiveStructWraper(i, tvId, menuList.get(i)));
			tv.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 协助完成栏目切换动画
					LiveStructWraper csw = (LiveStructWraper) v.getTag();
					// Clicking the tab that is already selected does nothing. Otherwise the
					// selection changes first, so the CURRENT_POS handed to the listener is
					// already the new one. The listener field is read at click time, which is why
					// initColumn can assign it after this loop.
					if (csw.getPos() != CURRENT_POS) {
						setCurrentPos(csw.getPos());
						onItemSelectedListener.onItemSelected(v, csw.getCs(),CURRENT_POS);
					}
				}
			});
			// The tab at CURRENT_POS starts out selected, so rebuilding the tabs keeps the earlier
			// selection highlighted.
			if (i == CURRENT_POS) {
				setSelectViewStyle(tv, true);
			} else {
				setSelectViewStyle(tv, false);
			}

			container.addView(mPaneView, lp);
		}
		initCursor(menuList.size());
	}

	/**
	 * 根据栏目是否选择设置栏目样式,颜色,背景图
	 * 
	 * @param tv
	 * @param selected
	 */
	@SuppressLint("ResourceAsColor")
	private void setSelectViewStyle(TextView tv, boolean selected) {
		if (selected) {
			tv.setBackgroundResource(R.drawable.column_item_color);//设置背景
			tv.setTextColor(Color.rgb(226, 44, 30));//全局栏目选中后的文字颜色
		} else {
			tv.setBackgroundResource(R.drawable.column_item_color);//设置默认背景
			tv.setTextColor(Color.rgb(63,63,63));//全局栏目文字的默认颜色
		}
	}

	/**
	 * 记录当前position
	 */
	int CURRENT_POS = 0;

	/**
	 * 设置当前pos,切换至此时会产生动画
	 * 
	 * @param currentPos
	 */
	public void setCurrentPos(int currentPos) {
		if (currentPos != CURRENT_POS) {
			// The cursor slides from the old tab's left edge to the new tab's: going from tab 1 to
			// tab 3 with 270-pixel tabs animates from 270 to 810 over 300 ms. Fill-after leaves
			// the cursor at the end position.
			animation = new TranslateAnimation(ITEM_WIDTH * CURRENT_POS,
					ITEM_WIDTH * currentPos, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
			originalIndex = currentPos;
			// Both CURRENT_POS and currentPos need ids in posViewIdMap, so both must lie within
			// the list given to setMenus. The old tab is looked up before CURRENT_POS is
			// overwritten.
			TextView old = (TextView) container.findViewById(posViewIdMap
					.get(CURRENT_POS));
			setSelectViewStyle(old,false);
			TextView currentTV = ((TextView) container.findViewById(posViewIdMap
					.get(currentPos)));
			setSelectViewStyle(currentTV,true);
			CURRENT_POS = currentPos;
		}
	}
	

	/**
	 * 滑动协助完成栏目切换时回调
	 */
	public interface OnItemSelectedListener {
		/**
		 * 通知栏目切换成功
		 * 
		 * @param view
		 *            当前点选中的栏目
		 * @param cs
		 *            当前栏目数据
		 * @param position
		 *            栏目位置
		 */
		public void onItemSelected(View view, Block.MenusEntity cs, int position);
	}

	/**
	 * 协助完成栏目滑动切换
	 * 
	 * @param index
	 */
	public void slidingAround(int index) {
		// Unless ObjTool.isNotNull accepts menuList, nothing scrolls and the selection stays
		// unchanged.
		if (ObjTool.isNotNull(menuList)) {
			LogUtils.e(lastIndex + ":" + index + ":" + menuList.size());
			// Moving forward to a tab past index 2 scrolls the strip so the tab at originalIndex -
			// 1 sits at the left edge. With 270 px tabs and originalIndex 3, it scrolls to 540.
			// The cursor animation starts from the selected tab, CURRENT_POS, not originalIndex.
			if (index > 2 && index < menuList.size() && lastIndex < index) {
				horizontalScrollView.smoothScrollTo(
						(originalIndex - 1) * ITEM_WIDTH, 0);
				originalIndex++;
			} else if (originalIndex > 0 && index < menuList.size() - 1
					&& lastIndex > index) {
				// On a backward move that does not land on the last tab, originalIndex is
				// decremented first and the strip scrolls two tabs left of it. With originalIndex
				// 4 and 270-pixel tabs, it becomes 3 and the strip scrolls to 270.
				originalIndex--;
				horizontalScrollView.smoothScrollTo(
						(originalIndex - 2) * ITEM_WIDTH, 0);
			}
			// When index differs from CURRENT_POS, setCurrentPos sets originalIndex to index. The
			// adjustment above then only shapes this call's scroll target.
			setCurrentPos(index);
			lastIndex = index;
		}else{
			LogUtils.e("传入的栏目信息为空");
		}
	}

	/**
	 * 初始化数据
	 * 
	 * @param menuList
	 *            栏目
	 * @param hight
	 *            栏目高度
	 * @param lister
	 *            栏目切换回调
	 */
	public void initColumn(List<Block.MenusEntity> menuList, int hight, OnItemSelectedListener lister) {
		if (ObjTool.isNotNull(menuList)) {
			this.menuList=menuList;
			ITEM_HIGHT = hight;
			
			int columnWidth=0;
			// With one to three entries, the full screen width is split evenly among them. Four or
			// more entries get a quarter of the width each and the strip scrolls: a 1080-pixel
			// screen with six entries gives 270-pixel tabs.
			if (menuList.size() == 1) {
				columnWidth =  PhoneUtil.getDMWidth(mContext);
			}else if (menuList.size() == 2) {
				columnWidth =  PhoneUtil.getDMWidth(mContext)/2;
			}else if (menuList.size() == 3) {
				columnWidth =  PhoneUtil.getDMWidth(mContext)/3;
			}else {
				columnWidth =  PhoneUtil.getDMWidth(mContext)/4;
			}
			
			if (cursor != null) {
				cursor.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, 3));// 底部光标高度
			}
			initSet(columnWidth, hight);
			setMenus(menuList);

			setOnItemSelectedListener(lister);
			// In a new view, lastIndex and CURRENT_POS are both 0, so this call makes no change.
			setCurrentPos(lastIndex);
		}else{
			LogUtils.e("传入的栏目信息为空");
		}
	}

	/***************************************************************************************
	 * -----------------------------------内部类-----------------------------------
	 ******************************************************************************************/
	LinearLayout.LayoutParams lp;

	/**
	 * 栏目视图信息封装
	 */
	private class LiveStructWraper {

		/**
		 * pos is the tab's index in menuList, and viewID is the id set on its TextView, which is
		 * that index plus 1000.
		 */
		private int pos, viewID;
		private Block.MenusEntity cs;

		public int getViewID() {
			return viewID;
		}

		public void setViewID(int viewID) {
			this.viewID = viewID;
		}

		public int getPos() {
			return pos;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}

		public Block.MenusEntity getCs() {
			return cs;
		}

		public void setCs(Block.MenusEntity cs) {
			this.cs = cs;
		}

		public LiveStructWraper(int pos, int viewID, Block.MenusEntity cs) {
			this.pos = pos;
			this.viewID = viewID;
			this.cs = cs;
		}
	}

}
