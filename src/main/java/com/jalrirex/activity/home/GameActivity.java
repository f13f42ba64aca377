/*
 * Game screen that reads cached system info from the file COLUMN_PATH + "sys". It looks in blocks
 * with id "1" for the menu with id "5" to get the game URL and page name. The pager holds a single
 * ShakeView built from the "tvinfo" intent extra and that URL. The right title opens the game URL
 * in an in-app web page and logs the click. The left image opens a two-item popup, for the
 * merchant form and the game rules, and asks the ShakeView for notices. isShowActivity records
 * whether the screen is between onResume and onPause.
 */
package com.jalrirex.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.TxtImgNewActivity;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.TvInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.ShakeView;
import com.jalrirex.view.popupwindow.PopupWindowLists;
import com.ocean.util.FileTool;
import com.ocean.util.ObjTool;
import com.ocean.util.TranTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏
 */
public class GameActivity extends BaseActivity {
	private ViewPager vpViewPager = null;// ViewPager
	private ImageView rightImage, leftImage;// 左、右上角图标
	private TextView left, right;
	private List<View> views = null;
	private MyPagerAdapter myPagerAdapter = null;
	private TvInfo tvInfo = null;
	private Block.MenusEntity menusEntity;
	private PopupWindowLists popupWindowLists;
	private SingleResult<SystemInfo> sys;
	/**
	 * True from onResume until onPause.
	 */
	public boolean isShowActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_game);
		init();
	}
	
	private void init() {
		mContext = GameActivity.this;
		String jsonStr = FileTool.readFile(CommonData.COLUMN_PATH + "sys");
		if (ObjTool.isNotNull(jsonStr)) {
			// The cached JSON is parsed with the GET_SERVER_TIME parser and cast to
			// SingleResult<SystemInfo> without a check.
			sys = (SingleResult<SystemInfo>) RequestDataTask.getLocalData(ServerPath.GET_SERVER_TIME, jsonStr);
		}
		// Each condition guards one nesting level, so a missing file, data or block list leaves
		// menusEntity null.
		if (ObjTool.isNotNull(sys) && ObjTool.isNotNull(sys.getData()) && ObjTool.isNotNull(sys.getData().getBlocks())) {
			for (int i = 0; i < sys.getData().getBlocks().size(); i++) {
				Block block = sys.getData().getBlocks().get(i);
				if ("1".equals(block.getBlock_id())) {
					if (ObjTool.isNotNull(block.getMenus())) {
						for (int j = 0; j < block.getMenus().size(); j++) {
							if ("5".equals(block.getMenus().get(j).getMenu_id())) {
								menusEntity = block.getMenus().get(j);
								pageName = menusEntity.getName();
								// The break leaves only the inner loop, so the outer loop keeps
								// scanning. If several "1" blocks contain menu "5", the last match
								// wins.
								break;
							}
						}
					}
				}
			}
		}
		// menusEntity stays null when no such menu is cached; the game link is then left out.
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);
		left = (TextView) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);
		rightImage = (ImageView) findViewById(R.id.rightImage);
		leftImage = (ImageView) findViewById(R.id.leftImage);
	}
	
	@Override
	public void initData() {
		left.setText("摇橙乐");
		// The left tab stays selected because the pager has only one page.
		left.setSelected(true);
		right.setText("掌上沿滩游戏");
		right.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		// getExtras is called on directly, so the starting intent must carry extras.
		tvInfo = (TvInfo) this.getIntent().getExtras().getSerializable("tvinfo");
		views = new ArrayList<View>();
		ShakeView shakeView = new ShakeView(mContext);
		// Without a cached menu, ShakeView receives a null game URL.
		shakeView.loadView(tvInfo, menusEntity == null ? null : menusEntity.getType_data().getGameurl());
		views.add(shakeView);
		showViewPager();
		popupWindowLists = new PopupWindowLists(GameActivity.this, new PopupWindowLists.PopupListLintener(){
			@Override
			public void selectItem(int currentId) {
				// Popup index 0 opens the merchant form and index 1 opens the game rules. Any
				// other index does nothing.
				if (currentId == 0){
					// 商家加入
					AppUtil.openWebInner(mContext, "http://www.tv-portal.example/index.php?m=formguide&c=index&a=show&formid=64&siteid=1", "商家加入", null);
				}else if (currentId == 1){
					// 游戏规则
					turnYxgz();
				}
				
			}});
	}
	
	private void showViewPager() {
		// The adapter is created once; a later call only notifies it of changes.
		if (myPagerAdapter == null) {
			myPagerAdapter = new MyPagerAdapter(views);
			vpViewPager.setAdapter(myPagerAdapter);
		}else{
			myPagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			// With no menu nothing opens, but the click is still logged.
			if (menusEntity != null)
				AppUtil.openWebInner(mContext, menusEntity.getType_data().getGameurl(), "掌上沿滩游戏", null);
			onClickInfo.setLabel("掌上沿滩游戏");
			MATool.getInstance().sendActionLog(mContext,pageName,"btn_click", JSONHelper.toJSON(onClickInfo));
			break;
		case R.id.rightImage:
			TranTool.toAct(mContext, UserCenterActivity.class);
			break;
		case R.id.leftImage:
			showPopList();
			// Page 0 is the ShakeView added in initData; the instanceof test guards the cast.
			if (myPagerAdapter.getItemAtPosition(0) instanceof ShakeView) {
				((ShakeView)myPagerAdapter.getItemAtPosition(0)).requestNotice();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isShowActivity =false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isShowActivity = true;
		if (UserUtil.isLogin()) {
			CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar(), rightImage,
					CustomApplication.optionsCircleRount, CustomApplication.afdListener);
		} else {
			rightImage.setImageResource(R.drawable.def_user);
		}
	}

	protected void showPopList(){
		
		// Drops below the head view, shifted dp5 to the right and 10 pixels up.
		popupWindowLists.showAsDropDown(findViewById(R.id.head), getResources().getDimensionPixelOffset(R.dimen.dp5), -10);
	}
	
	private void turnYxgz(){
		// Opens TxtImgNewActivity for the fixed category CommonData.YXGZ_ID with the rules title
		// and the current pageName, then logs the click.
		Bundle bundle = new Bundle();
		bundle.putString("catID", CommonData.YXGZ_ID);
		bundle.putString("title", "游戏规则");
		bundle.putString("pageName", pageName);
		TranTool.toAct(mContext, TxtImgNewActivity.class,bundle);
		onClickInfo.setLabel("游戏规则");
		MATool.getInstance().sendActionLog(mContext,pageName,"btn_click", JSONHelper.toJSON(onClickInfo));
	}
}
