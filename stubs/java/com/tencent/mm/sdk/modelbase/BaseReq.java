package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq: part of a billing stand-in. A request sent to WeChat.
 */
public class BaseReq {
}
