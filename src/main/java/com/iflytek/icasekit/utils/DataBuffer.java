/*
 * Buffers Bluetooth traffic both ways. ReadDataBuffer holds received bytes in a growable array
 * whose readable window is [start, end): write appends and wakes readers, and read blocks until
 * enough bytes are present. WriteDataBuffer queues messages and serves the head one in MTU_PAYLOAD
 * pieces. An add that finds it idle calls onStart, the sender pulls getBuffer pieces until isEnd,
 * and next drops the message and calls onStart again while any remain.
 */
package com.iflytek.icasekit.utils;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 蓝牙收发缓存：ReadDataBuffer 是接收方向的阻塞队列，WriteDataBuffer 把待发消息切成 MTU 大小逐段发出。
 */
public class DataBuffer {

    /**
     * 一次 GATT 写入的最大字节数（默认 MTU 23 减去 3 字节 ATT 头）
     */
    public static final int MTU_PAYLOAD = 20;

    /**
     * 接收缓存：蓝牙回调线程写入，解析线程阻塞读取。
     */
    public static class ReadDataBuffer {
        private byte[] buffer = new byte[1024];
        // 可读数据位于 [start, end)
        private int start = 0;
        private int end = 0;

        /**
         * 为即将写入的 length 字节腾出空间
         */
        public synchronized void add(int length) {
            if (buffer.length - end >= length) {
                return;
            }
            int size = end - start;
            // The array is too small even after compacting, so it grows. Copying from start also
            // moves the live bytes to index 0 and zero-pads the rest. For example, start 0, end
            // 1000, length 100 gives max(2048, 1100) = 2048 bytes.
            if (buffer.length < size + length) {
                buffer = Arrays.copyOfRange(buffer, start, start + Math.max(buffer.length * 2, size + length));
            } else {
                // Otherwise the space freed by reads is reclaimed: start 1000, end 1020, length
                // 100 moves 20 bytes to the front.
                System.arraycopy(buffer, start, buffer, 0, size);
            }
            start = 0;
            end = size;
        }

        public synchronized void write(byte[] data) {
            add(data.length);
            System.arraycopy(data, 0, buffer, end, data.length);
            end += data.length;
            notifyAll();
        }

        /**
         * 读满 length 字节，数据不够时等待
         *
         * @return 读到的字节数，即 length
         */
        public synchronized int read(byte[] out, int offset, int length) throws InterruptedException {
            // This is a loop because notifyAll wakes every waiting reader, and each must check the
            // count again.
            while (end - start < length) {
                wait();
            }
            System.arraycopy(buffer, start, out, offset, length);
            start += length;
            return length;
        }

        /**
         * 读一个字节，返回 0~255
         */
        public int read() throws InterruptedException {
            byte[] one = new byte[1];
            read(one, 0, 1);
            // Masking maps the signed byte to 0..255, so -1 becomes 255.
            return one[0] & 0xFF;
        }
    }

    public interface WriteCallback {
        /**
         * 有消息可发：调用方取 getBuffer 发出，每段发完后按 isEnd 再取下一段或调用 next
         */
        void onStart();
    }

    /**
     * 发送缓存：消息排队，当前消息按 MTU_PAYLOAD 切段。
     */
    public static class WriteDataBuffer {
        /**
         * 同时排队的消息上限
         */
        public static final int MAX_MESSAGES = 64;

        private final LinkedList<byte[]> messages = new LinkedList<>();
        private final WriteCallback callback;
        private int offset = 0;
        /**
         * It is set by the add that calls onStart and cleared by next on an empty queue, so each
         * run starts once.
         */
        private boolean sending = false;

        public WriteDataBuffer(WriteCallback callback) {
            this.callback = callback;
        }

        /**
         * @return 队列已满时为 false，消息被丢弃
         */
        public boolean add(byte[] message) {
            synchronized (this) {
                if (messages.size() >= MAX_MESSAGES) {
                    return false;
                }
                messages.add(message);
                if (sending) {
                    return true;
                }
                sending = true;
            }
            callback.onStart();
            return true;
        }

        /**
         * 当前消息的下一段
         */
        public synchronized byte[] getBuffer() {
            byte[] message = messages.peek();
            if (message == null) {
                return new byte[0];
            }
            // A 45-byte message yields [0,20), [20,40) and [40,45), after which isEnd is true.
            int to = Math.min(offset + MTU_PAYLOAD, message.length);
            byte[] piece = Arrays.copyOfRange(message, offset, to);
            offset = to;
            return piece;
        }

        /**
         * 当前消息是否已全部取出
         */
        public synchronized boolean isEnd() {
            byte[] message = messages.peek();
            return message == null || offset >= message.length;
        }

        /**
         * 结束当前消息，有下一条时再次 onStart
         */
        public void next() {
            synchronized (this) {
                // Resetting offset makes the next message start at its first byte.
                messages.poll();
                offset = 0;
                if (messages.isEmpty()) {
                    sending = false;
                    return;
                }
            }
            callback.onStart();
        }
    }
}
