/*
 * Shows shop slides in a ViewPager that appears endless, with a page counter, a title and a timer
 * that advances the slides. initData installs the adapter and starts a single-thread scheduler.
 * The scheduler's task posts to a Handler, which moves the pager to currentPos + 1. The touch
 * listener and onPageScrollStateChanged set two volatile flags that make the task skip its tick
 * during a drag or a settling scroll. Detaching shuts the scheduler down; attaching again rebuilds
 * everything through initData. onPageSelected maps the pager position back to a slide for the
 * counter and the title.
 */
package com.jalrirex.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.model.ShopDetailStruct;
import com.ocean.util.ObjTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ShopHeaderView extends RelativeLayout implements
		ViewPager.OnPageChangeListener {
	private TextView tvTitle, tvCurrPage, tvTotal;
	private ViewPager vpTop;
	/**
	 * One-based slide number shown in the counter, derived from the pager position.
	 */
	private int mCurrentItem = 1;
	/**
	 * Declared volatile because the scheduler thread reads this flag and isScroll while the UI
	 * thread writes them.
	 */
	private volatile boolean isMoving = false;// 记录是否滑动
	private volatile boolean isScroll = false;
	private ScheduledExecutorService mSchedule;
	private Handler handler;
	/**
	 * Raw pager position, far above the slide count. The handler advances from it.
	 */
	private int currentPos;
	private ArrayList<ImageView> imgViews;
	private ShopPagerAdapter mAdapter;

	private List<ShopDetailStruct.SlideEntity> slides;

	public ShopHeaderView(Context context) {
		this(context, null);
	}

	public ShopHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShopHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		LayoutInflater.from(context).inflate(R.layout.view_shopdeatil_header,
				this);

		vpTop = (ViewPager) this.findViewById(R.id.viewpager);
		tvCurrPage = (TextView) this.findViewById(R.id.tv_current);
		tvTotal = (TextView) this.findViewById(R.id.tv_total);
		tvTitle = (TextView) this.findViewById(R.id.tv_title);

		vpTop.addOnPageChangeListener(this);

		// 调整滑动速度
		new SmoothScroller(getContext()).bindViewPager(vpTop);
		// 切换到当前页
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The Handler is bound to the looper of the constructing thread, so the page
				// change runs there rather than on the scheduler thread. The position is
				// incremented before the move, so each tick scrolls smoothly to the next page.
				vpTop.setCurrentItem(++currentPos, true);
			}
		};
		vpTop.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					isMoving = true;
					break;
				case MotionEvent.ACTION_UP:
					isMoving = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					isMoving = false;
					break;
				}
				// Returning false lets the ViewPager still handle the touch; this listener only
				// records the drag state.
				return false;
			}
		});
		imgViews = new ArrayList<ImageView>();

	}

	public void initData(List<ShopDetailStruct.SlideEntity> slides) {
		this.slides = slides;

		if (ObjTool.isNotNull(slides)) {
			mAdapter = new ShopPagerAdapter();
			vpTop.setAdapter(mAdapter);
			tvTotal.setText("/" + slides.size());
			tvCurrPage.setText("1");
			tvCurrPage.setTextColor(Color.parseColor("#e24945"));
			tvTitle.setText(slides.get(0).getText());

			// Stopping any earlier timer keeps repeated calls to initData from running two timers
			// at once.
			if (mSchedule != null) {
				mSchedule.shutdownNow();
			}
			// A single slide gets no timer.
			if (slides.size() > 1) {
				mSchedule = Executors.newSingleThreadScheduledExecutor();
				// 延迟2秒后每隔4秒切换一张图片
				mSchedule.scheduleWithFixedDelay(new Runnable() {

					@Override
					public void run() {
						if (!isMoving && !isScroll) {// 无滑动时再播放
							handler.obtainMessage().sendToTarget();
						}

					}
				}, 2, 4, TimeUnit.SECONDS);
			}
			// Starting deep in the virtual range lets the user swipe backward right away. With 5
			// slides the pager starts at 5000, and 5000 % 5 is 0, the first slide. With one slide
			// the count is 1, and ViewPager clamps the item to page 0.
			vpTop.setCurrentItem(slides.size() * 1000);
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 重新显示时恢复自动播放
		if (mSchedule != null && mSchedule.isShutdown()) {
			// A scheduler that exists but has been shut down means onDetachedFromWindow stopped
			// it, so the stored slides are bound again and the timer restarts.
			initData(slides);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mSchedule != null) {
			mSchedule.shutdownNow();
		}
	}

	private class ShopPagerAdapter extends PagerAdapter {

		private ArrayList<ImageView> mImgCacheList = new ArrayList<ImageView>();

		public ShopPagerAdapter() {
		}

		@Override
		public int getCount() {
			// One slide gives a single real page. Otherwise the count is Integer.MAX_VALUE, and
			// positions wrap onto slides by modulo.
			return slides.size() == 1 ? slides.size() : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public ImageView instantiateItem(ViewGroup container, int position) {

			// With 3 slides, position 3001 gives 3001 % 3 = 1, the second slide.
			String imageUrl = slides.get(position % slides.size()).getImg();
			ImageView iv;
			// Reuses an ImageView released by destroyItem when one is waiting, and only otherwise
			// creates a new full-size FIT_XY view.
			if (mImgCacheList.isEmpty()) {
				iv = new ImageView(getContext());
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(params);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				iv = mImgCacheList.remove(0);
			}

			container.addView(iv);
			CustomApplication.getInstance().getImageLoader()
					.displayImage(imageUrl, iv, CustomApplication.optionsGallery);

			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = (ImageView) object;
			container.removeView(imageView);
			// Kept for instantiateItem to reuse, so scrolling does not create a new view for every
			// page.
			mImgCacheList.add(imageView);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Recording the position lets the timer continue from the page where the user stopped.
		currentPos = position;
		// With 4 slides, position 4003 gives 4003 % 4 + 1 = 4, so the counter shows 4 and the
		// title comes from slides index 3.
		mCurrentItem = position % slides.size() + 1;
		if (mCurrentItem != slides.size()) {
			tvCurrPage.setText(String.valueOf(mCurrentItem));
			tvTitle.setText(slides.get(mCurrentItem - 1).getText());
		} else {
			tvCurrPage.setText("" + slides.size());
			tvTitle.setText(slides.get(mCurrentItem - 1).getText());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Any state other than idle pauses the timer.
		isMoving = state != ViewPager.SCROLL_STATE_IDLE;
		isScroll = state != ViewPager.SCROLL_STATE_IDLE;
	}

}
