/*
 * Bottom sheet that offers a grid of four share targets and shares the content described by a
 * Bundle. The constructor inflates the layout, fills the grid and sets up dismissal; no setup call
 * is needed before showing it. A grid tap reads "shareType" from the bundle (1001 when absent) and
 * calls one of five handlers, then dismisses the sheet. Each handler reads its own bundle keys,
 * builds a OnekeyShare request fixed to the tapped platform, falls back to a default image when no
 * image URL is given, attaches a result callback and shows it.
 */
package com.jalrirex.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.jalrirex.util.common.ShareWebUtil;
import com.ocean.util.LogUtils;
import com.ocean.util.ObjTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

/**
 * 分享类型弹出窗口
 */
public class PopupWindowShare extends PopupWindow implements View.OnClickListener {
	private View mMenuView = null;
	private LayoutInflater inflater = null;
	/**
	 * The application context is used both to inflate the sheet and to show the share request.
	 */
	private Context mContext = CustomApplication.getInstance();
	/** 分享类型1000为图文直播，1001为新闻等分享，1002为兑奖后分享，1003为H5页面分享,1004为奖品分享 **/
	private Bundle mBunde;
	private GridView mGridView;
	private Button mCancleButton;
	private ShareGridViewAdapter mAdapter;
	/**
	 * Result callback given by the caller; only the H5-page handler uses it, and the other
	 * handlers always build their own ShareCallBack.
	 */
	private PlatformActionListener mCallback;

