/*
 * Shows one main-screen menu entry as an icon with a name, and switches the icon and text colour
 * between a selected and a default state. initView binds a Block.MenusEntity and an id, then
 * applies the requested state. setViewSelect reapplies a state to the stored entry, so initView
 * must have run first.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.common.CommonData;
import com.jalrirex.model.Block;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ocean.util.FileTool;
import com.zgtv.app.R;
import com.zsyt.app.CustomApplication;

/**
 * 主界面选项卡栏目
 */
public class MainTableMenuItemView extends BaseFrameLayout {
    public TextView text;
    public ImageView img;
    public LayoutInflater inflater;
    public Block.MenusEntity menu;
    public int id;
    private Context mContext=null;
	public MainTableMenuItemView(Context context) {
		super(context);
		this.mContext = context;
        // Only this constructor inflates the layout and keeps the context. Built through the
        // AttributeSet constructors, the view leaves text, img and mContext null, and both methods
        // below rely on them.
        LayoutInflater.from(context).inflate(R.layout.gridview_item_main, this);
        text = (TextView) this.findViewById(R.id.gridview_text);
        img = (ImageView) this.findViewById(R.id.gridview_img);
	}
	public MainTableMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainTableMenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void initView(Block.MenusEntity menu, boolean isSelect,int id) {
		this.menu=menu;
		this.id=id;
		text.setText(menu.getName());
		String icon="file://"+FileTool.getAbsoluteFilePath(menu.getIcon(),CommonData.IMAGES_PATH);
		String icon_select="file://"+FileTool.getAbsoluteFilePath(menu.getIcon_selected(),CommonData.IMAGES_PATH);
		if (isSelect) {
				text.setTextColor(mContext.getResources().getColor(R.color.menu_select));
				ImageLoader.getInstance().displayImage(icon_select,img,CustomApplication.null_bg);
		}else{
			ImageLoader.getInstance().displayImage(icon,img,CustomApplication.null_bg);
				text.setTextColor(mContext.getResources().getColor(R.color.menu_default));
		}
	}

	public void setViewSelect(boolean isSelect) {
		// Repeats the steps of initView on the stored menu, so the name is refreshed as well.
		text.setText(menu.getName());
		String icon="file://"+FileTool.getAbsoluteFilePath(menu.getIcon(),CommonData.IMAGES_PATH);
		String icon_select="file://"+FileTool.getAbsoluteFilePath(menu.getIcon_selected(),CommonData.IMAGES_PATH);
		if (isSelect) {
			text.setTextColor(mContext.getResources().getColor(R.color.menu_select));
			ImageLoader.getInstance().displayImage(icon_select,img,CustomApplication.null_bg);
		}else{
			ImageLoader.getInstance().displayImage(icon,img,CustomApplication.null_bg);
			text.setTextColor(mContext.getResources().getColor(R.color.menu_default));
		}
		
	}

}
