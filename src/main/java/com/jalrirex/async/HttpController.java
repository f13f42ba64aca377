/*
 * Shared controller that builds JSON request bodies for the column, goods and prize endpoints and
 * the update check, then sends them with OkHttpUtils. The typed ObjectCallback passed in parses
 * each reply. Each POST method adds the client or catid fields plus the auth token, passes the
 * body through ServerPath.wrapperJson, and for the fun endpoints appends wrapperJsonFunKey of that
 * same wrapped object as the query string. Results arrive only through the callback. A
 * JSONException while building a body is printed and the request is not sent, so the callback is
 * then never called.
 */
package com.jalrirex.async;

import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CenterStrcut;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.LotterEntity;
import com.jalrirex.model.PrizeListStruct;
import com.jalrirex.model.PrizeStruct;
import com.jalrirex.model.UpdateEntity;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zsyt.app.CustomApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpController {

    private static HttpController instance;

    /**
     * Returns the one shared controller, creating it on first call, with a second null check
     * inside the class lock so two threads that both saw null don't each create one.
     */
    public static HttpController getInstance() {
        if (instance == null) {
            synchronized (HttpController.class) {
                if (instance == null) {
                    instance = new HttpController();
                }
            }
        }

        return instance;
    }


    /**
     * 按栏目id获取数据
     */
    public void getCenter(String catid, ObjectCallback<ListResult<CenterStrcut>> callback) {
        // Unlike the other POST methods, this one uses the endpoint constant as the whole URL,
        // with no fun-key query string.
        String url = ServerPath.GET_CENTER;
        JSONObject jo = new JSONObject();
        try {
            jo.put("catid", catid);
            jo.put("auth", UserUtil.getOpAuth());
            // wrapperJson's return value replaces jo, so the body that is sent is the wrapped
            // object, not the fields put above.
            jo = ServerPath.wrapperJson(jo);
            OkHttpUtils.postString()
                    .headers(ServerPath.getBaseHeaderParams())
                    .content(jo.toString())
                    .url(url)
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有物品
     */
    public void getAllGoods(int page, ObjectCallback<LotterEntity> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            // Page size is fixed at 30, so page N asks for items 30·(N−1)+1 to 30·N if the server
            // counts pages from 1.
            jo.put("pagesize", 30);
            jo.put("page", page);
            jo.put("auth", UserUtil.getOpAuth());
            jo = ServerPath.wrapperJson(jo);

            // The query string is derived from the wrapped object, so it is built after
            // wrapperJson and from the same jo that becomes the body.
            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.GET_ALL_GOODS + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString()
                    .headers(ServerPath.getBaseHeaderParams())
                    .content(jo.toString())
                    .url(url)
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 随机奖品
     */
    public void getRandomPrize(ObjectCallback<SingleResult<Commodity>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            jo.put("auth", UserUtil.getOpAuth());
            jo = ServerPath.wrapperJson(jo);

            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.GET_RANDOM_PRIZE + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString()
                    .headers(ServerPath.getBaseHeaderParams())
                    .content(jo.toString())
                    .url(url)
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取奖品详情
     */
    public void getPrizeDetail(String fa_id, String fre_id, ObjectCallback<SingleResult<PrizeStruct>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            jo.put("auth", UserUtil.getOpAuth());
            jo.put("fa_id", fa_id);//商品id
            jo.put("fre_id", fre_id);//兑换id
            // The page size for the detail request is fixed at 15, while getPrizeList lets the
            // caller choose it.
            jo.put("pagesize", 15);
            jo = ServerPath.wrapperJson(jo);


            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.PRIZE_DETAIL + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString()
                    .headers(ServerPath.getBaseHeaderParams())
                    .content(jo.toString())
                    .url(url)
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取奖品列表
     */
    public void getPrizeList(int page, int pagesize, ObjectCallback<ListResult<PrizeListStruct>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            jo.put("auth", UserUtil.getOpAuth());
            jo.put("page", page);
            jo.put("pagesize", pagesize);
            jo = ServerPath.wrapperJson(jo);


            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.PRIZE_LIST + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString()
                    .headers(ServerPath.getBaseHeaderParams())
                    .content(jo.toString())
                    .url(url)
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交奖品信息
     */
    public void commitPrizeInfo(UserAddress userAddress, PrizeStruct prizeStruct, ObjectCallback<SingleResult<String>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            // userAddress and prizeStruct must not be null; a NullPointerException here is not
            // caught by the JSONException handler and reaches the caller.
            jo.put("mobile", userAddress.getMobile());
            jo.put("address", userAddress.getFull_address());
            jo.put("name", userAddress.getName());
            jo.put("fa_id", prizeStruct.getFa_id());
            jo.put("fre_id", prizeStruct.getFre_id());
            // Commit sends the stored exchange id and that record's quantity, while exchangePrize
            // sends no fre_id and always a quantity of 1.
            jo.put("number", prizeStruct.getFre_number());
            jo.put("auth", UserUtil.getOpAuth());
            jo = ServerPath.wrapperJson(jo);


            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.PRIZE_COMMIT + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString()
                    .headers(ServerPath.getBaseHeaderParams())
                    .content(jo.toString())
                    .url(url)
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 兑换奖品
     */
    public void exchangePrize(UserAddress userAddress, PrizeStruct prizeStruct, ObjectCallback<SingleResult<Commodity>> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("client", "app");
            jo.put("mobile", userAddress.getMobile());
            jo.put("address", userAddress.getFull_address());
            jo.put("name", userAddress.getName());
            jo.put("fa_id", prizeStruct.getFa_id());
            // Each exchange requests exactly one item regardless of the prize record.
            jo.put("number", 1);
            jo.put("auth", UserUtil.getOpAuth());
            jo = ServerPath.wrapperJson(jo);


            String url = ServerPath.SERVERIP_FUN_NEW + ServerPath.PRIZE_EXCHANGE + "?" + ServerPath.wrapperJsonFunKey(jo);
            OkHttpUtils.postString()
                    .headers(ServerPath.getBaseHeaderParams())
                    .content(jo.toString())
                    .url(url)
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查应用升级
     */
    public void checkUpdate(ObjectCallback<SingleResult<UpdateEntity>> callback) {
        // The update check is a plain GET with no JSON body or wrapping; the package name, OS,
        // version name and environment travel as request headers.
        String url = "http://appstore.example/api/checkupdate";

        OkHttpUtils.get()
                .url(url)
                .addHeader("X-Package", CustomApplication.getInstance().getPackageName())
                .addHeader("X-OS", "Android")
                .addHeader("X-Version", CustomApplication.getVerName())
                .addHeader("X-Environment", "production")
                .build()
                .execute(callback);
    }


}
