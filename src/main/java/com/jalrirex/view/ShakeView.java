/*
 * Shows the channel being joined and a notice, and turns phone shakes into prize draws. loadView
 * sets the channel text and registers the accelerometer listener. Each qualifying reading calls
 * onShake, which requests a random prize and shows the result in a PopupWindowHuoDong.
 * requestNotice fills the notice text on its own, and detaching from the window unregisters the
 * sensor. lastShakeTime and popupWindow carry state from one reading to the next.
 */
package com.jalrirex.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalrirex.async.HttpController;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.TvInfo;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.view.popupwindow.PopupWindowHuoDong;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.ocean.net.NetCallBack;
import com.ocean.util.AppTool;
import com.ocean.util.ObjTool;
import com.zgtv.app.R;

import okhttp3.Call;

/**
 * 摇一摇：参与频道、公告，摇动手机抽奖
 */
public class ShakeView extends BaseFrameLayout {

	/** 去掉重力后的加速度阈值（m/s²） */
	private static final float SHAKE_THRESHOLD = 6f;
	/** 两次摇动的最小间隔（ms） */
	private static final long SHAKE_INTERVAL = 2000;

	private TextView channelTv;
	private TextView noticeTv;
	private SensorManager sensorManager;
	/**
	 * Time of the last accepted shake. Readings within SHAKE_INTERVAL of it are ignored.
	 */
	private long lastShakeTime = 0;
	/**
	 * The latest result popup. onShake does nothing while it is showing.
	 */
	private PopupWindowHuoDong popupWindow;

	public ShakeView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_shake, this);
		channelTv = (TextView) findViewById(R.id.shake_channel);
		noticeTv = (TextView) findViewById(R.id.shake_notice);
	}

	public void loadView(TvInfo tvInfo, String gameurl) {
		channelTv.setText("正在参与：" + tvInfo.getName());
		// Shakes are detected only after this registration. sensorManager stays null until then.
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}

	SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// Magnitude minus gravity. At rest, (0, 0, 9.81) gives about 0. A magnitude of 17 m/s²
			// gives about 7.2, which is above the threshold of 6.
			double a = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
			long now = System.currentTimeMillis();
			// Both conditions must hold, so a strong reading 1.5 s after the last shake is
			// dropped.
			if (a > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
				lastShakeTime = now;
				onShake();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	/**
	 * 摇中后抽奖，结果显示在弹窗中；弹窗还开着时不再抽
	 */
	void onShake() {
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		HttpController.getInstance().getRandomPrize(new ObjectCallback<SingleResult<Commodity>>() {
			@Override
			public void onError(Call call, Exception e) {
				AppTool.tsMsg(mContext, "操作失败");
			}

			@Override
			public void onResponse(SingleResult<Commodity> result) {
				// The popup closes itself on any button; there is nothing more to do there.
				popupWindow = new PopupWindowHuoDong((Activity) mContext, new PopupWindowListener() {
					@Override
					public void forkListener(float x, float y) {
					}

					@Override
					public void rightButListener(float x, float y) {
					}

					@Override
					public void leftButListener(float x, float y, Object obj) {
					}
				});
				// A prize is shown only when the code is 0 and data is present. Any other reply,
				// including null, shows the server message or a default line.
				if (result != null && result.getCode() == 0 && result.getData() != null) {
					Commodity c = result.getData();
					popupWindow.initDataShiWu(Html.fromHtml("恭喜您摇中了 <b>" + c.getTitle() + "</b>"), "确定", c.getPic());
				} else {
					popupWindow.initDataNO(result != null && ObjTool.isNotNull(result.getMessage()) ? result.getMessage() : "很遗憾，没有摇中", "再摇一次");
				}
				popupWindow.showAtLocation(ShakeView.this, Gravity.CENTER, 0, 0);
			}
		});
	}

	/**
	 * 加载公告，显示第一条的标题
	 */
	public void requestNotice() {
		// Asks for page 1 of the notice category with the default page size.
		new RequestDataTask(noticeCallBack).execute(ServerPath.HEAD_CONTS_LIST,
				new ConListReq(CommonData.GGINFO_CAT_ID, CommonData.ZIGONG_SOURCE, CommonData.DEFAULT_PAGE_SIZE, 1, CommonData.SEARCHTYPE[0], CommonData.BASE_CON_COLS));
	}

	NetCallBack noticeCallBack = new NetCallBack() {
		@Override
		public void onSuccess(Object... obj) {
			// Only the first item's title is shown. An empty or missing list leaves the text
			// unchanged.
			if (ObjTool.isNotNull(obj) && ObjTool.isNotNull(AppUtil.getContentStructList(obj[0]))) {
				noticeTv.setText(AppUtil.getContentStructList(obj[0]).get(0).getTitle());
			}
		}

		@Override
		public void onError(Object... obj) {
			// Shows the first error argument as a toast.
			AppTool.tsMsg(mContext, String.valueOf(obj[0]));
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Null when loadView was never called.
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}
}
