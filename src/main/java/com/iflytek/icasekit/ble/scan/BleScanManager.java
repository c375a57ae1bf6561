/*
 * Singleton that runs at most one low-latency BLE scan at a time, guarded by its own monitor.
 * statScan cancels a running scan with onScanCanceled, then captures the scanner and response. It
 * starts scanning outside the lock and can post a stop on the main-thread handler. Each
 * ScanCallback checks that it is still current, so results or failures from a replaced scan are
 * dropped. finish clears the state and reports onScanStopped for a normal stop, or onScanCanceled
 * for a replacement or a failure.
 */
package com.iflytek.icasekit.ble.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.icasekit.ICaseKitLog;

/**
 * BLE 扫描：同一时间只有一次扫描，新的扫描会取消旧的
 */
@SuppressLint("MissingPermission")
public class BleScanManager {

    private static final BleScanManager INSTANCE = new BleScanManager();

    /**
     * The main-looper handler only carries the duration stop, and finish clears all of its
     * messages.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner mScanner;
    private ScanCallback mScanCallback;
    private IBleScanResponse mResponse;

    public static BleScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * 开始扫描，每个扫描结果回调 onDeviceFounded；request 的时长到了自动停止，为 0 时扫描到 stopScan 为止
     */
    public void statScan(BleScanRequest request, IBleScanResponse response) {
        synchronized (this) {
            if (mScanCallback != null) {
                finish(false);
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A null scanner covers both a missing adapter and bluetooth being off. In that case
            // response gets onScanCanceled without ever getting onScanStarted.
            mScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (mScanner == null) {
                ICaseKitLog.e("scan failed, bluetooth disabled");
                response.onScanCanceled();
                return;
            }
            mResponse = response;
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    IBleScanResponse current;
                    synchronized (BleScanManager.this) {
                        // 停止之后到达的结果丢弃
                        if (mScanCallback != this) {
                            return;
                        }
                        current = mResponse;
                    }
                    byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                    current.onDeviceFounded(result.getDevice(), result.getRssi(), record);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    ICaseKitLog.e("scan failed: " + errorCode);
                    synchronized (BleScanManager.this) {
                        if (mScanCallback == this) {
                            finish(false);
                        }
                    }
                }
            };
        }
        // onScanStarted is reported before startScan is called, and outside the lock.
        response.onScanStarted();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // A null filter list reports every advertising device, and low-latency mode scans most
        // aggressively.
        mScanner.startScan(null, settings, mScanCallback);
        if (request.getDuration() > 0) {
            // For example, a duration of 5000 calls stopScan 5 s later, which reports
            // onScanStopped. A duration of 0 or less schedules nothing.
            mHandler.postDelayed(this::stopScan, request.getDuration());
        }
    }

    public synchronized void stopScan() {
        if (mScanCallback != null) {
            finish(true);
        }
    }

    /**
     * 结束当前扫描：stopped 为 true 回调 onScanStopped，否则 onScanCanceled
     */
    private void finish(boolean stopped) {
        // Removing all handler messages cancels the pending duration stop of the scan being ended.
        mHandler.removeCallbacksAndMessages(null);
        try {
            mScanner.stopScan(mScanCallback);
        } catch (RuntimeException e) {
            // 蓝牙已关闭时系统会拒绝
            ICaseKitLog.w(e);
        }
        mScanCallback = null;
        IBleScanResponse response = mResponse;
        mResponse = null;
        // mResponse was read and cleared first, so the ended scan's response gets exactly one
        // final call.
        if (stopped) {
            response.onScanStopped();
        } else {
            response.onScanCanceled();
        }
    }
}
