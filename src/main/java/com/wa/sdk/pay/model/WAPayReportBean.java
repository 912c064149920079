/*
 * Carries one purchase's report data (platform and user identifiers, order id and status, prices
 * in micros, virtual coin grant and timing) plus a free-form extras map, and converts it to and
 * from a JSON string. Both conversions go through the field map that BeanRefUtil builds for the
 * bean, so toJSON and fromJSON use the same keys. toJSON drops any Map-valued field, so values
 * added with putExtra do not survive a round trip through JSON.
 */
package com.wa.sdk.pay.model;

import com.wa.sdk.WAConstants;
import com.wa.sdk.common.utils.BeanRefUtil;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is an encapsulation of the pay report data.
 */
public final class WAPayReportBean {

    // The platform to pay the order
    private String platform = "";
    // The platform order id.
    private String platformOrderId = "";
    // The platform pay token.
    private String platformPayToken = "";

    // The user id
    private String userId;

    // The game user id
    private String gameUserId;
    // The server id
    private String serverId;

    // Price base currency amount in micros
    private long defaultAmountMicros;
    // Price amount in micros
    private long priceAmountMicros;

    // The order id
    private String orderId = "";

    // Order status
    private int orderStatus;

    // Transaction time
    private long purchaseTime = System.currentTimeMillis();
    // Order effect duration
    private long duration = 0;

    // Value of virtual coin exchange
    private long virtualCoinAmount;
    // Virtual currency of the purchase
    private String virtualCurrency;

    // Additional data
    private Map<String, Object> mExtras = new HashMap<>();

    /**
     * Leaves every field at its declared default: platform, platformOrderId, platformPayToken and
     * orderId empty, the other strings null, numbers zero, and purchaseTime set to the moment of
     * construction; fromJSON starts from this state.
     */
    public WAPayReportBean() {

    }

    /**
     * platformOrderId, platformPayToken and gameUserId keep their defaults.
     */
    public WAPayReportBean(String platform, String userId, String serverId, String orderId,
                           long defaultAmountMicros, long priceAmountMicros, long virtualCoinAmount,
                           String virtualCurrency, int orderStatus) {

        // Arguments are stored without checks, so a null platform or orderId replaces the
        // empty-string default; duration stays zero and purchaseTime keeps the construction time.
        this.platform = platform;
        this.userId = userId;
        this.serverId = serverId;
        this.orderId = orderId;

        // Both amounts are in micros, one millionth of a unit, so a price of 1.99 is passed as
        // 1990000.
        this.defaultAmountMicros = defaultAmountMicros;
        this.priceAmountMicros = priceAmountMicros;
        this.orderStatus = orderStatus;

        this.virtualCoinAmount = virtualCoinAmount;
        this.virtualCurrency = virtualCurrency;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getPlatformPayToken() {
        return platformPayToken;
    }

    public void setPlatformPayToken(String platformPayToken) {
        this.platformPayToken = platformPayToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * Overwrites the construction-time default, which is the only value set when the bean was not
     * built from JSON.
     */
    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getDefaultAmountMicros() {
        return defaultAmountMicros;
    }

    public void setDefaultAmountMicros(long defaultAmountMicros) {
        this.defaultAmountMicros = defaultAmountMicros;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getVirtualCoinAmount() {
        return virtualCoinAmount;
    }

    public void setVirtualCoinAmount(long virtualCoinAmount) {
        this.virtualCoinAmount = virtualCoinAmount;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    /**
     * Silently ignores a key that StringUtil.isEmpty rejects and any null value; a repeated key
     * replaces the earlier value, because the store is a HashMap.
     */
    public void putExtra(String key, Object object) {
        if(StringUtil.isEmpty(key)) {
            return;
        }
        if(null == object) {
            return;
        }
        if(null != mExtras) {
            mExtras.put(key,object);
        }
    }

    /**
     * Returns null both for a rejected key and for a key that was never put, so callers cannot
     * tell these apart; putExtra never stores a null value.
     */
    public Object getExtra(String key) {
        if(StringUtil.isEmpty(key)) {
            return null;
        }
        if(null != mExtras && mExtras.containsKey(key)) {
            return mExtras.get(key);
        }
        return null;
    }

    public String toJSON(){
        // Keys and values are taken as BeanRefUtil returns them for this bean, and each value is
        // put into the JSON unchanged.
        Map<String, Object> fieldMap = BeanRefUtil.getFieldValueMap(this);
        JSONObject jsonObject = new JSONObject();
        for(String key : fieldMap.keySet()){
            try {
                Object value = fieldMap.get(key);
                if(value instanceof Map){
                    // Map fields (extras) are not serialized.
                    continue;
                }
                // A field that cannot be added is logged and skipped, so the result may lack some
                // keys instead of the whole call failing.
                jsonObject.put(key,value);
            } catch (JSONException e) {
                LogUtil.e(WAConstants.TAG,"Error to add field "+key+" to JSON string: "+LogUtil.getStackTrace(e));
            }
        }
        return jsonObject.toString();
    }

    public static WAPayReportBean fromJSON(String json) {
        WAPayReportBean bean = new WAPayReportBean();
        // The map comes from a fresh bean only to supply the keys; each value is then replaced by
        // the JSON entry of the same name.
        Map<String, Object> fieldMap = BeanRefUtil.getFieldValueMap(bean);

        try {
            JSONObject jsonObject = new JSONObject(json);
            for(String key : fieldMap.keySet()){
                // opt yields null for a key the JSON lacks, so the map then holds null for that
                // field, and setFieldValues decides whether the default survives.
                Object value = jsonObject.opt(key);
                fieldMap.put(key, value);
            }

            BeanRefUtil.setFieldValues(bean,fieldMap);
        } catch (JSONException e) {
            // On malformed JSON the error is logged and the bean is still returned with its
            // constructor defaults, so a parse failure cannot be told from an empty report by the
            // return value alone.
            LogUtil.e(WAConstants.TAG,"Parse from json error,JSON string: "+json+"\n"+LogUtil.getStackTrace(e));
        }
        return bean;
    }

    @Override
    public String toString() {
        // Leaves out platformOrderId and platformPayToken, and prints the extras through the map's
        // own toString.
        return "ReportBean{" +
                "platform='" + platform + '\'' +
                ", userId='" + userId + '\'' +
                ", gameUserId='" + gameUserId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", defaultAmountMicros=" + defaultAmountMicros +
                ", priceAmountMicros=" + priceAmountMicros +
                ", orderId='" + orderId + '\'' +
                ", orderStatus=" + orderStatus +
                ", purchaseTime=" + purchaseTime +
                ", duration=" + duration +
                ", virtualCoinAmount=" + virtualCoinAmount +
                ", virtualCurrency='" + virtualCurrency + '\'' +
                ", mExtras=" + mExtras +
                '}';
    }
}
