/*
 * Builds one pager page per menu entry of the "block" intent extra. Entries whose show style
 * equals CommonData.SHOW_STYLE_LIST get an XHomeViewNew list, and all others get a ZhuanTiView
 * with a banner gallery. The column bar and the ViewPager are linked both ways: tapping a column
 * sets the pager item, and selecting a page slides the bar, reloads that page's data and logs a
 * nav click. When the stored system info has isNeedOnClick set, a 4-second timer runs and the flag
 * is cleared so later launches skip it. After the pages are built, a pending action menu struct
 * saved in preferences is dispatched once and then cleared.
 */
package com.jalrirex.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.common.CommonData;
import com.jalrirex.model.Block;
import com.jalrirex.model.ChannelEntity;
import com.jalrirex.model.RssInfo;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.protollib.util.PhoneTool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpActionMenuStructUtil;
import com.jalrirex.util.sp.SpUserUtil;
import com.jalrirex.view.ColumnItemViewChannelCatMenus;
import com.jalrirex.view.XHomeViewNew;
import com.jalrirex.view.YanJieItemView;
import com.jalrirex.view.ZhuanTiView;
import com.ocean.util.LogUtils;
import com.ocean.util.ObjTool;
import com.ocean.util.PhoneUtil;
import com.ocean.util.TranTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 典型
 */
public class DianxingActivity extends BaseActivity {

	private ColumnItemViewChannelCatMenus columnItemView = null;// 导航“滚动条”，以及“导航项”
	private ViewPager vpViewPager = null;// ViewPager
	private ImageView rightImage;// 右上角图标
	private List<View> views = null;
	private MyPagerAdapter myPagerAdapter = null;
	/**
	 * Index of the selected column, kept in step with cStruct by showView and setloadView.
	 */
	private int pos = 0;
	/**
	 * 选中栏目目录
	 */
	private Block.MenusEntity cStruct = null;
	/**
	 * Copy of the menu list whose index i matches pager page i.
	 */
	private List<Block.MenusEntity> csList = new ArrayList<Block.MenusEntity>();
	/**
	 * Static flag, reset to false each time showView rebuilds the pages.
	 */
	public static boolean isChange;
	private List<RssInfo.RssChannelEntity> otherChannelList;// 其他频道
	private RssInfo.RssChannelEntity userRssChannelEntity;	
	private ImageView addChannel = null;
	@SuppressWarnings("unused")
	private Timer timer;
	/**
	 * Set by isCai: the device id for type id "8", otherwise empty.
	 */
	private String uuid="";
	private List<Block.MenusEntity> channelEntities;
	private Block.MenusEntity menusEntity;
	private Block block;
	private SingleResult<SystemInfo> sys = null;
	/**
	 * Category and banner ids of ZhuanTiView pages, in page order. List-style pages add nothing to
	 * either list.
	 */
	private List<String> catIds = new ArrayList<String>();
	private List<String> catTopIds = new ArrayList<String>();
	
