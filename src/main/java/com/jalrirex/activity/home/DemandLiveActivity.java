/*
 * Shows a two-page ViewPager for the menu passed in the "menu" intent extra. Page 0 is a
 * live-channel view loaded with the menu's live category id, and page 1 is an on-demand pager
 * built from the same menu. Tapping a title and swiping a page both go through showLeft/showRight,
 * so the title highlight stays matched to the visible page. onResume refreshes the top-right user
 * avatar each time the screen returns.
 */
package com.jalrirex.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.model.Block;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.DianBoPager;
import com.jalrirex.view.ZhiBoView;
import com.ocean.util.TranTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播直播切换（入口）
 */

@SuppressWarnings({ "deprecation", "unused" }) public class DemandLiveActivity extends BaseActivity {
	private ViewPager vpViewPager=null;//展示直播、点播的View
	private ImageView rightImage;//右上角按钮
	private List<View> views=null;
	private MyPagerAdapter myPagerAdapter=null;
	private TextView zbTitle;
	private TextView dbTitle;
	private Block.MenusEntity menusEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_demand_live);
		init();
	}
	
	private void init() {
		mContext = DemandLiveActivity.this;
		// The "menu" extra is used right away and again in initData, so the starting intent must
		// supply it.
		menusEntity = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		// An empty menu name falls back to the fixed label "视听" for pageName.
		pageName = TextUtils.isEmpty(menusEntity.getName())?"视听":menusEntity.getName();
		initView();
		initData();
	}
	@Override
	public void initView() {
		vpViewPager=(ViewPager) findViewById(R.id.vpViewPager);
		rightImage=(ImageView) findViewById(R.id.rightImage);
		zbTitle=(TextView) findViewById(R.id.title_zb);
		dbTitle=(TextView) findViewById(R.id.title_db);
		zbTitle.setOnClickListener(this);
		dbTitle.setOnClickListener(this);
		// Starts with the left title highlighted to match page 0, the pager's default page.
		showLeft();
		vpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Only positions 0 and 1 can occur because initData adds exactly two views.
				switch (position) {
				case 0:// 左
					showLeft();
					break;
				case 1:// 右
					showRight();
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void showRight() {
		// Page 1 state: the on-demand title gets the header colour and the selected flag, and the
		// live title turns white. showLeft is its mirror image.
		dbTitle.setTextColor(getResources().getColor(R.color.header_color));
		zbTitle.setTextColor(getResources().getColor(R.color.white));
		zbTitle.setSelected(false);
		dbTitle.setSelected(true);
	}

	private void showLeft() {
		zbTitle.setTextColor(getResources().getColor(R.color.header_color));
		dbTitle.setTextColor(getResources().getColor(R.color.white));
		zbTitle.setSelected(true);
		dbTitle.setSelected(false);
	}
	
	@Override
	public void initData() {
		rightImage.setOnClickListener(this);
		// The order of adds fixes the page indices: the live view is index 0 and the on-demand
		// pager is index 1, as the switch cases here and in onClick assume.
		views=new ArrayList<View>();
		ZhiBoView channelView = new ZhiBoView(mContext);
		channelView.loadLiveData(menusEntity.getType_data().getLive_catid());
		views.add(channelView);
		DianBoPager dianBoView = new DianBoPager(mContext,menusEntity);
		views.add(dianBoView);
		showViewPager();
	}
	
	private void showViewPager() {
		// The adapter is created once over the views list; any later call only notifies it that
		// the same list changed.
		if (myPagerAdapter==null) {
			myPagerAdapter=new MyPagerAdapter(views);
			vpViewPager.setAdapter(myPagerAdapter);
		}else {
			myPagerAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightImage://"我"个人资料的点击事件
			TranTool.toAct(mContext, UserCenterActivity.class);
			break;
		case R.id.title_zb:
			// The title is highlighted directly as well, because selecting the page already shown
			// does not fire onPageSelected.
			showLeft();
			vpViewPager.setCurrentItem(0);
			break;
		case R.id.title_db:
			showRight();
			vpViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The avatar is reloaded on every resume, so a login or logout done in the user center
		// shows up on return.
		if (UserUtil.isLogin()){
			CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar() , rightImage ,CustomApplication.optionsCircleRount,CustomApplication.afdListener);
		}else{
			rightImage.setImageResource(R.drawable.def_user);
		}
	}
}
