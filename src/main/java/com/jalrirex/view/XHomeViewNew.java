/*
 * Builds a pull-to-refresh home page with an auto-switching gallery, an optional horizontal row of
 * entry items and a content list below it. loadData picks one of two modes. With a non-empty uuid
 * it shows the cached interest list and requests a fresh one. Otherwise it shows cached gallery
 * and list data for galleryId and catId, requests page one of the list and requests the entry row.
 * The network callbacks put their results into the same fields and views, and the gallery request
 * is sent only from the first-page list callback, on success or error. The fields currPage,
 * allBtmConList and isPullFresh carry paging and refresh state between loadData, the pull handlers
 * and the callbacks.
 */
package com.jalrirex.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrirex.activity.LotterActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.activity.home.BaseSlideActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.async.HitsAddTask;
import com.jalrirex.async.HttpController;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CenterStrcut;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.request.InterestListReq;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpRefreshTimeUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SwitchUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ocean.net.NetCallBack;
import com.ocean.util.AppTool;
import com.ocean.util.FileTool;
import com.ocean.util.LogUtils;
import com.ocean.util.ObjTool;
import com.ocean.util.StringTool;
import com.ocean.util.TranTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class XHomeViewNew extends BaseFrameLayout implements OnClickListener {

    private PullToRefreshScrollView mPullRefreshScrollView = null;

    private NoScrollListView btmConListView;
    private AutoSwitchGallery gallery;

    private ConListAdapter btmListAdapter;

    private List<ContentStruct> allGalleryList = new ArrayList<ContentStruct>();
    private List<ContentStruct> allBtmConList = new ArrayList<ContentStruct>();
    /**
     * Set to true only by a successful first-page list or interest-list response. Once it is true,
     * loadData skips reloading until hisTime passes the refresh limit.
     */
    public boolean isPullFresh = false;// 用于判断使用封装数据还是请求数据
    /**
     * 1-based page of the category list. Pull-down resets it to 1 and pull-up increments it before
     * the request. A failed next-page request decrements it again so the same page is asked for
     * next time.
     */
    private int currPage = 1;
    private String catId = "";
    private String source = "";
    private String topData = "";
    private String bottomData = "";

    private boolean isYaoWen = false;
    /**
     * Milliseconds since the stored refresh time, computed in loadData and public to other
     * classes.
     */
    public long hisTime = 0;
    
    private String galleryId = "";
    private String strTime;
    /**
     * A non-empty value switches the pull handlers, the huanyihuan button and loadData to the
     * interest list.
     */
    private String uuid = "";
    
    protected HorizontalScrollView horizontalScrollView;
    protected LinearLayout scrollContainer;
    protected View divier;
    private TextView huanyihuan = null;

    public XHomeViewNew(Context context) {
        super(context);
        init(context);
    }

    public XHomeViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public XHomeViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        mContext = context;
        pageName = "眼界";
        View view = LayoutInflater.from(context).inflate(R.layout.view_homeview_new, this);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_v);
        // Both pull directions are enabled, so pull-down refreshes and pull-up loads more.
        mPullRefreshScrollView.setMode(Mode.BOTH);
        mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                LogUtils.e("______________+setOnHeaderRefreshListener");
                // In interest mode both directions send the same request with an empty reget, so
                // there is no paging there.
                if (ObjTool.isNotNull(uuid))
                    loadBtmConData2(interestListTaskCallBack, uuid, "");
                else {
                    // Page one goes to btmListCallBack, which replaces the whole list and then
                    // requests the gallery.
                    currPage = 1;
                    loadBtmConData(btmListCallBack);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (ObjTool.isNotNull(uuid))
                    loadBtmConData2(interestListTaskCallBack, uuid, "");
                else {
                    // btmListMoreCallBack appends this page to allBtmConList instead of replacing
                    // it.
                    ++currPage;
                    loadBtmConData(btmListMoreCallBack);
                }
            }
        });
        btmConListView = (NoScrollListView) view.findViewById(R.id.channel_lv);
        huanyihuan = (TextView) view.findViewById(R.id.huanyihuan);
        gallery = (AutoSwitchGallery) view.findViewById(R.id.auto_gallery);
        huanyihuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				if (ObjTool.isNotNull(uuid)) {
					// Acts only in interest mode. It ends any running refresh animation, then asks
					// for a new batch with reget "1", where the pulls and loadData send "".
					mPullRefreshScrollView.onRefreshComplete();
					loadBtmConData2(interestListTaskCallBack, uuid, "1");
				}
            }
        });
        // The gallery is added to the sliding menu's ignored views so horizontal swipes on it move
        // the gallery instead of the menu.
        if (context != null && context instanceof BaseSlideActivity) {
            ((BaseSlideActivity) context).getSlidingMenu().addIgnoredView(gallery);
        }

        divier = view.findViewById(R.id.divier);
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        scrollContainer = (LinearLayout) view.findViewById(R.id.container);

    }

    /**
     * 判断是否可以换一换
     */
    private boolean isHuanYiHuan() {
        // Because this returns true, loadData shows the huanyihuan button whenever uuid is set.
        return true;
    }

    /**
     * Every argument is stored in a field before the reload check, and cat goes into the base
     * class field wCat. The load methods and callbacks later read these fields, so they still hold
     * the new values when no reload happens.
     */
    public void loadData(final String catId, String source, final String galleryId, String cat, String pageName, String uuid, boolean isYaoWen) {
        LogUtils.e("+++++++++++++++loadData请求次数, catid: " + catId);
        this.catId = catId;
        this.source = source;
        LogUtils.e("---===----." + source);
        this.galleryId = galleryId;
        wCat = cat;
        this.pageName = pageName;
        this.uuid = uuid;
        this.isYaoWen = isYaoWen;

        // Uses the refresh time stored for catId, or else the server system time as a string.
        strTime = ObjTool.isNotNull(SpRefreshTimeUtil.get(catId)) ? SpRefreshTimeUtil.get(catId) : "" + SpServerTimeUtil.getSystemTime();
        // gTimeDiff is scaled by 1000, so it is treated as seconds and the result as milliseconds.
        // Example: if now plus the offset is 3,000,000 and strTime is 1,000,000, hisTime is
        // 2,000,000.
        hisTime = System.currentTimeMillis() + SpServerTimeUtil.gTimeDiff() * 1000L - StringTool.strIntoLong(strTime);
		// Reload only on the first call, before any successful request, or when the last refresh
		// is older than 30 minutes (REFRESH_TIME). Otherwise the view keeps what
		// it already shows.
		if (!isPullFresh || (hisTime > CommonData.REFRESH_TIME)) {
            if (ObjTool.isNotNull(uuid)) {
				if (isHuanYiHuan()) {
					huanyihuan.setVisibility(View.VISIBLE);
				}
                mPullRefreshScrollView.setMode(Mode.BOTH);
                // The interest cache file is named by uuid. allBtmConList is replaced only if the
                // text, the parsed result, its data and its lists are all non-null; otherwise the
                // list already held is shown again.
                bottomData = FileTool.readFile(CommonData.LIST_CONTENT_PATH + uuid);// 内容列表的缓存文件名称
                LogUtils.e("==bottomData==" + bottomData);
                if (ObjTool.isNotNull(bottomData) && ObjTool.isNotNull(RequestDataTask.getLocalData(ServerPath.INTERST_LIST, bottomData))
                        && ObjTool.isNotNull(((SingleResult<ConListData>) RequestDataTask.getLocalData(ServerPath.INTERST_LIST, bottomData)).getData())
                        && ObjTool.isNotNull(((SingleResult<ConListData>) RequestDataTask.getLocalData(ServerPath.INTERST_LIST, bottomData)).getData().getLists())) {
                    allBtmConList = ((SingleResult<ConListData>) RequestDataTask.getLocalData(ServerPath.INTERST_LIST, bottomData)).getData().getLists();
                }
                fillBtmConListData(allBtmConList);
                // Cached content is shown and the refresh indicator ended first; the network
                // response then replaces it in interestListTaskCallBack.
                mPullRefreshScrollView.onRefreshComplete();
                loadBtmConData2(interestListTaskCallBack, uuid, "");
            } else {
				// In category mode the list cache is keyed by catId and the gallery cache by
				// galleryId, and both are parsed as HEAD_CONTS_LIST results.
				huanyihuan.setVisibility(View.GONE);
				bottomData = FileTool.readFile(CommonData.LIST_CONTENT_PATH
						+ catId);// 内容列表的缓存文件名称
				topData = FileTool.readFile(CommonData.LIST_CONTENT_PATH
						+ galleryId);// 大图的缓存文件名称
				LogUtils.e("==topData==" + topData);
				if (ObjTool.isNotNull(((SingleResult<ConListData>) RequestDataTask.getLocalData(ServerPath.HEAD_CONTS_LIST, topData)).getData()))
					allGalleryList = ((SingleResult<ConListData>) RequestDataTask
							.getLocalData(ServerPath.HEAD_CONTS_LIST, topData))
							.getData().getLists();
				if (ObjTool.isNotNull(((SingleResult<ConListData>) RequestDataTask.getLocalData(ServerPath.HEAD_CONTS_LIST, bottomData)).getData()))
					allBtmConList = ((SingleResult<ConListData>) RequestDataTask
							.getLocalData(ServerPath.HEAD_CONTS_LIST,
									bottomData)).getData().getLists();
				fillBtmConListData(allBtmConList);
				fillGalleryData(allGalleryList);
                mPullRefreshScrollView.onRefreshComplete();
                // currPage must be reset before loadBtmConData because the request reads it.
                currPage = 1;
                loadBtmConData(btmListCallBack);
                // centerCallback only adds item views, so the row is emptied first to keep a
                // reload from doubling the entries.
                scrollContainer.removeAllViews();
                HttpController.getInstance().getCenter(catId, centerCallback);
            }
        }
    }

    /**
     * 加载大图数据
     */
    private void loadTopGalleryData() {
		if (ObjTool.isNotNull(galleryId)) {
			LogUtils.e("++++++++++++++++loadTopGalleryData");
			// Asks for HOMEMAIN_GALLERY_SIZE items of galleryId, page 1. Nothing is sent when
			// galleryId is empty.
			new RequestDataTask(topGalleryCallBack).execute(
					ServerPath.HEAD_CONTS_LIST, new ConListReq(galleryId,
							source, CommonData.HOMEMAIN_GALLERY_SIZE, 1, CommonData.SEARCHTYPE[0],
							CommonData.BASE_CON_COLS));
		}
    }

    /**
     * 处理滚动大图数据
     * 
     * @param galleryList
     */
    private void fillGalleryData(List<ContentStruct> galleryList) {
		// A list that fails isNotNull leaves the gallery's visibility and data as they were.
		if (ObjTool.isNotNull(galleryList)) {
			gallery.setVisibility(View.VISIBLE);
			gallery.setData(galleryList, pageName, "大图推荐", source);
		}
    }

    /**
     * 加载内兴趣化列表数据
     */
    private void loadBtmConData2(NetCallBack netCallBack, String uuid, String reget) {
        LogUtils.e("+++++++++++++++请求次数loadBtmConData2");
		if (ObjTool.isNotNull(uuid)) {
			// reget is passed through unchanged: "" from pulls and loadData, "1" from the
			// huanyihuan button.
			new RequestDataTask(netCallBack).execute(
					ServerPath.INTERST_LIST, new InterestListReq(uuid,reget));
		}
    }
    /**
     * 加载内容列表数据
     */
    private void loadBtmConData(NetCallBack netCallBack) {
		// Without a catId no request is made, so the toast path must end the refresh itself or the
		// pull indicator would keep spinning.
		if (ObjTool.isNotNull(catId)) {
			LogUtils.e("+++++++++++++++请求次数loadBtmConData");
			new RequestDataTask(
					netCallBack)
					.execute(
							ServerPath.HEAD_CONTS_LIST,
							new ConListReq(
									catId,
									source,
									CommonData.DEFAULT_PAGE_SIZE,
									currPage,
									CommonData.SEARCHTYPE[0],
									CommonData.BASE_CON_COLS));
		} else {
			// Tells the user the column ID is empty and no data can be fetched.
			AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
			mPullRefreshScrollView.onRefreshComplete();
		}
    }

    /**
     * 填充内容列表数据
     * 
     * @param btmList
     */
    public void fillBtmConListData(final List<ContentStruct> btmList) {
        if (ObjTool.isNotNull(btmList)) {
            // A new adapter is built on every call, including after load-more, where it receives
            // the same allBtmConList with the new page appended.
            btmListAdapter = new ConListAdapter(btmList, mContext);
            btmConListView.setAdapter(btmListAdapter);
            // The listener captures btmList, so positions map to the list passed in this call.
            btmConListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final ContentStruct bean = btmList.get(position);
                    // Positions 0 to 3, the first four rows, go to conSwitchNewTop only when
                    // isYaoWen is set.
                    if (position <= 3 && isYaoWen) {
                        AppUtil.conSwitchNewTop(mContext, bean, pageName, "列表", source);
                    } else {
                        AppUtil.conSwitchNew(mContext, bean, pageName, "列表", source);
                    }
                    	// 点击量
                    	if(SwitchUtil.isHitsAdd(bean.getSwitch_type()))
                    	{
                    		bean.setHits(bean.getHits()+1);
                    		btmListAdapter.notifyDataSetChanged();
                    	}
                		else
                			new HitsAddTask(new NetCallBack() {
                				@Override
                				public void onSuccess(Object... obj) {
                					bean.setHits(bean.getHits()+1);//设置点击量
                					btmListAdapter.notifyDataSetChanged();
                				}
                				
                				@Override
                				public void onError(Object... obj) {
                					
                				}
                			}).execute(bean.getCatid(),bean.getId(),UserUtil.getOpAuth());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 顶部横向入口数据回调
     */
    ObjectCallback<ListResult<CenterStrcut>> centerCallback = new ObjectCallback<ListResult<CenterStrcut>>() {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(ListResult<CenterStrcut> result) {
            // Only code 0 changes the row; a null result, another code or onError leave it as it
            // is.
            if (result != null && result.getCode() == 0) {
                List<CenterStrcut> data = result.getData();
                if (ObjTool.isNotNull(data)) {
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    // The divider shows only when the entry row is hidden, and the reverse.
                    divier.setVisibility(View.GONE);
                    for (CenterStrcut centerStrcut : data) {
                        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_home_scroll, null);
                        ImageView icon = (ImageView) item.findViewById(R.id.icon);
                        TextView name = (TextView) item.findViewById(R.id.name);
                        name.setText(centerStrcut.getName());
                        ImageLoader.getInstance().displayImage(centerStrcut.getIcon(), icon, CustomApplication.optionsGoods);
                        // topClick casts this tag back to String, so getType_id must return a
                        // String.
                        item.setTag(centerStrcut.getType_data().getType_id());
                        // One shared listener serves every entry and tells them apart by the tag.
                        item.setOnClickListener(topClick);
                        scrollContainer.addView(item);
                    }
                } else {
                    horizontalScrollView.setVisibility(View.GONE);
                    divier.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 顶部横向入口点击，按类型ID跳转
     */
    OnClickListener topClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only three tag values lead anywhere; any other tag does nothing.
            String catid = (String) v.getTag();
            if ("22".equals(catid)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBack", true);
                // Opens ReadilyshootHomeAct with isBack set to true.
                TranTool.toAct(mContext, ReadilyshootHomeAct.class, bundle);
            } else if ("10000".equals(catid)) {
                Bundle b = new Bundle();
                b.putString("webUrl", AppUtil.getBbsUrl());
                b.putString("title", "沿滩事");
                b.putString("op_auth", null);
                b.putBoolean("isBack", true);
                // Opens an in-app web page for AppUtil.getBbsUrl() with no op_auth and isBack set
                // to true.
                TranTool.toAct(mContext, WebInnerOpenNewActivity.class, b);
            } else if ("24".equals(catid)) {
                // A user who is not logged in is sent to the login screen instead of
                // LotterActivity.
                if (UserUtil.isLogin()) {
                    TranTool.toAct(mContext, LotterActivity.class);
                } else {
                    TranTool.toAct(mContext, LoginActivity.class);
                }
            }
        }
    };

    /**
     * 大图请求回调
     */
    NetCallBack topGalleryCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            // The refresh indicator is ended before the data check, so it stops even when the
            // result is empty.
            mPullRefreshScrollView.onRefreshComplete();
			// The result list is derived twice from obj[0]: once for the null check and once for
			// the value kept.
			if (ObjTool.isNotNull(obj)
					&& ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				allGalleryList = AppUtil.getContentStructList(obj[0]);
				fillGalleryData(allGalleryList);

			}
        }

        @Override
        public void onError(Object... obj) {
            mPullRefreshScrollView.onRefreshComplete();
        }
    };

    /**
     * 初始化调用请求回调
     */
    NetCallBack btmListCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            // isPullFresh is set before the data check, so any successful response counts as a
            // refresh even if it holds no items.
            isPullFresh = true;
            // The gallery is always requested after a first-page list response, so a pull-down
            // also refreshes the gallery.
            loadTopGalleryData();
            mPullRefreshScrollView.onRefreshComplete();
			if (ObjTool.isNotNull(obj)
					&& ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				allBtmConList = AppUtil.getContentStructList(obj[0]);
				fillBtmConListData(allBtmConList);

			}
        }

        @Override
        public void onError(Object... obj) {
            mPullRefreshScrollView.onRefreshComplete();
            // The gallery is still requested when the list fails, so a list error does not leave
            // the gallery stale.
            loadTopGalleryData();
        }
    };

    /**
     * 兴趣化数据请求回调
     */
    NetCallBack interestListTaskCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            // Unlike btmListCallBack, no gallery request follows because the interest mode has no
            // gallery.
            isPullFresh = true;
            mPullRefreshScrollView.onRefreshComplete();
			if (ObjTool.isNotNull(obj)
					&& ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				allBtmConList = AppUtil.getContentStructList(obj[0]);
				fillBtmConListData(allBtmConList);
			}
        }

        @Override
        public void onError(Object... obj) {
            mPullRefreshScrollView.onRefreshComplete();
        }
    };

    /**
     * 加载更多内容列表回调
     */
    NetCallBack btmListMoreCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... obj) {
            mPullRefreshScrollView.onRefreshComplete();
			if (ObjTool.isNotNull(obj)
					&& ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				// Appends to the list already held. Example: with currPage at 2, a pull-up asks
				// for page 3; if it fails, currPage returns to 2 and the next pull-up asks for
				// page 3 again.
				allBtmConList.addAll(AppUtil.getContentStructList(obj[0]));
				fillBtmConListData(allBtmConList);
			}
        }

        @Override
        public void onError(Object... obj) {
            mPullRefreshScrollView.onRefreshComplete();
            // 失败的页下次重新加载
            --currPage;
        }
    };


}
