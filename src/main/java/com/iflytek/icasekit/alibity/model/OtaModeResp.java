/*
 * Adds no fields; it carries only BaseResp's opt, optNum and errCode.
 */
package com.iflytek.icasekit.alibity.model;

public class OtaModeResp extends BaseResp {
}
