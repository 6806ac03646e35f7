/*
 * Holds fixed strings for WeChat app credentials and the WeChat and QQ web endpoints for access
 * tokens and user profiles.
 */
package com.pay;

/**
 * 该对象用于管理第三方登陆的相应信息，比如申请第三方平台的accessToken等信息
 */
public class Constant {
    public static final String APP_WEI_XIN_ID = "YOUR_WECHAT_APP_ID";
    public static final String AppSecret = "YOUR_WECHAT_APP_SECRET";
    public static final String WEXIN_INFO = "https://api.weixin.qq.com/sns/userinfo";
    public static final String QQ_INFO = "https://openmobile.qq.com/user/get_user_info";
    /**
     * WeChat OAuth2 endpoint that trades an authorization code for an access token, which the
     * user-info endpoints above then require.
     */
    public static final String ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";

}
