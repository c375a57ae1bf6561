/*
 * Subclasses ICaseSerivce unchanged, giving it a class in this package.
 */
package com.iflytek.icase_app;

import com.iflytek.icase.service.ICaseSerivce;

public class MainService extends ICaseSerivce {
}