	/**
	 * Runs on the main thread. Message 112 is posted by showTime's TimerTask after 4000 ms and
	 * cancels the timer.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 112:
				timer.cancel();
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dianxing);
		init();
	}

	private void init() {
		mContext = DianxingActivity.this;
		menusEntity = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		block = (Block) getIntent().getSerializableExtra("block");
		// An empty menu name falls back to "典型".
		pageName = TextUtils.isEmpty(menusEntity.getName())?"典型":menusEntity.getName();
		initView();
		initData();
	}

	@Override
	public void initView() {
		columnItemView = (ColumnItemViewChannelCatMenus) findViewById(R.id.columnItemView);
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);
		rightImage = (ImageView) findViewById(R.id.rightImage);
		// The flag is read, acted on and then saved as false, so the timer starts only the first
		// time it is set.
		if (SpUserUtil.readSystemInfo().isNeedOnClick()) {
			showTime();
			SystemInfo system = SpUserUtil.readSystemInfo();
			system.setNeedOnClick(false);
			SpUserUtil.saveSystemInfo(system);
		}
		rightImage.setOnClickListener(this);
	}

	public void showTime() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(112);
			}
		}, 4000);
	}

	@Override
	public void initData() {
		// Without a "block" extra, channelEntities stays null and no pages or adapter are created.
		if (block != null) 
			channelEntities = block.getMenus();
		views = new ArrayList<View>();
		vpViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		if (channelEntities!=null&&channelEntities.size()>0) {
			this.showView(channelEntities);
		}
		// The struct is handed to pushSwitchAction with CommonData.ZIGONG_SOURCE and then cleared,
		// so it is handled once.
		if (ObjTool.isNotNull(SpActionMenuStructUtil.readActionMenuStruct()) && 
				ObjTool.isNotNull(SpActionMenuStructUtil.readActionMenuStruct().getType())) {
			AppUtil.pushSwitchAction(mContext,CommonData.ZIGONG_SOURCE,SpActionMenuStructUtil.readActionMenuStruct());
			SpActionMenuStructUtil.clearActionMenuStruct();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightImage:
			TranTool.toAct(mContext, UserCenterActivity.class);
			break;

		default:
			break;
		}
	}

	/** 
	 * 通过栏目数据来初始化
	 */		
	@SuppressWarnings("deprecation")
	private void showView(List<Block.MenusEntity> channelList) {
		// Every call rebuilds from scratch: the lists are cleared and the selection resets to the
		// first entry.
		isChange = false;
		csList.clear();
		views.clear();
		csList.addAll(channelList);
		cStruct = csList.get(0);
		pos = 0;
		// The column height is the dp35 dimension converted from pixels back to dip.
		columnItemView.initColumn(csList,
				PhoneUtil.px2dip(mContext, getResources().getDimensionPixelOffset(R.dimen.dp35)),
				new ColumnItemViewChannelCatMenus.OnItemSelectedListener() {
					@Override
					public void onItemSelected(View view,Block.MenusEntity channel,int pos) {
						vpViewPager.setCurrentItem(pos);
					}
				}
		);
		// Each entry adds its page in order, so page i matches csList entry i, which
		// onPageSelected and setloadView rely on.
		for (int i = 0; i < channelList.size(); i++) {
			XHomeViewNew xpListView = new XHomeViewNew(mContext);
			String showStyle = channelList.get(i).getType_data().getShow_style();
			// Example: menus with styles list, other, list give XHomeViewNew, ZhuanTiView,
			// XHomeViewNew, and catIds receives only the middle entry's catid.
			if (CommonData.SHOW_STYLE_LIST.equals(showStyle)){
				xpListView.loadData(channelList.get(i).getType_data().getCatid(), "" ,  channelList.get(i).getType_data().getBanner_catid(),
						CommonData.BASE_CAT_COLS,pageName, "", false);
				views.add(xpListView);
			}else {
				ZhuanTiView zhuanTiView = new ZhuanTiView(mContext);
				if (ObjTool.isNotNull(channelList.get(i))) {
					zhuanTiView.loadTopGalleryData(channelList.get(i).getType_data().getBanner_catid());
					catTopIds.add(channelList.get(i).getType_data().getBanner_catid());
					zhuanTiView.loadData(channelList.get(i).getType_data().getCatid(),
							CommonData.BASE_CAT_COLS, "");
					catIds.add(channelList.get(i).getType_data().getCatid());
					views.add(zhuanTiView);
				}
			}
			
		}
		showViewPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UserUtil.isLogin()){
			CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar() , rightImage ,CustomApplication.optionsCircleRount,CustomApplication.afdListener);
		}else{
			rightImage.setImageResource(R.drawable.def_user);
		}
	}
	
	private void showViewPager() {
		// A new adapter is set on each call, which replaces all pages in the pager.
		myPagerAdapter=new MyPagerAdapter(views);
		vpViewPager.setAdapter(myPagerAdapter);
	}

	/**
	 * Example: pageName "典型" and column "新闻" give "典型_新闻". This is used as both the analytics
	 * label and the event name.
	 */
	private String getLable(String catName){
		return pageName+"_"+catName;
	}
	
	private boolean isCai(Block.MenusEntity menusEntity){
		// Returns true only for type id "8". As a side effect it stores the device id in uuid, or
		// clears uuid for any other type.
		boolean flag = false;
		if ("8".equals(menusEntity.getType_data().getType_id())){
			flag = true;
			uuid = PhoneTool.getDeviceId(mContext);
		}else{
			uuid = "";
		}
		
		return flag;
	}
	
	/**
	 * The cast uses the same show-style test as showView, so an entry's style must match the view
	 * built for it. Each selection reloads that page's data and then logs the click.
	 */
	private void setloadView(int pos) {
		this.pos = pos;
		cStruct = csList.get(pos);
		if (CommonData.SHOW_STYLE_LIST.equals(cStruct.getType_data().getShow_style())) {
			((XHomeViewNew)myPagerAdapter.getItemAtPosition(pos)).loadData(cStruct.getType_data().getCatid(),"", cStruct.getType_data().getBanner_catid(),
					CommonData.BASE_CAT_COLS, pageName, "", false);
		}else {
	    	((ZhuanTiView)myPagerAdapter.getItemAtPosition(pos)).loadData(cStruct.getType_data().getCatid(),CommonData.BASE_CAT_COLS, "");
	    	((ZhuanTiView)myPagerAdapter.getItemAtPosition(pos)).loadTopGalleryData(cStruct.getType_data().getBanner_catid());
		}
		onClickInfo.setLabel(getLable(cStruct.getName()));
		MATool.getInstance().sendActionLog(mContext,getLable(cStruct.getName()),"nav_click", JSONHelper.toJSON(onClickInfo));
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int pos) {
			LogUtils.e(pageName+"--"+csList.size()+"--"+pos);
			// Ignores positions beyond the menu list before indexing csList.
			if (csList.size()>pos) {
				isCai(csList.get(pos));
				columnItemView.slidingAround(pos);
				setloadView(pos);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
    }
	
	/**
	 * Maps a YanJieItemView item selection to the pager page with the same index.
	 */
	public class OnItemListviewListener implements
			YanJieItemView.OnItemSelectedListener {
		@Override
		public void onItemSelected(View view, ChannelEntity channel,
				int pos) {
			vpViewPager.setCurrentItem(pos);// 设置当前显示的是第几个view
		}
	}
}
