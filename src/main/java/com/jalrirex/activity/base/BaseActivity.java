/*
 * Base class for the app's screens. onCreate stores the activity as mContext and registers it with
 * ExitApplication. Each subclass supplies initView and initData, and the activity itself is the
 * click listener its views are given.
 */
package com.jalrirex.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrirex.protollib.model.OnClickInfo;
import com.ocean.app.ExitApplication;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected Context mContext;
    /**
     * Starts empty; subclasses set it before drawing their title.
     */
    protected String pageName = "";
    protected OnClickInfo onClickInfo = new OnClickInfo();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ExitApplication.getInstance().addActivity(this);
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * Does nothing when no dialog exists or none is showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
