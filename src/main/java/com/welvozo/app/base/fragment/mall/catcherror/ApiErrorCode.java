package com.welvozo.app.base.fragment.mall.catcherror;

/**
 * Api 异常码
 */

public interface ApiErrorCode {
    /** 授权错误 */
    int ERROR_CLIENT_AUTHORIZED = 0x00000001;

    /** 用户授权失败 */
    int ERROR_USER_AUTHORIZED   = 0x00000002;

    /** 请求参数错误 */
    int ERROR_REQUEST_PARAM     = 0x00000003;

    /** 参数校验错误 */
    int ERROR_PARAM_CHECK       = 0x00000004;

    /** 其他异常 */
    int ERROR_OTHER             = 0x0000000A;

    /** 无网络 */
    int ERROR_NO_INTERNET       = 0x0000000B;
}