	public PopupWindowShare(Bundle bundle, PlatformActionListener callback) {
		this.mBunde = bundle;
		this.mCallback = callback;

		// A null bundle only triggers dismiss() here; the views are still built, and every click
		// path checks the bundle again, so taps then share nothing.
		if (!ObjTool.isNotNull(mBunde))
			dismiss();

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_windows_share, null);
		mGridView = (GridView) mMenuView.findViewById(R.id.share_gridView);
		mCancleButton = (Button) mMenuView.findViewById(R.id.button_cancle);
		mCancleButton.setOnClickListener(this);
		mAdapter = new ShareGridViewAdapter(mContext);
		mGridView.setAdapter(mAdapter);
		// 设置弹出窗口的View
		this.setContentView(mMenuView);
		// 设置弹出窗口的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口可点击
		this.setFocusable(true);
		// 设置弹出窗口动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置弹出窗口的背景
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.performClick();
				// Top of the share panel in the root view's coordinates; a finger lifted above it,
				// in the dimmed area, closes the sheet.
				int height = mMenuView.findViewById(R.id.share_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, so the down event is kept
				// and the matching up event arrives here.
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancle:
			// 销毁弹出框
			dismiss();
			break;
		default:
			break;
		}

	}

	class ShareGridViewAdapter extends BaseAdapter {
		/**
		 * Parallel arrays indexed by grid position: label, OnekeyShare platform name and icon must
		 * stay the same length and order, and getCount takes its size from mNames.
		 */
		private String[] mNames = { "微信", "朋友圈", "微博","短信" };
		private String[] mPlatforms={"Wechat","WechatMoments","SinaWeibo","ShortMessage" };
		private int[] mImageId = { R.drawable.share_wx,
				R.drawable.share_tc_pyq, R.drawable.share_xlwb,R.drawable.share_dx };
		private Context mContext;

		public ShareGridViewAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return mNames.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			Holder mHolder;
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.pop_windows_share_item, viewGroup,
						false);
				mHolder = new Holder();
				mHolder.mTextView = (TextView) view.findViewById(R.id.item_name);
				mHolder.mImageView = (ImageView) view.findViewById(R.id.image);
				view.setTag(mHolder);
			} else {
				mHolder = (Holder) view.getTag();
			}
			mHolder.mTextView.setText(mNames[position]);
			// The icon is set as the background resource, not as the image source.
			mHolder.mImageView.setBackgroundResource(mImageId[position]);

			// Rebuilt on each bind so a recycled cell shares with its current position; an unknown
			// shareType matches no case, so nothing is shared and the sheet stays open.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ObjTool.isNotNull(mBunde)) {
						switch (mBunde.getInt("shareType", 1001)) {
						case 1000:
							GraphicLiveShow(mPlatforms[position],true);
							dismiss();
							break;
						case 1001:
							TextImageShare(mPlatforms[position],true);
							dismiss();
							break;
						case 1002:
							WeekPrizeShare(mPlatforms[position],true);
							dismiss();
							break;
						case 1003:
							WapShare(mPlatforms[position],true);
							dismiss();
							break;
						case 1004:
							GoodsShare(mPlatforms[position],true);
							dismiss();
							break;
						default:
							break;
						}
					}

				}
			});
			return view;
		}
	}

	class Holder {
		ImageView mImageView;
		TextView mTextView;
	}
	/**
	 * 图文直播分享处理
	 */
	private void GraphicLiveShow(String platformToShare,boolean showContentEdit){
		// Body is the bracketed app name, then content, then the redirect link; the redirect is
		// also the share URL and the content is what the callback receives.
		if (ObjTool.isNotNull(mBunde)) {
			String title = mBunde.getString("title");
			String content = mBunde.getString("content");
			String redirect = mBunde.getString("redirect");
			String imgUrl = mBunde.getString("imgUrl");
			String pageName = mBunde.getString("pageName");
			String action = mBunde.getString("action");

			OnekeyShare oks = new OnekeyShare();
			// Every grid tap passes true, so the request is never silent and the edit page is
			// offered.
			oks.setSilent(!showContentEdit);
			// The platform is fixed only when a name is given; grid taps always pass one from
			// mPlatforms.
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			// Each handler sends the same request setup: dialog mode, SSO disabled for
			// authorization, then title, text, image, URL and callback.
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			oks.setTitle(title);
			oks.setText("【"+ShareWebUtil.name+"】"+content+redirect);
			if (ObjTool.isNotNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			}else {
				oks.setImageUrl("http://static.example/statics/images/app/launcher.png");
			}
			oks.setUrl(redirect);
			oks.setCallback(new ShareWebUtil.ShareCallBack(mContext,content,pageName,action));
			oks.show(mContext);
		}
	}
	/**
	 * 文字图片分享处理
	 */
	private void TextImageShare(String platformToShare,boolean showContentEdit){
		if (ObjTool.isNotNull(mBunde)) {
			String videoTitle = mBunde.getString("videoTitle");
			String text = mBunde.getString("text");
			String imgUrl = mBunde.getString("imgUrl");
			/** 新闻统计所使用的数据 **/
			String pageName = mBunde.getString("pageName");
			String action = mBunde.getString("action");
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			oks.setTitle(videoTitle);
			// Only the short-message target gets the link text appended to the body; other targets
			// get the title alone and receive the link through setUrl.
			if(ShortMessage.NAME.equals(platformToShare)){
				oks.setText("【"+ShareWebUtil.name+"】"+videoTitle+text);
			}else{
				oks.setText("【"+ShareWebUtil.name+"】"+videoTitle);
			}
			
			if (ObjTool.isNotNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			}else {
				oks.setImageUrl("http://static.example/statics/images/app/launcher.png");
			}
			// The "text" value serves as the share URL here, not as body text.
			oks.setUrl(text);
			oks.setCallback(new ShareWebUtil.ShareCallBack(mContext,videoTitle,pageName,action));
			oks.show(mContext);
		}
	}
	/**
	 * 中奖信息分享处理
	 */
	private void WeekPrizeShare(String platformToShare,boolean showContentEdit){
		// Sends no image or URL; the title is the app name and the body is built from "text" by
		// getWeekPrizeStr.
		if (ObjTool.isNotNull(mBunde)) {
			String text = mBunde.getString("text");
			String pageName = mBunde.getString("pageName");
			String action = mBunde.getString("action");
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			oks.setTitle(ShareWebUtil.name);
			oks.setText(ShareWebUtil.getWeekPrizeStr(text));
			oks.setCallback(new ShareWebUtil.ShareCallBack(mContext,text,pageName,action));
			oks.show(mContext);
		}
	}
	/**
	 * H5页面分享处理
	 */
	private void WapShare(String platformToShare,boolean showContentEdit){
		if (ObjTool.isNotNull(mBunde)) {
			String title = mBunde.getString("title");
			String pageName = mBunde.getString("pageName");
			String imgUrl = mBunde.getString("imgUrl");
			String url = mBunde.getString("url");
			String action = mBunde.getString("action");
			/** 本地替换网址 **/
			String shearUrl = ShareWebUtil.getShearUrl(url);
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			oks.setTitle(title);
			if(ShortMessage.NAME.equals(platformToShare)){
				oks.setText("【"+ShareWebUtil.name+"】"+title+shearUrl);
			}else{
				oks.setText("【"+ShareWebUtil.name+"】"+title);
			}
			
			if (ObjTool.isNotNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			}else {
				oks.setImageUrl("http://static.example/statics/images/app/launcher.png");
			}
			oks.setUrl(shearUrl);
			// When the caller gave a callback it replaces the built-in ShareCallBack, which would
			// otherwise record the app name as the shared content.
			if (mCallback != null) {
				LogUtils.e("set callback");
				oks.setCallback(mCallback);
			}else {
				oks.setCallback(new ShareWebUtil.ShareCallBack(mContext,ShareWebUtil.name,pageName,action));
			}
			oks.show(mContext);
		}
	}
	/**
	 * 礼品分享处理
	 */
	private void GoodsShare(String platformToShare,boolean showContentEdit){
		if (ObjTool.isNotNull(mBunde)) {
			String goodName = mBunde.getString("goodName");
			String pageName = mBunde.getString("pageName");
			String imgUrl = mBunde.getString("imgUrl");
			String goodsId = mBunde.getString("goodsId");
			String action = mBunde.getString("action");
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			oks.disableSSOWhenAuthorize();
			oks.setTitle(goodName);
			// The prize link is a fixed prefix plus goodsId; it ends the body for every target and
			// is also passed as the share URL.
			oks.setText("【"+ShareWebUtil.name+"】"+goodName+"http://award.example/share/award/info/"+goodsId);
			if (ObjTool.isNotNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			}else {
				oks.setImageUrl("http://static.example/statics/images/app/launcher.png");
			}
			oks.setUrl("http://award.example/share/award/info/"+goodsId);
			oks.setCallback(new ShareWebUtil.ShareCallBack(mContext,goodName,pageName,action));
			oks.show(mContext);
		}
	}
}
