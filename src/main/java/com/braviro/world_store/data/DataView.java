/*
 * Turns JSON response strings from the server into typed Result and Data objects, choosing the
 * shape by an integer request flag. getResult reads the top-level "status" and usually "message",
 * and for payload-bearing flags hands the same JSONObject to initData, which builds the matching
 * Data subclass from the "data" field. For GET_MY_BUYED, initData calls getChildOrderData once per
 * group. getGroup and getChild then split that parsed result into two index-aligned lists of group
 * headers and child orders. Parse errors are caught and logged rather than thrown, so callers can
 * get partly filled objects, and an unmatched flag yields null.
 */
package com.braviro.world_store.data;

import android.util.Log;

import com.braviro.world_store.SelectUserImgResult;
import com.braviro.world_store.entity.APPCheckData;
import com.braviro.world_store.entity.BannerData;
import com.braviro.world_store.entity.Child;
import com.braviro.world_store.entity.ChildOrder;
import com.braviro.world_store.entity.ChildOrderData;
import com.braviro.world_store.entity.Data;
import com.braviro.world_store.entity.GetAuthCodeResult;
import com.braviro.world_store.entity.GoodInfoData;
import com.braviro.world_store.entity.Goods;
import com.braviro.world_store.entity.GoodsType;
import com.braviro.world_store.entity.Group;
import com.braviro.world_store.entity.GroupOrder;
import com.braviro.world_store.entity.GroupOrderData;
import com.braviro.world_store.entity.LoginData;
import com.braviro.world_store.entity.LoginResult;
import com.braviro.world_store.entity.Main_Banner;
import com.braviro.world_store.entity.MoreMachineListData;
import com.braviro.world_store.entity.MyOrderResult;
import com.braviro.world_store.entity.NormalData;
import com.braviro.world_store.entity.NormalGoods;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.entity.NormalUser;
import com.braviro.world_store.entity.OpenBoxData;
import com.braviro.world_store.entity.RegistData;
import com.braviro.world_store.entity.RegistResult;
import com.braviro.world_store.entity.ResetPwdResult;
import com.braviro.world_store.entity.Result;
import com.braviro.world_store.entity.SetNickNameResult;
import com.braviro.world_store.entity.SimpleVending;
import com.braviro.world_store.entity.SingleGood;
import com.braviro.world_store.entity.UpdatePwdResult;
import com.braviro.world_store.entity.User;
import com.braviro.world_store.entity.UserHeadImgData;
import com.braviro.world_store.entity.Vending;
import com.braviro.world_store.entity.Vending2Id;
import com.braviro.world_store.entity.Vending2LngLat;
import com.braviro.world_store.entity.WXPAY_ResultData;
import com.braviro.world_store.entity.WXPayData;
import com.braviro.world_store.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析
 */
public class DataView {

    /**
     * Log tag shared by every Log call here; the int constants that follow are the flag values
     * both getResult and initData switch on, one per request type, each with a distinct value from
     * 0 to 19.
     */
    private static final String TAG = "DataView";
    /**
     * 获取更多的机器
     */
    public static final int GET_MACHINE_LIST = 0;
    /**
     * 获取附近的的机器
     */
    public static final int GET_NEARBY_MACHINE = 1;
    /**
     * 获取验证码
     */
    public static final int GET_AUTH_CODE = 2;
    /**
     * 注册
     */
    public static final int REGIST = 3;
    /**
     * 登录
     */
    public static final int LOGIN = 4;
    /**
     * 忘记密码
     */
    public static final int RESET_PWD = 5;
    /**
     * 修改密码
     */
    public static final int UPDATE_PWD = 6;
    /**
     * 用户头像  不分页
     */
    public static final int GET_USERHEAD_IMG = 7;
    /**
     * 选择头像
     */
    public static final int SELECT_USERHEAD_IMG = 8;
    /**
     * 修改昵称
     */
    public static final int SET_NICKNAME_UPDATE = 9;
    /**
     * 点击商品后  获取商品信息
     */
    public static final int GET_GOOD_INFO = 10;
    /**
     * 微信预支付id
     */
    public static final int GET_WX_PREPAY_ID = 11;
    /**
     * 微信支付结果
     */
    public static final int GET_WX_PAY_RESULT = 12;
    /**
     * 开锁的时候
     */
    public static final int GET_OPEN_BOX_RESULT = 13;
    /**
     * 获取订单列表
     */
    public static final int GET_MY_ORDER_LIST = 14;
    /**
     * 重设密码提交修改
     */
    public static final int RESET_PWD_SUMIT = 15;
    /**
     * 我买的
     */
    public static final int GET_MY_BUYED = 16;
    /**
     * 获取主页的BANNER
     */
    public static final int GET_MAIN_BANNER = 17;

