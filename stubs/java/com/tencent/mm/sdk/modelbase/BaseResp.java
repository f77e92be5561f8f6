package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp: part of a billing stand-in. WeChat's answer; errCode 0 is
 * paid, -1 failed, -2 given up by the user.
 */
public class BaseResp {

    public int errCode;
}
