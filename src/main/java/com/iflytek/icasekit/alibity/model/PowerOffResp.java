/*
 * Adds no fields; it carries only BaseResp's opt, optNum and errCode.
 */
package com.iflytek.icasekit.alibity.model;

public class PowerOffResp extends BaseResp {
}
