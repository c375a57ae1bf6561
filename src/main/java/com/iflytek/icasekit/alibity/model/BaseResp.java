package com.iflytek.icasekit.alibity.model;

/**
 * 设备应答的公共字段：opt 操作码，optNum 请求序号，errCode 0 为成功，320xx 为设备错误码。
 * 字段名即 JSON 的键。
 */
public class BaseResp {
    public int opt;
    public int optNum;
    public int errCode;
}
