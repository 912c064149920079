/*
 * Declares a generic callback with three outcomes: success, cancellation, or error with a cause.
 * It also declares integer status codes, which implementing classes can use without qualification.
 * The codes are grouped by sign and range: positive HTTP-style and server values, then negative
 * local, SDK, Google service, device and billing values in hundreds blocks from -100 to -500.
 */
package com.wa.sdk.common.model;

public interface WACallback<T> {

    /**
     * 200 to 501 reuse the HTTP status numbers of matching meaning, which keeps them apart from
     * every negative code.
     */
    int CODE_SUCCESS = 200;
    int CODE_ERROR = 400;
    int CODE_UNAUTHERIZED = 401;
    int CODE_FORBIDEN = 403;
    int CODE_NOT_FOUND = 404;
    int CODE_SERVER_ERROR = 500;
    int CODE_API_INVALID = 501;

    // Server Return
    int CODE_SDK_APPID_INVALID        = 4010;
    /**
     * Server codes are four-digit values from 4010 to 4024, so they never collide with the
     * three-digit HTTP-style codes above.
     */
    int CODE_SIGN_ERROR               = 4011;
    int CODE_REQUEST_TIME_OUT         = 4012;
    int CODE_PLATFORM_VERIFY_ERROR    = 4013;
    int CODE_ACCOUNT_VERIFY_ERROR     = 4014;
    int CODE_PLATFORM_BOUND_ALREADY   = 4015;
    int CODE_PRE_PLATFORM_VERIFY_ERROR= 4016;
    int CODE_USER_NOT_FOUND           = 4017;
    int CODE_ACCOUNT_BOUND_BY_OTHERS  = 4018;
    int CODE_ORDER_ID_INVALID         = 4019;
    int CODE_ORDER_VERIFY_ERROR       = 4020;
    int CODE_REWARD_NOT_FOUND         = 4021;
    int CODE_REPEAT_CRASH_REPORT      = 4022;
    int CODE_CHENNEL_NOT_FOUND        = 4023;
    int CODE_UNABLE_DISBAND           = 4024;

    // Local Return
    int CODE_CANCELED = -100;
    int CODE_FILE_NOT_FOUND = -101;
    int CODE_API_NOT_SUPPORTED = -102;

    // SDK Return
    int CODE_SDK_UNINITIALIZED = -200;
    int CODE_CONTENT_CAN_NOT_BE_SHARED = -201;
    int CODE_NOT_LOGIN = -202;
    int CODE_LOGIN_FAILURE = -203;
    int CODE_NO_PERMISSION = -204;
    int CODE_EXCEPTION = -205;
    int CODE_FILE_SIZE_LIMIT = -206;
    int CODE_NOT_LOGIN_WITH_FACEBOOK = -207;
    int CODE_SERVER_ID_NOT_FOUND = -208;
    int CODE_ACCOUNT_NOT_FOUND = -209;
    int CODE_ACCOUNT_NOT_ALLOW_UNBIND = -210;
    int CODE_FACEBOOK_ACCOUNT_NOT_MATCH = -211;

    // Google Services Return
    int CODE_GOOGLE_SERVICE_MISSING = -301;
    int CODE_GOOGLE_SERVICE_UPDATING = -302;
    int CODE_GOOGLE_SERVICE_VERSION_UPDATE_REQUIRED = -303;
    int CODE_GOOGLE_SERVICE_DISABLED = -304;
    int CODE_GOOGLE_SERVICE_INVALID = -305;

    // Device Return
    int CODE_DEVICE_NO_SUPPORTED = -401;
    int CODE_NETWORK_UNAVAILABLE = -402;

    // Billing Return
    int CODE_PAY_SERVICE_DISCONNECTED = -501;
    int CODE_PAY_SERVICE_UNUSABLE = -502;
    int CODE_PAY_ITEM_UNAVAILABLE = -503;
    int CODE_PAY_DEVELOPER_ERROR = -504;
    int CODE_PAY_ITEM_ALREADY_OWNED = -505;
    int CODE_PAY_ITEM_NOT_OWNED = -506;
    int CODE_PAY_WITHOUT_REPORT = -507;
    int CODE_PAY_CHECKING_FAILED = -508;
    int CODE_PAY_REORDER_TIME_LIMIT = -509;

    void onSuccess(int code, String message, T data);

    /**
     * Cancellation carries no code, message or data.
     */
    void onCancel();

    /**
     * Takes the same code, message and data as onSuccess plus a Throwable for the cause, so one
     * handler can switch on the constants above.
     */
    void onError(int code, String message, T data, Throwable throwable);
}
