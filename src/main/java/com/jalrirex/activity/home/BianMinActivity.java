/*
 * Shows one block's service entries as a paged grid. The "menu" extra names the block, and the
 * cached system info is parsed with RequestDataTask.getLocalData. The block whose block_id equals
 * the menu's menu_id supplies the entries. These are split into pages of PAGE_SIZE, each a
 * four-column GridView inside the ViewPager. Entries that need a login open LoginActivity through
 * the NeedLogin callback given to each AppAdapter.
 */
package com.jalrirex.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.adapter.MyPagerAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.view.huadong.AppAdapter;
import com.ocean.util.FileTool;
import com.ocean.util.ObjTool;
import com.ocean.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民：菜单对应区块的服务入口，每页 8 个
 */
public class BianMinActivity extends BaseActivity {

	/**
	 * Eight entries per page make two rows of the four columns.
	 */
	private static final int PAGE_SIZE = 8;
	private TextView title;
	private ViewPager vpViewPager;
	private Block.MenusEntity menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bianmin);
		// The "menu" extra is required; its name and menu_id are used without a null check.
		menu = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
		pageName = menu.getName();
		initView();
		initData();
	}

	@Override
	public void initView() {
		title = (TextView) findViewById(R.id.title);
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		title.setText(menu.getName());
		// Reads the file RequestDataTask writes under COLUMN_PATH + "sys". Passing GET_SERVER_TIME
		// selects the SystemInfo parse, and missing text yields an empty SingleResult.
		String jsonStr = FileTool.readFile(CommonData.COLUMN_PATH + "sys");
		SingleResult<SystemInfo> sys = (SingleResult<SystemInfo>) RequestDataTask.getLocalData(ServerPath.GET_SERVER_TIME, jsonStr);
		List<Block.MenusEntity> menus = new ArrayList<Block.MenusEntity>();
		if (ObjTool.isNotNull(sys.getData()) && ObjTool.isNotNull(sys.getData().getBlocks())) {
			for (Block block : sys.getData().getBlocks()) {
				// The first block that matches and has non-null menus wins. Without a match, menus
				// stays an empty list.
				if (menu.getMenu_id().equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())) {
					menus = block.getMenus();
					break;
				}
			}
		}
		AppUtil.NeedLogin needLogin = new AppUtil.NeedLogin() {
			@Override
			public void needLogin() {
				TranTool.toAct(mContext, LoginActivity.class);
			}
		};
		List<View> views = new ArrayList<View>();
		// This is ceiling division: 8 entries give 1 page, 9 give (9+7)/8 = 2 pages, and 0 give 0
		// pages and an empty pager.
		int pageCount = (menus.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = new GridView(mContext);
			gridView.setNumColumns(4);
			// Every adapter gets the whole list plus its page index i.
			gridView.setAdapter(new AppAdapter(mContext, menus, i, pageName, needLogin));
			views.add(gridView);
		}
		vpViewPager.setAdapter(new MyPagerAdapter(views));
	}

	@Override
	public void onClick(View v) {

	}
}
