/*
 * Holds server bases and endpoint paths in mutable static fields, so every reader sees whatever
 * the latest setter call wrote. The static block sets the mob and user paths when the class loads.
 * wrapperJson builds the envelope around a request's data, and getBaseHeaderParams builds a new
 * header map on each call.
 */
package com.jalrirex.common;

import com.zsyt.app.CustomApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Server addresses and the request envelope. The servers block of the system info replaces the
 * bases, and setMobPath/setFunPath/setUserPath rebuild the paths from them.
 */
public class ServerPath {

    /** 统计服务器 */
    public static String SERVER_IP = "log.example";
    public static String SERVER_PORT = "80";

    public static String SERVERIP_MOB = "http://mob.example/";
    public static String SERVERIP_FUN = "http://fun.example/";
    public static String SERVERIP_USER = "http://user.example/";
    public static String SERVERIP_PAI = "http://pai.example/";
    public static String BBS_PATH = "http://bbs.example/forum";
    /**
     * Computed once at class load from the first BBS_PATH; assigning BBS_PATH later does not
     * change it.
     */
    public static String BBS_PATH_PIC = BBS_PATH + "/upload/upload_pic";

    /** 内容服务 */
    public static String GET_SERVER_TIME;
    public static String HEAD_WEL_ADIMGS;
    public static String HEAD_CONTS_LIST;
    public static String INTERST_LIST;
    public static String HITS_ADD;
    public static String CHILD_CATS;
    public static String GET_CENTER;

    /** 用户服务 */
    public static String LOGIN;

    /** 活动服务，路径接在 SERVERIP_FUN_NEW 之后 */
    public static String SERVERIP_FUN_NEW = SERVERIP_FUN;
    /**
     * These paths have no leading slash, so the base they follow must end with "/".
     */
    public static final String GET_ALL_GOODS = "award/goods";
    public static final String GET_RANDOM_PRIZE = "award/random";
    public static final String PRIZE_DETAIL = "award/detail";
    public static final String PRIZE_LIST = "award/prizes";
    public static final String PRIZE_COMMIT = "award/commit";
    public static final String PRIZE_EXCHANGE = "award/exchange";

    static {
        // setMobPath and setUserPath add "/api/..." themselves, so their argument must not end
        // with "/", or the paths get a double slash.
        setMobPath("http://mob.example");
        setUserPath("http://user.example");
    }

    /**
     * Rebuilds all seven content paths from one base. A path copied elsewhere before the call
     * keeps its old value.
     */
    public static void setMobPath(String mob) {
        GET_SERVER_TIME = mob + "/api/system/info";
        HEAD_WEL_ADIMGS = mob + "/api/ad/images";
        HEAD_CONTS_LIST = mob + "/api/content/list";
        INTERST_LIST = mob + "/api/content/interest";
        HITS_ADD = mob + "/api/content/hits";
        CHILD_CATS = mob + "/api/category/children";
        GET_CENTER = mob + "/api/center";
    }

    public static void setFunPath(String fun) {
        // The base is stored exactly as given.
        SERVERIP_FUN_NEW = fun;
    }

    public static void setUserPath(String user) {
        LOGIN = user + "/api/user/login";
    }

    /** 请求信封 */
    public static JSONObject wrapperJson(JSONObject data) throws JSONException {
        // For example, data {x:1} becomes {client:"android", version:<version name>, time:<Unix
        // seconds>, data:{x:1}}. The integer division by 1000 makes time whole seconds.
        JSONObject jo = new JSONObject();
        jo.put("client", "android");
        jo.put("version", CustomApplication.getVerName());
        jo.put("time", System.currentTimeMillis() / 1000);
        jo.put("data", data);
        return jo;
    }

    /** 活动接口的签名参数：包体加密钥的 md5 */
    public static String wrapperJsonFunKey(JSONObject wrapped) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The signature is MD5 over the envelope's JSON text with the
            // MemoryTempData.getKsFun() key appended, encoded as UTF-8.
            byte[] digest = md5.digest((wrapped.toString() + MemoryTempData.getKsFun()).getBytes(Charset.forName("UTF-8")));
            // BigInteger(1, digest) reads the 16 bytes as a positive number, and %032x pads it
            // with zeros, so a digest starting with zero bytes still gives 32 hex characters.
            return "sign=" + String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Turns the checked lookup failures into an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> getBaseHeaderParams() {
        // A new map is built per call, so a caller can add headers without affecting other
        // callers.
        Map<String, String> header = new HashMap<String, String>();
        header.put("x_site", "yantan");
        return header;
    }
}