    /**
     * 用来获取是否有新版本
     */
    public static final int GET_CHECK_VERSION_DATA = 18;
    /**
     * 建议反馈
     */
    public static final int GET_SUGGEST_RESULT = 19;


    /**
     * Parses json according to flag. Each case builds its Result subclass and sets status before
     * message, so a response missing "message" keeps its status but jumps to the catch before
     * initData runs, leaving the data unset. Never throws JSONException, but returns null when
     * flag matches no case.
     */
    public Result getResult(String json, int flag) {
        // Stays null when flag is not one of the handled constants, because the switch has no
        // default branch.
        Result result = null;
        switch (flag) {
            // Feedback replies carry only status and message, so no payload is parsed.
            case GET_SUGGEST_RESULT:
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                } catch (JSONException e) {
                    Log.v(TAG, "GET_SUGGEST_RESULT" + e.getMessage());
                }
                break;
            // Version check reads status and the payload but never "message", so a reply without a
            // message still parses fully.
            case GET_CHECK_VERSION_DATA:
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_CHECK_VERSION_DATA));
                } catch (JSONException e) {
                    Log.v(TAG, "GET_CHECK_VERSION_DATA" + e.getMessage());
                }
                break;
            // The banner reply is read without "message"; only status and the "data" array are
            // used.
            case GET_MAIN_BANNER:
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_MAIN_BANNER));
                } catch (JSONException e) {
                    Log.v(TAG, "GET_MAIN_BANNER" + e.getMessage());
                }
                break;
            // This result feeds getGroup and getChild, which cast its data to GroupOrderData and
            // so depend on initData having run, which in turn needs both "status" and "message"
            // present.
            case GET_MY_BUYED:
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_MY_BUYED));
                } catch (JSONException e) {
                    Log.v(TAG, "GET_MY_BUYED" + e.getMessage());
                }
                break;
            // Submitting a password reset returns only status and message.
            case RESET_PWD_SUMIT:
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            case GET_MY_ORDER_LIST:
                result = new MyOrderResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((MyOrderResult) result).setData(initData(jsonObj, GET_MY_ORDER_LIST));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;

            // The open-box reply carries an order record under "data", parsed into OpenBoxData.
            case GET_OPEN_BOX_RESULT:
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_OPEN_BOX_RESULT));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // The payment-result reply has the same order-record shape as the open-box reply but
            // is parsed into WXPAY_ResultData.
            case GET_WX_PAY_RESULT:
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_WX_PAY_RESULT));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            case GET_WX_PREPAY_ID:
                result = new NormalResult();
                try {
                    // Logs the raw response before parsing, so the text is recorded even if the
                    // JSON is malformed.
                    Log.v(TAG, "json = " + json);
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_WX_PREPAY_ID));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // Tapping a product returns user balance, product and machine slot together; initData
            // combines them into GoodInfoData.
            case GET_GOOD_INFO:
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_GOOD_INFO));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // Nickname updates return no payload, only status and message.
            case SET_NICKNAME_UPDATE:
                result = new SetNickNameResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // Choosing an avatar is acknowledged with status and message only.
            case SELECT_USERHEAD_IMG:

                result = new SelectUserImgResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            case GET_USERHEAD_IMG:
                // Logs the raw avatar-list response before parsing.
                Log.v(TAG, json);
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_USERHEAD_IMG));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // Password change reply: status and message only.
            case UPDATE_PWD:
                result = new UpdatePwdResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // The reset request itself returns no payload; the later submit step is handled under
            // RESET_PWD_SUMIT.
            case RESET_PWD://重设密码
                result = new ResetPwdResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // A successful login carries the member record under "data", parsed into LoginData.
            case LOGIN://登录
                result = new LoginResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((LoginResult) result).setData(initData(jsonObj, LOGIN));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // Registration returns the new member record, parsed into RegistData.
            case REGIST:
                result = new RegistResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((RegistResult) result).setData(initData(jsonObj, REGIST));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // Requesting an auth code returns status and message only.
            case GET_AUTH_CODE://获取验证码
                result = new GetAuthCodeResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            case GET_MACHINE_LIST:
                // Logs the raw machine-list response before parsing.
                Log.v(TAG, json);
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_MACHINE_LIST));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            // The nearby-machine reply holds one machine plus its goods and goods types, parsed
            // into NormalData.
            case GET_NEARBY_MACHINE:
                result = new NormalResult();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    result.setStatus(jsonObj.getString("status"));
                    result.setMessage(jsonObj.getString("message"));
                    ((NormalResult) result).setData(initData(jsonObj, GET_NEARBY_MACHINE));
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
        }
        return result;
    }

    /**
     * Builds the Data object for flag from jsonObj, the already-parsed top-level response. The
     * data object is created before its try, so on a parse error the caller still gets an instance
     * with whatever was set before the failing key. Returns null for flags with no case here.
     */
    private Data initData(JSONObject jsonObj, int flag) {
        Data data = null;
        switch (flag) {
            case GET_CHECK_VERSION_DATA:
                data = new APPCheckData();
                try {
                    // getJSONObject throws when "data" is missing or not an object, leaving all
                    // four fields unset.
                    JSONObject object = jsonObj.getJSONObject("data");
                    ((APPCheckData) data).setDownload(object.getString("download"));
                    ((APPCheckData) data).setInfo(object.getString("info"));
                    ((APPCheckData) data).setOs(object.getString("os"));
                    ((APPCheckData) data).setVersion(object.getString("version"));
                } catch (JSONException e) {
                    Log.v(TAG, "GET_CHECK_VERSION_DATA" + e.getMessage());
                }
                break;
            case GET_MAIN_BANNER:
                data = new BannerData();
                // Created outside the try and attached after it, so a failure partway through the
                // array keeps the banners read so far; with three entries where the second lacks
                // "app_slider_pic", the list holds only the first.
                List<Main_Banner> bannerList = new ArrayList<Main_Banner>();
                try {
                    JSONArray array = jsonObj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        Main_Banner mb = new Main_Banner();
                        mb.setApp_slider_id(obj.getString("app_slider_id"));
                        mb.setApp_slider_name(obj.getString("app_slider_name"));
                        mb.setApp_slider_pic(obj.getString("app_slider_pic"));
                        bannerList.add(mb);
                    }
                } catch (JSONException e) {
                    // Unlike the other branches, this failure goes to the stack trace rather than
                    // to Log.
                    e.printStackTrace();
                }
                ((BannerData) data).setMain_banners(bannerList);
                break;
            case GET_MY_BUYED:
                // Each "data" element is one machine group with its own nested "order_list"; as
                // with banners, the group list is attached after the try, so groups parsed before
                // an error are kept.
                data = new GroupOrderData();
                List<GroupOrder> groupOrders = new ArrayList<GroupOrder>();
                try {
                    JSONArray array = jsonObj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        GroupOrder groupOrder = new GroupOrder();
                        JSONObject groupObj = array.getJSONObject(i);
                        groupOrder.setVend_id(groupObj.getString("vend_id"));
                        groupOrder.setVend_name(groupObj.getString("vend_name"));
                        // getChildOrderData catches its own errors, so a bad nested order list
                        // does not stop this loop; the group is still added.
                        groupOrder.setChildOrderData(getChildOrderData(groupObj));
                        groupOrders.add(groupOrder);
                    }
                    // Count logged here can be compared with the "group2" count logged by
                    // getGroup.
                    Log.v(TAG, "group" + groupOrders.size());
                } catch (JSONException e) {
                    Log.v(TAG, "GET_MY_BUYED" + e.getMessage());
                }
                ((GroupOrderData) data).setGroupOrderList(groupOrders);
                break;
            case GET_OPEN_BOX_RESULT:
                // Every field is read as a string in the order listed, so a missing key stops the
                // remaining setters; if "cabinet_id" were absent, only box_id would be set. The
                // catch takes any Exception, not just JSONException.
                data = new OpenBoxData();
                try {
                    JSONObject jsonObject = jsonObj.getJSONObject("data");
                    ((OpenBoxData) data).setBox_id(jsonObject.getString("box_id"));
                    ((OpenBoxData) data).setCabinet_id(jsonObject.getString("cabinet_id"));
                    ((OpenBoxData) data).setGoods_id(jsonObject.getString("goods_id"));
                    ((OpenBoxData) data).setIs_open(jsonObject.getString("is_open"));
                    ((OpenBoxData) data).setKey_code(jsonObject.getString("key_code"));
                    ((OpenBoxData) data).setMember_id(jsonObject.getString("member_id"));
                    ((OpenBoxData) data).setOrder_fee(jsonObject.getString("order_fee"));
                    ((OpenBoxData) data).setOrder_id(jsonObject.getString("order_id"));
                    ((OpenBoxData) data).setOrder_num(jsonObject.getString("order_num"));
                    ((OpenBoxData) data).setOrder_price(jsonObject.getString("order_price"));
                    ((OpenBoxData) data).setOrder_status(jsonObject.getString("order_status"));
                    ((OpenBoxData) data).setOrder_time(jsonObject.getString("order_time"));
                    ((OpenBoxData) data).setOrder_title(jsonObject.getString("order_title"));
                    ((OpenBoxData) data).setPayment_time(jsonObject.getString("payment_time"));
                    ((OpenBoxData) data).setPayment_trade_no(jsonObject.getString("payment_trade_no"));
                    ((OpenBoxData) data).setPayment_trade_status(jsonObject.getString("payment_trade_status"));
                    ((OpenBoxData) data).setPayment_type(jsonObject.getString("payment_type"));
                    ((OpenBoxData) data).setVend_id(jsonObject.getString("vend_id"));
                    ((OpenBoxData) data).setIs_open(jsonObject.getString("is_open"));
                } catch (Exception e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            case GET_WX_PAY_RESULT:
                // Same field order rule as the open-box branch: the first missing key leaves every
                // later field unset.
                data = new WXPAY_ResultData();
                try {
                    JSONObject jsonObject = jsonObj.getJSONObject("data");
                    ((WXPAY_ResultData) data).setBox_id(jsonObject.getString("box_id"));
                    ((WXPAY_ResultData) data).setCabinet_id(jsonObject.getString("cabinet_id"));
                    ((WXPAY_ResultData) data).setGoods_id(jsonObject.getString("goods_id"));
                    ((WXPAY_ResultData) data).setIs_open(jsonObject.getString("is_open"));
                    ((WXPAY_ResultData) data).setKey_code(jsonObject.getString("key_code"));
                    ((WXPAY_ResultData) data).setMember_id(jsonObject.getString("member_id"));
                    ((WXPAY_ResultData) data).setOrder_fee(jsonObject.getString("order_fee"));
                    ((WXPAY_ResultData) data).setOrder_id(jsonObject.getString("order_id"));
                    ((WXPAY_ResultData) data).setOrder_num(jsonObject.getString("order_num"));
                    ((WXPAY_ResultData) data).setOrder_price(jsonObject.getString("order_price"));
                    ((WXPAY_ResultData) data).setOrder_status(jsonObject.getString("order_status"));
                    ((WXPAY_ResultData) data).setOrder_time(jsonObject.getString("order_time"));
                    ((WXPAY_ResultData) data).setOrder_title(jsonObject.getString("order_title"));
                    ((WXPAY_ResultData) data).setPayment_time(jsonObject.getString("payment_time"));
                    ((WXPAY_ResultData) data).setPayment_trade_no(jsonObject.getString("payment_trade_no"));
                    ((WXPAY_ResultData) data).setPayment_trade_status(jsonObject.getString("payment_trade_status"));
                    ((WXPAY_ResultData) data).setPayment_type(jsonObject.getString("payment_type"));
                    ((WXPAY_ResultData) data).setVend_id(jsonObject.getString("vend_id"));
                } catch (Exception e) {
                    Log.v(TAG, "GET_WX_PAY_RESULT" + e.getMessage());
                }
                break;
            case GET_WX_PREPAY_ID:
                // The JSON key "package" is stored through setWx_package; the other keys map to
                // setters of the same name.
                data = new WXPayData();
                try {
                    JSONObject jsonObject = jsonObj.getJSONObject("data");
                    ((WXPayData) data).setAppId(jsonObject.getString("appId"));
                    ((WXPayData) data).setNonceStr(jsonObject.getString("nonceStr"));
                    ((WXPayData) data).setOrder_id(jsonObject.getString("order_id"));
                    ((WXPayData) data).setPaySign(jsonObject.getString("paySign"));
                    ((WXPayData) data).setTimeStamp(jsonObject.getString("timeStamp"));
                    ((WXPayData) data).setWx_package(jsonObject.getString("package"));
                } catch (Exception e) {
                    Log.v(TAG, "GET_WX_PREPAY_ID" + e.getMessage());
                }
                break;
            case GET_GOOD_INFO:
                // Reads three nested objects, "user", "goods" and "vending", into locals and
                // attaches them only at the end, so any missing key leaves GoodInfoData with none
                // of the three set.
                data = new GoodInfoData();
                try {
                    JSONObject jsonObject = jsonObj.getJSONObject("data");
                    JSONObject userObj = jsonObject.getJSONObject("user");
                    // Declared as User but built as NormalUser, since only NormalUser has
                    // setMoney.
                    User user = new NormalUser();
                    ((NormalUser) user).setMoney(userObj.getString("money"));
                    JSONObject goodsObj = jsonObject.getJSONObject("goods");
                    // SingleGood adds the is_empty flag on top of the common Goods fields.
                    Goods good = new SingleGood();
                    good.setGoods_id(goodsObj.getString("goods_id"));
                    ((SingleGood) good).setIs_empty(goodsObj.getString("is_empty"));
                    good.setGoods_name(goodsObj.getString("goods_name"));
                    good.setGoods_pic(goodsObj.getString("goods_pic"));
                    good.setPrice(goodsObj.getString("price"));
                    JSONObject vendingObj = jsonObject.getJSONObject("vending");
                    SimpleVending sm = new SimpleVending();
                    // The server key "vend_id" feeds setVending_id.
                    sm.setVending_id(vendingObj.getString("vend_id"));
                    sm.setBox_id(vendingObj.getString("box_id"));
                    sm.setCabinet_id(vendingObj.getString("cabinet_id"));
                    ((GoodInfoData) data).setGood(good);
                    ((GoodInfoData) data).setUser(user);
                    ((GoodInfoData) data).setSimpleVending(sm);
                } catch (Exception e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            case GET_USERHEAD_IMG:
                // The payload is a plain array of strings, one per avatar choice.
                data = new UserHeadImgData();
                try {
                    // isNull is true both when "data" is absent and when it is JSON null; in
                    // either case the list is never set. Because setList is inside the try, an
                    // error partway through the array also leaves it unset.
                    if (!jsonObj.isNull("data")) {
                        List<String> urls = new ArrayList<String>();
                        JSONArray array = jsonObj.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            String url = array.getString(i);
                            urls.add(url);
                        }
                        ((UserHeadImgData) data).setList(urls);
                    }
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            case LOGIN:
                // Fields are read in order, so a missing "money" key leaves money, faces and
                // nickname unset while the earlier fields are kept.
                data = new LoginData();
                try {
                    // A failed login may send no "data" or a JSON null, so the record is only read
                    // when present, leaving an empty LoginData otherwise.
                    if (!jsonObj.isNull("data")) {
                        JSONObject obj = jsonObj.getJSONObject("data");

                        ((LoginData) data).setMember_id(obj.getString("member_id"));
                        ((LoginData) data).setMobile(obj.getString("mobile"));
                        ((LoginData) data).setPassword(obj.getString("password"));
                        ((LoginData) data).setRegtype(obj.getString("regtype"));
                        ((LoginData) data).setRegtime(obj.getString("regtime"));
                        ((LoginData) data).setMoney(obj.getString("money"));
                        ((LoginData) data).setFaces(obj.getString("faces"));
                        ((LoginData) data).setNickname((obj.isNull("nickname")) ? ("") : (obj.getString("nickname")));
                    }
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            case REGIST:
                // Same shape as the login record, but without money, faces or nickname.
                data = new RegistData();
                try {
                    if (!jsonObj.isNull("data")) {
                        JSONObject obj = jsonObj.getJSONObject("data");
                        ((RegistData) data).setMember_id(obj.getString("member_id"));
                        ((RegistData) data).setMobile(obj.getString("mobile"));
                        ((RegistData) data).setPassword(obj.getString("password"));
                        ((RegistData) data).setRegtype(obj.getString("regtype"));
                        ((RegistData) data).setRegtime(obj.getString("regtime"));
                    }
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                break;
            case GET_MACHINE_LIST:
                // Each array element becomes either a Vending2Id or a Vending2LngLat, and both go
                // into one List<Vending>; the list is attached after the try, so machines parsed
                // before an error are kept.
                data = new MoreMachineListData();
                List<Vending> list = new ArrayList<Vending>();
                try {
                    JSONArray array = jsonObj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // isNull covers both a missing and a JSON-null "juli". For example,
                        // {"juli":null,...} gives a Vending2Id, while {"juli":"120",...} gives a
                        // Vending2LngLat whose juli is "120".
                        if (obj.isNull("juli")) {//如果距离为空
                            Log.v(TAG, "juli...null");
                            Vending2Id vending2Id = new Vending2Id();
                            vending2Id.setCid(obj.getString("cid"));
                            vending2Id.setV_id(obj.getString("v_id"));
                            vending2Id.setIco(obj.getString("ico"));
                            vending2Id.setLat(obj.getString("lat"));
                            vending2Id.setLng(obj.getString("lng"));
                            vending2Id.setTitle(obj.getString("title"));
                            list.add(vending2Id);
                        } else {
                            Log.v(TAG, "juli...not...null");
                            Vending2LngLat vending = new Vending2LngLat();
                            vending.setCid(obj.getString("cid"));
                            vending.setIco(obj.getString("ico"));
                            vending.setLat(obj.getString("lat"));
                            vending.setLng(obj.getString("lng"));
                            vending.setTitle(obj.getString("title"));
                            vending.setV_id(obj.getString("v_id"));
                            vending.setJuli(obj.getString("juli"));
                            list.add(vending);
                        }
                    }
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                ((MoreMachineListData) data).setList(list);
                break;
            case GET_NEARBY_MACHINE:
                // "data" holds one "vending" object plus "goods" and "goods_types" arrays. Goods
                // are attached inside the try once their loop ends, whereas the types list is
                // attached after it, so it always gets set, possibly empty.
                data = new NormalData();
                List<GoodsType> goodsTypes = new ArrayList<GoodsType>();
                try {
                    JSONObject obj = jsonObj.getJSONObject("data");
                    JSONObject obj_Ven = obj.getJSONObject("vending");
                    // The same juli-based choice as the machine list picks which Vending subclass
                    // represents this machine.
                    if (obj_Ven.isNull("juli")) {
                        Vending2Id vending2Id = new Vending2Id();
                        vending2Id.setCid(obj_Ven.getString("cid"));
                        vending2Id.setIco(obj_Ven.getString("ico"));
                        vending2Id.setLat(obj_Ven.getString("lat"));
                        vending2Id.setLng(obj_Ven.getString("lng"));
                        vending2Id.setV_id(obj_Ven.getString("v_id"));
                        vending2Id.setTitle(obj_Ven.getString("title"));
                        ((NormalData) data).setVending(vending2Id);
                    } else {
                        Vending2LngLat vending = new Vending2LngLat();
                        vending.setCid(obj_Ven.getString("cid"));
                        vending.setIco(obj_Ven.getString("ico"));
                        vending.setLat(obj_Ven.getString("lat"));
                        vending.setLng(obj_Ven.getString("lng"));
                        vending.setTitle(obj_Ven.getString("title"));
                        vending.setV_id(obj_Ven.getString("v_id"));
                        vending.setJuli(obj_Ven.getString("juli"));
                        ((NormalData) data).setVending(vending);
                    }
                    // Any error here skips setGoods entirely and also skips reading every goods
                    // type.
                    JSONArray array = obj.getJSONArray("goods");
                    List<Goods> goods = new ArrayList<Goods>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj_good = array.getJSONObject(i);
                        // NormalGoods adds machine id, type id and stock count to the common Goods
                        // fields.
                        Goods good = new NormalGoods();
                        good.setGoods_id(obj_good.getString("goods_id"));
                        good.setGoods_name(obj_good.getString("goods_name"));
                        good.setGoods_pic(obj_good.getString("goods_pic"));
                        ((NormalGoods) good).setV_id(obj_good.getString("v_id"));
                        ((NormalGoods) good).setGoods_type_id(obj_good.getString("goods_type_id"));
                        ((NormalGoods) good).setNum(obj_good.getString("num"));
                        good.setPrice(obj_good.getString("price"));
                        goods.add(good);
                    }
                    ((NormalData) data).setGoods(goods);
                    // Each type pairs an id with a name; goods link to a type through their
                    // goods_type_id.
                    JSONArray types = obj.getJSONArray("goods_types");
                    for (int i = 0; i < types.length(); i++) {
                        JSONObject typeObj = types.getJSONObject(i);
                        GoodsType type = new GoodsType();
                        type.setGoods_type_id(typeObj.getString("goods_type_id"));
                        type.setGoods_type_name(typeObj.getString("goods_type_name"));
                        goodsTypes.add(type);
                    }
                } catch (JSONException e) {
                    Log.v(TAG, "" + e.getMessage());
                }
                ((NormalData) data).setTypes(goodsTypes);
                break;
        }
        return data;
    }


    /**
     * Reads the "order_list" array of one machine group into ChildOrder objects. Each order_time
     * string is passed to TimeUtil.spToTime with the "yyyy-MM-dd HH:mm:ss" pattern, and its return
     * value is stored.
     */
    private ChildOrderData getChildOrderData(JSONObject groupObj) {
        List<ChildOrder> list = new ArrayList<ChildOrder>();
        // Always returned non-null, even when parsing fails, so the caller can attach it without a
        // null check.
        ChildOrderData data = new ChildOrderData();
        try {
            JSONArray array = groupObj.getJSONArray("order_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ChildOrder childOrder = new ChildOrder();
                childOrder.setGoods_name(object.getString("goods_name"));
                childOrder.setOrder_time(TimeUtil.spToTime(object.getString("order_time"), "yyyy-MM-dd HH:mm:ss"));
                childOrder.setGoods_pic(object.getString("goods_pic"));
                childOrder.setIs_open(object.getString("is_open"));
                childOrder.setKey_code(object.getString("key_code"));
                childOrder.setOrder_id(object.getString("order_id"));
                list.add(childOrder);
            }
            // Set only after every entry parses, so one bad order leaves the whole child list
            // unset rather than partial.
            data.setChildOrderList(list);
            Log.v(TAG, "child" + list.size());
        } catch (JSONException e) {
            Log.v(TAG, "" + e.getMessage());
        }
        return data;
    }

    /**
     * Collects each group's child-order list in the same order as getGroup lists the groups, so
     * index i in both refers to the same machine. result must come from GET_MY_BUYED: its data is
     * cast to GroupOrderData, and its group list must be set.
     */
    public static Child getChild(NormalResult result) {
        List<GroupOrder> groupOrders = ((GroupOrderData) result.getData()).getGroupOrderList();
        Child child = new Child();
        List<List<ChildOrder>> childList = new ArrayList<List<ChildOrder>>();
        for (int i = 0; i < groupOrders.size(); i++) {
            // Adds whatever list the group holds, which is unset when that group's order_list
            // failed to parse.
            childList.add(groupOrders.get(i).getChildOrderData().getChildOrderList());
        }
        child.setChildList(childList);
        Log.v(TAG, "child2" + childList.size());
        return child;
    }

    /**
     * Builds one Group header (vend_id, vend_name) per parsed machine group, in list order,
     * matching the indices used by getChild.
     */
    public static List<Group> getGroup(NormalResult result) {
        List<GroupOrder> groupOrders = ((GroupOrderData) result.getData()).getGroupOrderList();
        List<Group> groupList = new ArrayList<Group>();
        for (int i = 0; i < groupOrders.size(); i++) {
            Group group = new Group();
            group.setVend_id(groupOrders.get(i).getVend_id());
            group.setVend_name(groupOrders.get(i).getVend_name());
            groupList.add(group);
        }
        Log.v(TAG, "group2" + groupList.size());
        return groupList;
    }
}
