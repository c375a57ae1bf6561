/*
 * One page of a file listing on top of BaseResp. Both recFileName and list start non-null, as an
 * empty string and an empty list, until something assigns them.
 */
package com.iflytek.icasekit.alibity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表的一页；isLast 为 1 的是最后一页。recFileName 是正在录音的文件，没有时为 ""。
 */
public class FileListResp extends BaseResp {
    public String recFileName = "";
    public int isLast;
    public List<FileInfo> list = new ArrayList<>();

    public static class FileInfo {
        public String fileName;
        /**
         * 文件字节数
         */
        public long size;
    }
}
