/*
 * Streams one slice of a file as an OkHttp request body, so a large file can be sent chunk by
 * chunk without being loaded whole. Slice n starts at byte n times the chunk length. Every slice
 * except the last sends exactly chunkLength bytes, and the last one sends everything from its
 * offset to the end of the file.
 */
package com.iflytek.icase.service.http;

import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class FileSliceRequestBody extends RequestBody {

    private int mCurChunk;
    private int mTotalChunk;
    private int mChunkLength;
    private String mFilePath;

    public FileSliceRequestBody(int currentChunk, int totalChunk, int chunkLength, String filePath) {
        mCurChunk = currentChunk;
        mTotalChunk = totalChunk;
        mChunkLength = chunkLength;
        mFilePath = filePath;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (sink == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        RandomAccessFile raf = new RandomAccessFile(mFilePath, "r");
        try {
            byte[] bytes = new byte[1024];
            long readLength = 0L;
            //头片和中间片都大小一样
            if ((mCurChunk + 1) < mTotalChunk) {
                raf.seek((long) mCurChunk * mChunkLength);
                // Reads whole 1 KB blocks while a full block still fits. For a chunkLength of 2500
                // it reads twice and reaches 2048, then the remainder step reads the last 452
                // bytes. The remainder is always under 1024, so it fits in the buffer.
                while (readLength <= mChunkLength - 1024) {
                    int len = raf.read(bytes, 0, 1024);
                    readLength += 1024L;
                    sink.write(bytes, 0, len);
                }
                //读取剩余字节
                if (readLength <= mChunkLength) {
                    int len = raf.read(bytes, 0, (int) (mChunkLength - readLength));
                    sink.write(bytes, 0, len);
                }

            } else {
                //尾片
                raf.seek((long) mCurChunk * mChunkLength);
                // The last slice has no fixed size, so it reads until the end of the file.
                for (int len; (len = raf.read(bytes, 0, bytes.length)) != -1; ) {
                    sink.write(bytes, 0, len);
                }
            }
            sink.flush();
        } finally {
            raf.close();
        }
    }

}
