/*
 * Holds the app-wide constants shared across screens: broadcast action strings, content action
 * codes, server category and channel IDs, error codes, layout sizes, timing values, storage paths
 * and the column lists requested from the server. Most members are static final and fixed at class
 * load. The external-storage paths call Environment.getExternalStorageDirectory once, when the
 * class first initializes. A few fields (KS, ASTR, the three arrays, tvList and IS_UPDATE) are
 * mutable statics that any code can read or reassign, so they act as process-wide shared state.
 */
package com.jalrirex.common;

import android.os.Environment;

import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.TvInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonData {

    
    /**
     * Senders and receivers must use this same constant; intent matching compares the literal
     * value, not the field name, so editing the string silently disconnects both sides.
     */
    public static final String BORADCAST_ACTION_REPEAT_LOGIN = "com.userinfo.repeat.login"; // 重复登录广播
    
    public static final String ORDER_CHANGE_ACTION = "order.change.action"; // 预约或取消预约的广播
    public static final String ZAN_CHANGE_ACTION = "zan.change.action"; // 赞状态改变的广播
    /**
     * The action and channel menus use the same 40 by 140 values but separate constants, so
     * changing one pair leaves the other menu unchanged.
     */
    public static final int ACTION_MENU_COLUMN_HEIGHT = 40; // 动作显示按钮的高
    public static final int ACTION_MENU_COLUMN_WIDHT = 140; // 动作显示按钮的宽
    public static final int CHANNEL_MENU_COLUMN_HEIGHT = 40; // 频道显示按钮的高
    public static final int CHANNEL_MENU_COLUMN_WIDHT = 140; // 频道显示按钮的宽
    
    public static final String HTTP_ERROR_TOAST = "网络连接异常";

    /**
     * Action type codes are matched by their literal strings, and several differ from their field
     * names: ACTION_TW is "new", ACTION_YCL is "shake", ACTION_GOODS is "storedesc" and ACTION_TJ
     * is "images".
     */
    public static final String ACTION_LIVE = "live"; // 直播
    public static final String ACTION_VOD = "vod"; // 录播
    public static final String ACTION_TW = "new"; // 图文
    public static final String ACTION_PHONEGAP = "phonegap"; // 信次元
    public static final String ACTION_OUTURL = "outurl"; // 外链
    public static final String ACTION_URL = "url"; // 专题url
    public static final String ACTION_SHOT = "shot"; // 微视
    public static final String ACTION_APP = "app"; // 旧客户端下载
    public static final String ACTION_APP_ANDROID = "app_android"; // 新客户端下载
    public static final String ACTION_AUDIO = "audio"; // 音频
    public static final String ACTION_SHOT_CATEGORY_LIST = "shot_categoryList"; // 微视栏目
    public static final String ACTION_SHOT_DETAIL = "shot_detail"; // 微视详细
    public static final String ACTION_SHOT_CENTER = "shot_center"; // 微视我的中心
    public static final String ACTION_SHOT_ACTIVITY = "shot_activity"; // 微视直播间列表
    public static final String ACTION_SHARE = "share"; // 分享
    public static final String ACTION_YUE = "yue"; // 预约
    public static final String ACTION_YCL = "shake"; // 摇采乐
    /**
     * Unlike the short codes around it, this value is a dotted package-style string, so it must be
     * matched in full.
     */
    public static final String ACTION_PRIZE = "com.zgtv.app.prize"; // 活动
    public static final String ACTION_CAT_SMALL = "cat_small"; // 小编说
    public static final String ACTION_CAT_BIG = "cat_big"; // 栏目跳转
    public static final String ACTION_GOODS = "storedesc"; // 商品详情
    public static final String ACTION_JMD = "jmd"; // jmd跳转
    public static final String ACTION_XCHD = "clhlocaleactivity"; // 寻彩活动页
    public static final String ACTION_TJ = "images"; // 图集

    /**
     * These values are Chinese display text, so any comparison against them is on the text itself;
     * editing the wording changes what matches.
     */
    public static final String CAT_SWTICH = "栏目跳转"; // 栏目跳转
    public static final String CAT_YUE = "直播预约"; // 直播预约

    public static final String REG = "reg"; // 注册
    public static final String CHECK = "check"; // 验证秘钥

    /**
     * Show-style codes are numeric Strings, so compare them with equals against "1", "2" or "3",
     * not with int values.
     */
    public static final String SHOW_STYLE_BIG_CATEGORY = "2"; // 大栏目
    public static final String SHOW_STYLE_SMALL_CATEGORY = "3"; // 小分类
    public static final String SHOW_STYLE_LIST = "1"; // 列表

    /**
     * Server IDs are kept as Strings. Some share a value: HPG_GALLERY_ID and JRCD_GALLERY_ID are
     * both "38", and TOUTIAO_ID and MENU_DIAN_BO are both "2". A value alone therefore does not
     * tell which constant it came from.
     */
    public static final String ZCXY_ID = "56"; // 注册协议
    public static final String PHBDJSM_ID = "912"; // 最新评论
    public static final String YXGZ_ID = "911"; // 最热文章排行规则
    public static final String BMFW_CAT_ID = "788"; // 便民服务
    public static final String CZG_TOP_ID = "741"; // 橙掌柜置顶
    public static final String ZDJHJ_CAT_ID = "757"; // 指点江湖
    public static final String ZDJ_CAT_ID = "758"; // 指点江山
    public static final String GGINFO_CAT_ID = "793"; // 公告信息
    public static final String DJXZ_ID = "1064"; // 点睛榜单
    public static final String FLSM_ID = "53"; // 法律声明
    public static final String GYWM_ID = "54"; // 关于我们
    public static final String YSXY_ID = "55"; // 用户隐私协议
    public static final String TOUTIAO_ID = "2"; // 头条
    public static final String BBSM_ID = "18"; // 版本说明
    
    public static final String HPG_GALLERY_ID = "38"; // 首页轮播图
    public static final String SHZX_GALLERY_ID = "381"; // 生活资讯轮播图
    public static final String SHZX_CHANNEL = "344"; // 生活资讯频道
    public static final String ZB_CHANNEL = "1414"; // 直播频道
    public static final String JPLM_CHANNEL = "15"; // 精品栏目
    public static final String YSDT_GALLERY_ID = "64"; // 汶川地震轮播图
    public static final String YSDT_CHANNEL = "200"; // 汶川地震频道
    public static final String JRCD_GALLERY_ID = "38"; // 今日橙点
    public static final String JRCD_CHANNEL = "98"; // 今日橙点缓存文件
    public static final String JRCD_HOST = "606"; // 今日橙点主机ID
    public static final String CDWD_CHANNEL = "202"; // 成都微电影
    public static final String UH_CHANNEL = "1086"; // 有名堂UH节目
    public static final String CLH_CHANNEL = "685"; // 吃喝玩乐
    
    public static final String MENU_SHI_YE = "73"; // 首页
    public static final String MENU_DIAN_BO = "2"; // 点播
    public static final String MENU_ZHI_BO = "74"; // 直播
    public static final String MENU_KAN_DU_QUAN = "75"; // 看都圈
    public static final String MENU_SHENG_HUO = "76"; // 我的
    public static final String MENU_SUI_SHOU_PAI = "128"; // 临时栏目
    public static final String MENU_ZHENG_WU = "108"; // 临时栏目
    public static final String PUSH_FALG = "PUSH推送"; // PUSH
    /**
     * Kept as a String, while the error codes below and ERROR_ANALYTICAL_DATA are ints, so each
     * must be compared using its own type.
     */
    public static final String JSON_ERREOR = "700"; // josn出错
    public static final int ERROR_MOBILE_EXIST = 20303; // 号码已注册
    public static final int ERROR_MOBILE_EXIST_NOT_CERTIFICATION = 20304; // 号码已注册未认证
    public static final int ERROR_MUTI_LOGIN = 20004; // 别处登录
    public static final int ERROR_LOGIN_NEED_CODE = 20207; // 登录是否需要验证码
    public static final String PHOTO_TEMP_NAME = "temp_head.jpg"; // 临时头像文件
    public static final String PHOTO_TEMP_CROP_NAME = "temp_head_crop.jpg"; // 临时剪切的头像文件
    public static final String PUSH_ORDER = "order_msg"; // 推送类型订阅消息
    public static final String CANDO_SOURCE = "cando";
    public static final String ZIGONG_SOURCE = "zigong";

    /** 请求结果标识 */
    public static final int H_FLAG_SUCCESS = 1;
    /**
     * Only these two result flags exist, 1 for success and 2 for error; any other value matches
     * neither.
     */
    public static final int H_FLAG_ERROR = 2;

    /** 文件保存的路径 */
    public static final String FILE_PATH = "zgtv_mobile/2.0.0";
    
    /** 首页轮播切换间隔时间 */
    public static final int SWITCH_GALLERY_INTEVAL = 5 * 1000;

    /** 首页轮播图数量 */
    public static final int HOMEMAIN_GALLERY_SIZE = 5;

    /** 控制栏显示时间 */
    public static final int BAR_SHOW_TIME = 3000;
    
    /** 预约数据改变接收器标识 */
    public static final String YUE_CHANGE_RECEIVER_FLAG = "android.intent.action.YUE_CHANGE_RECEIVER";

    /** 预约个人中心，成事情本地闹钟提醒，预约成功时间之前3分钟提醒 */
    public static final int YUE_REMIND_BEFORE_TIME = 3 * 60 * 1000;

    /** 首页发给关闭APP的Action */
    public static final String BORADCAST_ACTION_OPEN_APP = "com.open.app";

    /**
     * Gallery ratio is 640:310, about 2.06:1; scaling to a width w gives a height of w * 310 /
     * 640, so a width of 320 gives a height of 155.
     */
    public static final int GALLERY_IMG_WIDTH = 640;// 首页轮播图片宽度
    public static final int GALLERY_IMG_HEIGHT = 310;// 首页轮播图片高度

    /**
     * This gallery ratio is 600:260, about 2.31:1, wider than the home gallery's 2.06:1.
     */
    public static final int GALLERY_CZG_IMG_WIDTH = 600;// 橙掌柜轮播图片宽度
    public static final int GALLERY_CZG_IMG_HEIGHT = 260;// 橙掌柜轮播图片高度

    /**
     * This ratio is 640:270, about 2.37:1; it shares its width with the home gallery but has a
     * smaller height.
     */
    public static final int BMFW_IMG_WIDTH = 640;// 便民服务轮播图宽度
    public static final int BMFW_IMG_HEIGHT = 270;// 便民服务轮播图高度

    /** 默认分页数量 */
    public static final int DEFAULT_PAGE_SIZE = 15;

    /** 内页默认分页数量 */
    public static final int DEFAULT_INNER_PAGE_SIZE = 5;

    /** 默认搜索页每页数量 */
    public static final int DEFAULT_SEARCH_PAGE_SIZE = 10;

    /** 数据超过30分钟时重新刷新 */
    public static final long REFRESH_TIME = 30 * 60 * 1000;

    /** 热门关键词的栏目ID和内容ID */
    public static final String HOT_KEYWORDS_CATID = "88";
    /**
     * Paired with HOT_KEYWORDS_CATID; both are Strings, like the other server IDs.
     */
    public static final String HOT_KEYWORDS_CONID = "164";

    /** 偏好设置文件名 */
    public static final String PREF_FILE = "Pref_File";

    /** 栏目图片路径 */
    public static final String IMAGES_PATH = File.separator + FILE_PATH + "/cwzx/icon/";

    /** 音效文件存储路径 */
    public static final String SOUND_PATH = File.separator + FILE_PATH + "/cwzx/sound/";

    /** App栏目图片的文件路径 */
    public static final String COLUMN_PATH = Environment.getExternalStorageDirectory() + File.separator + FILE_PATH
            + "/cwzx/mainColumn/";

    /**
     * IMAGE_PATH, like IMAGES_PATH and SOUND_PATH, starts with a separator but has no storage
     * root, giving "/zgtv_mobile/2.0.0/cwzx/imge/". COLUMN_PATH, TVFM_PATH, LIST_CONTENT_PATH,
     * ADUIO_PATH and PHOTO_PATH include the external-storage root. All of them move together if
     * FILE_PATH changes.
     */
    public static final String IMAGE_PATH = File.separator + FILE_PATH + "/cwzx/imge/";
    
    /** 官方提供基础数据中频率的保存文件 */
    public static final String TVFM_PATH = Environment.getExternalStorageDirectory() + File.separator + FILE_PATH
            + "/cwzx/tvFm/tf.txt";
    /** 内容列表缓存的文件目录 */
    public static final String LIST_CONTENT_PATH = Environment.getExternalStorageDirectory() + File.separator
            + FILE_PATH + "/cwzx/listContent/";

    /** 摇一摇音频文件目录 */
    public static final String ADUIO_PATH = Environment.getExternalStorageDirectory() + File.separator + FILE_PATH
            + "/cwzx/tvshake/";

    /** 应用更新下载的apk临时存放位置 */
    public static final String LOCAL_FILE_PATH_APK = "/sdcard/zgtvTemp/App";

    /** 应用更新下载的apk临时存放位置 */
    public static final String TMP_PATH_APK = Environment.getExternalStorageDirectory() + "/zgtvTemp/App/";

    /** 图片存储路径 */
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + File.separator + FILE_PATH
            + "/img/";

    public static String KS = "CdItV.cN";
    /**
     * Passed as the first argument to SimpleED.doe by MemoryTempData.getKsFun. Because the field
     * is non-final, reassigning it before the first getKsFun call changes the cached result, while
     * reassigning it afterwards has no effect.
     */
    public static String ASTR = "50,-13,86,-43,85,61,115,10,83,98,23,111,27,-22,40,7";
    /**
     * Public mutable arrays: writing an element changes it for every reader in the process.
     */
    public static String[] SEARCHTYPE = { "n", "v", "c" };
    public static String[] SEARCHACT_TYPE = { "id", "views", "comment" };
    public static String[] SHARE_PLATFORM = { "qq", "sina" };
    /** 移动支付apk路径 */
    public static final String PAY_APK_NAME = "bank_pay_2014321.apk";

    // ------------------------字段数据开始------------------------

    /** 栏目列表类,获取栏目列表时需要的字段 */
    public static final String BASE_CAT_COLS = "catid,catname,child,description,image,itv_setting,itv_other,full_path";
    /**
     * Identical to BASE_CAT_COLS. Each column set is one comma-separated string with no spaces, so
     * adding a field means appending ",name" to it.
     */
    public static final String BASE_SIMPLE_CAT_COLS = "catid,catname,child,description,image,itv_setting,itv_other,full_path";

    /**
     * The list and detail column sets differ. The list asks for switch_value_android and videourl.
     * The detail set asks for switch_value, android_url, content and the series and vote fields
     * instead.
     */
    public static final String BASE_CON_COLS = "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl";
    /**
     * Only this column set requests longitude, latitude and date, alongside the basic id, title
     * and url fields.
     */
    public static final String BASE_CON_DIZHEN = "id,catid,title,updatetime,description,url,longitude,latitude,date";
    public static final String BASE_DET_CON_COLS = "series_type,series_list,seriestotal,voteid,zheng_per,fan_per,isTopic,id,switch_type,switch_value,title,description,updatetime,inputtime,content,thumb,keywords_str,android_url,url,full_path,is_weekaward,copyfrom,audiourl";

    /** 点赞改变Action */
    public static final String CHANGE = "change";
    /** 文字列表的介绍字体 */
    public static final int CONLIST_SUMMARY_FONT_NUM = 35;
    public static final String SHARE_ACTION_RELIVE = "relive_cast_share";
    public static final String SHARE_ACTION_LIVE = "live_cast_share";
    public static final String SHARE_ACTION_AUDIO = "live_cast_share";

    public static final int FLING_MIN_DISTANCE = 150;

    /** 图文详情分享 */
    public static final String SHARE_ACTION_COMMON = "content_view_share";
    /** 微视分享 */
    public static final String SHARE_ACTION_VIDEO = "video_play_share";
    /**
     * Declared as Object, so 1355 is autoboxed to an Integer. equals succeeds against Integer 1355
     * but fails against the String "1355" used by the other IDs.
     */
    public static final Object DIZHEN_YUJING_LIST = 1355;

    public static final int WELCOME_IMG_APPEAR_PERIOD = 3500;

    /** 江湖行边距间距 */
    public static final int COLUMN_ITEM_HIGHT = 35;
    /** 点赞评论数量固定栏目赋值 */
    public static final int JPLM = 15;// 精品栏目
    /**
     * JPLM holds the same number as JPLM_CHANNEL, but as an int, while JPLM_CHANNEL is the String
     * "15".
     */
    public static final int COMMENT = 19;// 晒晒文章

    /**
     * Builds a new list on each call, so a caller can modify it without affecting others. It holds
     * two entries in order: unType "1" named 头条 and unType "2" named 主持人. No other fields are set
     * here.
     */
    public static ArrayList<CategoryStruct> getOnlyTouTiaoList(){
        ArrayList<CategoryStruct> ttList = new ArrayList<CategoryStruct>();
        CategoryStruct cs01 = new CategoryStruct();
        cs01.unType = "1";
        cs01.setCatname("头条");
        CategoryStruct cs02 = new CategoryStruct();
        cs02.unType = "2";
        cs02.setCatname("主持人");
        ttList.add(cs01);
        ttList.add(cs02);
        return ttList;
    }

    /**
     * Process-wide shared list that starts null, so readers must check for null before use.
     */
    public static List<TvInfo> tvList = null;
    /**
     * Starts false; any code can set it, and the change is seen by every reader.
     */
    public static boolean IS_UPDATE = false;

    /**
     * Label strings whose Chinese text is the value itself, so editing the wording changes every
     * use or comparison of that label.
     */
    public static final String TJ_CZG = "橙掌柜";
    public static final String TJ_CDQ = "成都圈";
    public static final String TJ_CS = "橙视";
    public static final String TJ_BM = "便民";
    public static final String TJ_YJ = "眼界";
    public static final String TJ_YH = "优汇";
    public static final String TJ_GRZX_WDZH = "个人中心_我的账户";
    public static final String TJ_DL = "登录";
    public static final String TJ_XQ = "详情";
    public static final String TJ_PL = "评论";
    public static final String TJ_HF = "回放";
    public static final String TJ_HFNN = "回放按钮";
    public static final String TJ_LB = "列表";
    public static final String TJ_LBCK = "列表查看";
    public static final String TJ_YCL = "摇橙乐";
    public static final String TJ_ZB = "直播";
    public static final String TJ_TWXQ = "图文新闻页";
    public static final String TJ_ZBYM = "直播播放页面";
    public static final String TJ_DBYM = "点播播放页面";
    public static final String TJ_GY = "关于";
    public static final String TJ_DS = "电视";
    public static final String TJ_DT = "电台";
    public static final String TJ_SS = "搜索";
    public static final String TJ_DTZB = "电台直播";
    /** 寻找彩绘大熊猫 */
    public static final String TJ_XZCHDXM = "寻找彩绘大熊猫";
    /** 首页导航栏目 */
    public static final String TJ_LMDH = "栏目导航";
    public static final String TJ_BMFW = "便民服务";
    public static final String TJ_CDDH = "导航菜单";

    /**
     * Int code for JSON parsing failures, separate from the String JSON_ERREOR "700".
     */
    public static final int ERROR_ANALYTICAL_DATA = 99999; // json解析异常

}
