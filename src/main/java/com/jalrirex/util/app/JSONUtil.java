/*
 * Builds an AdImageStruct whose imgList holds the strings of the "imgs" array in their original
 * order.
 */
package com.jalrirex.util.app;

import com.jalrirex.model.AdImageStruct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class JSONUtil {

    /** 欢迎页广告：一条广告的图片地址列表 */
    public static AdImageStruct parseWelAdImg(JSONObject jo) throws JSONException {
        AdImageStruct ad = new AdImageStruct();
        ad.imgList = new ArrayList<String>();
        // Throws JSONException when "imgs" is missing or not an array, and parseWelAdImg passes it
        // to the caller. An empty array gives an empty list.
        JSONArray imgs = jo.getJSONArray("imgs");
        for (int i = 0; i < imgs.length(); i++) {
            ad.imgList.add(imgs.getString(i));
        }
        return ad;
    }
}
