/*
 * Holds the outcome of a purchase as handed to a pay callback: the store's order and product
 * details, the receipt text with its signature, the price in local and base currency in micros,
 * and the virtual coins the payment grants. The status code and message belong to WAResult and are
 * set through the two-argument constructor. Every other field is set through plain setters with no
 * validation, and toString joins these fields with the parent's text.
 */
package com.wa.sdk.pay.model;

import com.wa.sdk.common.model.WAResult;

public class WAPurchaseResult extends WAResult {

    // ItemType : The type of the purchased product
    private String mItemType;
    // OrderId : Order id
    private String mOrderId;
    // PackageName : Package name
    private String mPackageName;
    // Sku : Purchased sku
    private String mSku;
    // PurchaseTime : Time when the purchase was made
    private long mPurchaseTime;
    // PurchaseState : The purchase state
    private int mPurchaseState;
    // DeveloperPayload : An optional developer payload string that was associated with this purchase
    private String mDeveloperPayload;
    // Token : Token
    private String mToken;
    // OriginalJson : The receipt encoded json
    private String mOriginalJson;
    // Signature : Signature
    private String mSignature;

    // Local currency,such as USD/RMB/EUR etc.
    private String mPriceCurrencyCode;
    // Amount of local currency
    private long mPriceAmountMicros;

    // Base currency,such as USD/RMB/EUR etc.
    private String mDefaultCurrency;
    // Amount of base currency.
    private long mDefaultAmountMicro;

    // How much virtual coins can be obtained after the payment is completed.
    private long mVirtualCoinAmount;
    // The virtual currency
    private String mVirtualCurrency;

    /**
     * Leaves every string null and every number zero; the status then depends on WAResult's own
     * no-argument constructor.
     */
    public WAPurchaseResult() {}

    /**
     * Use this form when the code and message are known up front; all purchase fields still start
     * null or zero.
     */
    public WAPurchaseResult(int code, String msg) {
        super(code, msg);
    }

    public String getItemType() {
        return mItemType;
    }

    public void setItemType(String itemType) {
        this.mItemType = itemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        this.mSku = sku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.mPurchaseTime = purchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    /**
     * Any int is accepted; no range is checked here.
     */
    public void setPurchaseState(int purchaseState) {
        this.mPurchaseState = purchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.mDeveloperPayload = developerPayload;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    /**
     * The receipt text and its signature are stored exactly as given; nothing in this class checks
     * one against the other.
     */
    public void setOriginalJson(String originalJson) {
        this.mOriginalJson = originalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        this.mSignature = signature;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.mPriceCurrencyCode = priceCurrencyCode;
    }

    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    /**
     * Micros are one millionth of a currency unit, so 4.99 in the local currency is stored as
     * 4990000 and read together with getPriceCurrencyCode.
     */
    public void setPriceAmountMicros(long priceAmountMicros) {
        this.mPriceAmountMicros = priceAmountMicros;
    }

    public String getDefaultCurrency() {
        return mDefaultCurrency;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.mDefaultCurrency = defaultCurrency;
    }

    public long getDefaultAmountMicro() {
        return mDefaultAmountMicro;
    }

    /**
     * Base-currency counterpart of setPriceAmountMicros in the same micro units, paired with
     * getDefaultCurrency; it is named with Micro here but defaultAmountMicros in WAPayReportBean.
     */
    public void setDefaultAmountMicro(long defaultAmountMicro) {
        this.mDefaultAmountMicro = defaultAmountMicro;
    }

    public long getVirtualCoinAmount() {
        return mVirtualCoinAmount;
    }

    /**
     * Number of virtual coins granted, counted in the currency from getVirtualCurrency; it stays
     * zero when never set.
     */
    public void setVirtualCoinAmount(long virtualCoinAmount) {
        this.mVirtualCoinAmount = virtualCoinAmount;
    }

    public String getVirtualCurrency() {
        return mVirtualCurrency;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.mVirtualCurrency = virtualCurrency;
    }

    @Override
    public String toString() {
        // Lists every field of this class, then appends WAResult's own text after a single space.
        return "WAPurchaseResult{" +
                "mItemType='" + mItemType + '\'' +
                ", mOrderId='" + mOrderId + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mSku='" + mSku + '\'' +
                ", mPurchaseTime=" + mPurchaseTime +
                ", mPurchaseState=" + mPurchaseState +
                ", mDeveloperPayload='" + mDeveloperPayload + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mOriginalJson='" + mOriginalJson + '\'' +
                ", mSignature='" + mSignature + '\'' +
                ", mPriceCurrencyCode='" + mPriceCurrencyCode + '\'' +
                ", mPriceAmountMicros='" + mPriceAmountMicros + '\'' +
                ", mDefaultCurrency='" + mDefaultCurrency + '\'' +
                ", mDefaultAmountMicro=" + mDefaultAmountMicro +
                ", mVirtualCoinAmount=" + mVirtualCoinAmount +
                ", mVirtualCurrency='" + mVirtualCurrency + '\'' +
                '}' + " " + super.toString();
    }
}
