/*
 * Receives a recorded audio file from the device as numbered chunks and rebuilds it locally,
 * resuming across interruptions. The private startSyncFile reads the file's sync history rows,
 * getSyncChunkInfo picks the missing chunk range, and a new segment file and history row are
 * created before ICaseKit.uploadFile requests that range. Chunks then arrive through
 * onSyncFileStream, which appends them to the segment, tracks the first and last chunk and stores
 * progress every ten chunks; a gap in the indices stops the upload and restarts it after 500 ms.
 * When the range or the file ends, the history is read again, and either the next gap is requested
 * or combineFiles joins the segments into the final file. isSyncingFile gates both incoming data
 * and new starts, while clearCache resets the per-segment counters.
 */
package com.iflytek.icase.service;

import android.content.Context;
import android.os.Handler;

import com.iflytek.icase.service.db.FileDatabase;
import com.iflytek.icase.service.db.FileEntity;
import com.iflytek.icase.service.db.SyncHistoryEntity;
import com.iflytek.icasekit.ICaseKit;
import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.model.UploadFileResp;
import com.iflytek.icasekit.utils.GsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 同步文件，接收音频流，组装成录音文件
 */
public class FileSynchronizer {

    private static final String TAG = FileSynchronizer.class.getSimpleName();
    /**
     * Number of received chunk indices collected before the segment is flushed and its progress
     * written to the history row.
     */
    private static final int MAX_COUNT_CHUNK_TO_DB = 10;

    private Context mContext;
    private Handler mWorkerHandle;

    /**
     * Set by the private startSyncFile and cleared on stop, failure or finish; onSyncFileStream
     * drops data while it is false and the public startSyncFile refuses to begin while it is true.
     */
    private volatile AtomicBoolean isSyncingFile = new AtomicBoolean(false);
    /**
     * Row id of the history entry for the segment being written; saveSyncProcess and the upload
     * error path find the row by this id.
     */
    private volatile int syncFileId = 0;
    /**
     * Set on every start and kept after a stop, so synFileName, the delayed restart and the
     * progress math can still read it.
     */
    private FileEntity currentSyncFileEntity;
    /**
     * Range last requested from the device; onSyncFileStream compares its endChunkIndex with each
     * incoming index to detect the end of the request, and saveSyncProcess stores its chunkSize.
     */
    private SyncChunkInfo currentSyncChunkInfo;
    /**
     * Stream of the current segment file; opened per start and closed by clearCache.
     */
    private FileOutputStream syncFile;
    /**
     * Bytes written to the current segment only; saved as the history row's file size.
     */
    private long syncLen = 0;
    // 判断是否连续
    private int startChunk = 0;
    /**
     * Index of the last chunk written to this segment; 0 means none yet, otherwise the next chunk
     * must be exactly one more.
     */
    private int endChunk = 0;
    private boolean isAutoSync = false;
    /**
     * Bytes of the whole file counted as synced: the kept history sizes at start plus every chunk
     * written since; all percentages are computed from it.
     */
    private long totalSyncLen = 0;
    /**
     * Count of chunks in this segment, used only in the log line.
     */
    private int debugAudioIndex = 0;
    /**
     * 存储已经同步的chanIndex
     */
    private ArrayList<Integer> chunkIndexList;

    private FileManager.IFileSyncListener mListener;

    /**
     * The handler is used only to post the delayed restart after a chunk gap.
     */
    FileSynchronizer(Context context, Handler workerHandle) {
        this.mContext = context;
        chunkIndexList = new ArrayList<>();
        this.mWorkerHandle = workerHandle;
    }

    /**
     * 更新同步文件状态
     *
     * @param state
     */
    private void updateFileState(int state) {
        // Reloads the file row by the current file's name, then sets its state and progress;
        // currentSyncFileEntity must already be set.
        FileEntity fileEntity = FileDatabase.Companion.getInstance(mContext).fileDao().getFileByFileName(currentSyncFileEntity.getFileName());
        if (fileEntity == null) {
            ICaseServiceLog.e("updateFileState failed! " + currentSyncFileEntity.getFileName());
            return;
        }
        fileEntity.setState(state);
        // Integer percentage, truncated: 5120 of 10240 bytes gives 50. The file size must be
        // non-zero, which the public startSyncFile checks before any sync begins.
        fileEntity.setProcess((int) (totalSyncLen * 100 / fileEntity.getFileSize()));
        FileDatabase.Companion.getInstance(mContext).fileDao().update(fileEntity);
    }

    /**
     * 同步完成之后，合并得到音频文件，并更新文件状态
     *
     * @param fileEntity
     * @param historyList
     */
    private void doAfterSyncFinish(FileEntity fileEntity, List<SyncHistoryEntity> historyList) {
        // Only a successful combine deletes the history rows and the segment directory. If the
        // combine fails, segments and rows are kept, the syncing flag is cleared and SYNC_FAIL is
        // sent.
        if (combineFiles(fileEntity.getFileName(), historyList)) {
            // The final path is the same file that combineFiles has just written into the save
            // directory.
            fileEntity.setState(Constants.DB_FILE_STATE_SYNC_FINISH);
            fileEntity.setFilePath(Utils.getSaveDir(mContext) + File.separator + fileEntity.getFileName());
            FileDatabase.Companion.getInstance(mContext).fileDao().update(fileEntity);
            // History rows are removed only after the file row records the finished state.
            FileDatabase.Companion.getInstance(mContext).fileSyncDao().deleteByFileId(fileEntity.getId());
            // 删除历史信息文件夹
            Utils.deleteDirectory(Utils.getSavePath(mContext, fileEntity.getFileName()));
            isSyncingFile.set(false);
            if (mListener != null) {
                mListener.onEvent(FileManager.FileSyncEvent.SYNC_FINISH, fileEntity.getFileName(), 0, 0, 0);
            }
        } else {
            isSyncingFile.set(false);
            if (mListener != null) {
                mListener.onEvent(FileManager.FileSyncEvent.SYNC_FAIL, fileEntity.getFileName(), 0, 0, 0);
            }
        }
    }

    private void doOnSyncFailed() {

    }

    /**
     * 清除缓存数据
     */
    private void clearCache() {
        // Resets only per-segment state; totalSyncLen is kept because the private startSyncFile
        // recomputes it from history.
        startChunk = 0;
        endChunk = 0;
        syncLen = 0;
        debugAudioIndex = 0;
        chunkIndexList.clear();
        // If flush or close throws, the stream reference is left set.
        if (syncFile != null) {
            try {
                syncFile.flush();
                syncFile.close();
                syncFile = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chunk range to ask the device for, as computed from the sync history.
     */
    private static class SyncChunkInfo {
        /**
         * 开始索引
         */
        public int startChunkIndex;
        /**
         * 结束索引 0 代表完整同步全部
         */
        public int endChunkIndex;
        public int chunkSize;
        public boolean isFirstSync;

        public boolean isFirstSync() {
            return isFirstSync;
        }

        /**
         * An end of 0 means open-ended, so it is never invalid; a start of 5 with an end of 3 is
         * invalid.
         */
        public boolean isInvalid() {
            return endChunkIndex != 0 && startChunkIndex > endChunkIndex;
        }

        public boolean isNeedSyncAll() {
            // Start 1 with end 0 is the default range getSyncChunkInfo returns, meaning the whole
            // file; an invalid range is handled the same way.
            return (startChunkIndex == 1 && endChunkIndex == 0) || isInvalid();
        }
    }


    /**
     * 获取同步chunk信息
     *
     * @param fileEntity
     * @return 返回开始index和结束index
     */
    private SyncChunkInfo getSyncChunkInfo(FileEntity fileEntity) {
        // Reads the history rows ordered by chunk index and delegates to the two-argument
        // overload.
        List<SyncHistoryEntity> historyEntityList =
                FileDatabase.Companion.getInstance(mContext).fileSyncDao().getHistoryByFileIDOrderByChunkIndex(fileEntity.getId());
        return getSyncChunkInfo(fileEntity, historyEntityList);
    }

    /**
     * 获取同步chunk信息
     * 计算同步过程中重复最小原则
     * @param fileEntity
     * @param historyEntityList
     * @return
     */
    private SyncChunkInfo getSyncChunkInfo(FileEntity fileEntity, List<SyncHistoryEntity> historyEntityList) {
        // Returns null when the history shows the file complete; otherwise a range. The defaults
        // 1, 0 and 256 mean the whole file at a chunk size of 256.
        SyncChunkInfo syncChunkInfo = new SyncChunkInfo();
        int missStartIndex = 1;
        int missEndIndex = 0;
        int missChunkSize = 256;
        boolean isFirstSync = true;
        long totalLen = fileEntity.getFileSize();
        // With no history the defaults are returned and isFirstSync stays true.
        if (historyEntityList.size() > 0) {
            long syncedLen = 0;
            for (SyncHistoryEntity historyEntity : historyEntityList) {
                syncedLen += historyEntity.getFileSize();
            }
            ICaseServiceLog.d(String.format("synced len: %d, totalLen: %d", syncedLen, totalLen));
            // The byte total of all segments matches the file size, so nothing is missing.
            if (syncedLen == totalLen) {
                ICaseServiceLog.d("synced file is equal total len: " + totalLen);
                return null;
            } else {
                if (syncedLen > totalLen) {
                    ICaseServiceLog.d("synced history too large, need to resync");
                    // A single row larger than the file is treated as complete.
                    if (historyEntityList.size() == 1) {
                        return null;
                    } else { //同步超过了总长度，判断下标是否连续，而且从1开始同步
                        boolean isStrict = true;
                        int cnt = 0;
                        // Strict means the first row starts at 1 and each next row starts one
                        // after the previous end. Rows 1-10 and 11-20 pass; 1-10 and 12-20 fail
                        // and fall through to the defaults, a full resync.
                        while (isStrict && cnt < historyEntityList.size() - 1) {
                            SyncHistoryEntity history = historyEntityList.get(cnt);
                            SyncHistoryEntity nextHistory = historyEntityList.get(cnt + 1);
                            if (cnt == 0 && (history.getStartChunk() != 1)) {
                                isStrict = false;
                                break;
                            } else if (nextHistory.getStartChunk() - history.getEndChunk() == 1) {
                                isStrict = true;
                            } else {
                                isStrict = false;
                                break;
                            }
                            ++cnt;
                        }
                        if (isStrict) { //从1开始且下标连续，视为已同步完成
                            return null;
                        }
                        // 下标不连续，从1开始全部重新同步
                    }


                } else {
                    ICaseServiceLog.d("synced file is not completed");
                    // A single row of less than the file: request what lies before or after it.
                    if (historyEntityList.size() == 1) { //大于1，有跳跃的可能
                        //同步小于总长度，说明没同步完，判断是否是从1开始同步的，如果是，从当前的endChunk + 1 开始。
                        // 如果不是1，判断diff后从endChunk + 1 或1 开始同步
                        SyncHistoryEntity history = historyEntityList.get(0);
                        int chunkSize = history.getChunkSize();
                        if (chunkSize != 0) {
                            missChunkSize = chunkSize;
                            long diff = totalLen % missChunkSize;
                            // Rounds the chunk count up: 1000 bytes at 256 per chunk is 3 full
                            // chunks plus 232 bytes, so 4 chunks.
                            long totalChunk = totalLen / missChunkSize + (diff == 0 ? 0 : 1);
                            ICaseServiceLog.d(String.format("sync history ----> 1, startChunk： %d, endChunk: %d, totalChunk: %d",
                                    history.getStartChunk(), history.getEndChunk(), totalChunk));
                            // A row 1-2 of 4 chunks gives the request 3-4.
                            if (history.getStartChunk() == 1 && history.getEndChunk() < totalChunk) {
                                ICaseServiceLog.d("start from chunkIndex 1");
                                missStartIndex = history.getEndChunk() + 1;
                                missEndIndex = (int) totalChunk;
                                isFirstSync = false;
                            } else if (history.getStartChunk() > 1 && history.getEndChunk() <= totalChunk) {
                                ICaseServiceLog.d("not start from index 1, sync arrived chunkIndex end");
                                missStartIndex = 1;
                                missEndIndex = history.getStartChunk() - 1;
                                isFirstSync = false;
                            } else {
                                // Any other row shape keeps the defaults, so the whole file is
                                // requested again.
                                ICaseServiceLog.d("resync this file, clear database");
                            }
                        } else {
                            ICaseServiceLog.d("resync this file, chunkSize is 0");
                        }
                    } else {
                        // Walks adjacent row pairs and stops at the first gap. With rows 1-10,
                        // 11-20 and 25-30, the first pair is contiguous and the second gives the
                        // request 21-24.
                        for (int cnt = 0; cnt < historyEntityList.size() - 1; ++cnt) {
                            SyncHistoryEntity history = historyEntityList.get(cnt);
                            SyncHistoryEntity nextHistory = historyEntityList.get(cnt + 1);
                            // Both rows of a pair must have the same non-zero chunk size;
                            // otherwise the walk stops, keeping whatever start and end were set so
                            // far, which on the first pair means the defaults.
                            if (history.getChunkSize() != 0 &&
                                    history.getChunkSize() == nextHistory.getChunkSize()) {
                                missChunkSize = history.getChunkSize();
                                // The first row not starting at 1 means the head of the file is
                                // missing, e.g. a first row of 5-10 gives 1-4.
                                if (cnt == 0 && (history.getStartChunk() != 1)) {
                                    missStartIndex = 1;
                                    missEndIndex = history.getStartChunk() - 1;
                                    break;
                                } else if (nextHistory.getStartChunk() - history.getEndChunk() == 1) {
                                    // All rows are contiguous up to the last, so request
                                    // everything after the last row's end through the rounded-up
                                    // chunk count.
                                    if (cnt == historyEntityList.size() - 2) { //最后一个数据
                                        missStartIndex = nextHistory.getEndChunk() + 1;
                                        long diff = totalLen % missChunkSize;
                                        long totalChunk = totalLen / missChunkSize + (diff == 0 ? 0 : 1);
                                        missEndIndex = (int) totalChunk;
                                        break;
                                    }
                                } else {
                                    // A gap between two rows: request only the chunks between
                                    // them.
                                    missStartIndex = history.getEndChunk() + 1;
                                    missEndIndex = nextHistory.getStartChunk() - 1;
                                    break;
                                }
                            } else {
                                ICaseServiceLog.e("history chunk size invalid");
                                break;
                            }
                        }
                    }
                }
            }
            // 存在同步历史时不再是首次同步
            isFirstSync = false;
        }


        // When history exists, isFirstSync is false here whatever the branches set.
        syncChunkInfo.startChunkIndex = missStartIndex;
        syncChunkInfo.endChunkIndex = missEndIndex;
        syncChunkInfo.chunkSize = missChunkSize;
        syncChunkInfo.isFirstSync = isFirstSync;
        return syncChunkInfo;
    }

    /**
     * 开始同步文件，找到已经暂停的同步文件并开始同步
     *
     * @param fileEntity
     */
    private void startSyncFile(FileEntity fileEntity) {
        // Closes any leftover segment stream before the new segment opens.
        clearCache();
        isSyncingFile.set(true);
        currentSyncFileEntity = fileEntity;
        ICaseServiceLog.d("start sync file tb_file id: " + fileEntity.getId() + "--->" + fileEntity.toString());
        String filename = fileEntity.getFileName();

        List<SyncHistoryEntity> historyEntityList =
                FileDatabase.Companion.getInstance(mContext).fileSyncDao().getHistoryByFileIDOrderByChunkIndex(fileEntity.getId());

        // A null result means the history already covers the file, so the segments are joined
        // straight away.
        SyncChunkInfo syncChunkInfo = getSyncChunkInfo(fileEntity, historyEntityList);
        if (syncChunkInfo == null) {//如果已经同步完成了
            doAfterSyncFinish(fileEntity, historyEntityList);
            return;
        }

        // The file had history yet must be synced from scratch, so it is marked failed; the state
        // becomes SYNCING again once the device accepts the request.
        if (!syncChunkInfo.isFirstSync() && syncChunkInfo.isNeedSyncAll()) {//已同步过
            updateFileState(Constants.DB_FILE_STATE_SYNC_FAIL);
        }

        //需要重新同步的情况
        if (syncChunkInfo.isNeedSyncAll()) {
            // The old rows are removed so they are not joined with the new data, and progress
            // restarts at 0.
            FileDatabase.Companion.getInstance(mContext).fileSyncDao().deleteByFileId(fileEntity.getId());
            totalSyncLen = 0;
        } else {
            // Progress resumes from the bytes of the kept segments, e.g. rows of 2560 and 2560
            // bytes give 5120.
            long syncLen = 0;
            for (SyncHistoryEntity entity : historyEntityList) {
                syncLen += entity.getFileSize();
            }
            totalSyncLen = syncLen;
        }
        int missStartIndex = syncChunkInfo.startChunkIndex;
        int missEndIndex = syncChunkInfo.endChunkIndex;
        int missChunkSize = syncChunkInfo.chunkSize;

        ICaseServiceLog.d(String.format(
                "sync file running --->missStartIndex: %d, missEndIndex: %d, missChunkSize: %d",
                missStartIndex, missEndIndex, missChunkSize));

        String syncHistoryDirPath = Utils.getSavePath(mContext, filename);
        // The millisecond suffix gives each segment of the same file its own name.
        String recordFileName = filename + "_" + System.currentTimeMillis();

        syncFile = createFileBuffer(syncHistoryDirPath + File.separator + recordFileName);
        if (syncFile == null) {
            isSyncingFile.set(false);
            if (mListener != null) {
                mListener.onEvent(FileManager.FileSyncEvent.SYNC_FAIL, filename, 0, 0, 0);
            }
            return;
        }

        // The history row exists before any data arrives; its chunk range and size are filled in
        // by saveSyncProcess.
        SyncHistoryEntity syncHistoryEntity = new SyncHistoryEntity(fileEntity.getId(), recordFileName, syncHistoryDirPath, Calendar.getInstance());
        syncFileId = (int)FileDatabase.Companion.getInstance(mContext).fileSyncDao().insert(syncHistoryEntity);
        // Kept so that onSyncFileStream can tell when the requested range has fully arrived.
        currentSyncChunkInfo = syncChunkInfo;

        // The device then sends the requested chunks, which reach onSyncFileStream.
        ICaseKit.getInstance().uploadFile(filename, missChunkSize,
                missStartIndex, missEndIndex, new IAbilityListener<UploadFileResp>() {
            @Override
            public void onError() {
                ICaseServiceLog.d("upload file failed");
                // Removes the history row created for this request, since no data was received for
                // it.
                FileDatabase.Companion.getInstance(mContext).fileSyncDao().deleteById(syncFileId);
                isSyncingFile.set(false);
                if (mListener != null) {
                    mListener.onEvent(FileManager.FileSyncEvent.SYNC_FAIL, filename, 0, 0, 0);
                }
            }

            @Override
            public void onResponse(UploadFileResp data) {
                ICaseServiceLog.d("upload file onResponse: " + GsonUtil.toJsonStr(data));
                // A response with any other error code is handled as onError.
                if (data.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                    updateFileState(Constants.DB_FILE_STATE_SYNCING);
                    if (mListener != null) {
                        // SYNC_START carries the share already synced, e.g. 2560 of 10240 bytes
                        // gives 25.0.
                        mListener.onEvent(FileManager.FileSyncEvent.SYNC_START,
                                currentSyncFileEntity.getFileName(), 0,
                                0,
                                totalSyncLen * 100.0f / currentSyncFileEntity.getFileSize());
                    }
                } else {
                    onError();
                }
            }
        });
    }

    /**
     * 开始同步文件，找到已经暂停的同步文件并开始同步
     *
     * @param filename 同步文件名称
     */
    public void startSyncFile(String filename) {
        // Only one sync runs at a time; a call during a sync is ignored.
        if (isSyncing()) {
            ICaseServiceLog.e("sync file is running");
            return;
        }
        ICaseServiceLog.d("start sync file enter...");
        FileEntity fileEntity = FileDatabase.Companion.getInstance(mContext).fileDao().getFileByFileName(filename);
        if (fileEntity == null) {
            ICaseServiceLog.e("auto sync file finish, not find none synced file");
            return;
        }

        // A size of 0 is rejected because every progress value divides by the file size.
        if (fileEntity.getFileSize() == 0) {
            ICaseServiceLog.e("get file size failed, is 0");
            return;
        }
        startSyncFile(fileEntity);
        ICaseServiceLog.d("start sync file exit...");
    }

    /**
     * 记录同步剩下的音频流
     */
    private void saveRemainedSyncProcess() {
        // Stores whatever part of the current segment has not yet been saved to its history row.
        saveSyncProcess(-1);
    }

    /**
     * 存储当前同步进度
     */
    private void saveSyncProcess(int chunkSize) {
        // The row is reloaded by syncFileId; if it is gone, nothing is saved and the file state is
        // not touched.
        SyncHistoryEntity fileSync =
                FileDatabase.Companion.getInstance(mContext).fileSyncDao().getHistoryByID(syncFileId);
        if (fileSync == null) {
            ICaseServiceLog.e("not find sync history syncFileId: " + syncFileId);
            return;
        }

        // Falls back to 256, the default chunk size, when no range has been recorded.
        fileSync.setChunkSize(currentSyncChunkInfo == null ? 256 : currentSyncChunkInfo.chunkSize);
        fileSync.setFileSize(syncLen);
        fileSync.setUpdateTime(Calendar.getInstance());
        // Start and end are rewritten on each save, so the row always spans the whole segment so
        // far.
        fileSync.setStartChunk(startChunk);
        fileSync.setEndChunk(endChunk);

        // The row keeps its chunk indices as a JSON array of "first-second" sections. When a new
        // section starts right after the stored last one, the two are merged: stored ["1-10"] and
        // a new first section 11-20 give ["1-20"]; otherwise the new sections are appended.
        if (chunkIndexList.size() > 0) {
            String chunkIndexListStr = fileSync.getChunkIndex();
            try {
                JSONArray jsonArray = new JSONArray(chunkIndexListStr);
                if (jsonArray.length() > 0) {
                    String lastChunk = jsonArray.getString(jsonArray.length() - 1);
                    int lastChunkSecond = Utils.getSecond(lastChunk);
                    ArrayList<String> newChunkList = new ArrayList<>();
                    Utils.calcSection(chunkIndexList, newChunkList);
                    int newFirstChunk = Utils.getFirst(newChunkList.get(0));
                    if (newFirstChunk - lastChunkSecond == 1) {
                        // 连续下标存储
                        int lastChunkFirst = Utils.getFirst(jsonArray.getString(jsonArray.length() - 1));
                        int newChunkSecond = Utils.getSecond(newChunkList.get(0));
                        // 更新
                        String lastChunkTmp = String.format("%s-%s", lastChunkFirst, newChunkSecond);
                        jsonArray.remove(jsonArray.length() - 1);
                        jsonArray.put(lastChunkTmp);
                        newChunkList.remove(0);
                        for (String chunk: newChunkList) {
                            jsonArray.put(chunk);
                        }
                    } else {
                        for (String chunk: newChunkList) {
                            jsonArray.put(chunk);
                        }
                    }
                } else {
                    ArrayList<String> newChunkList = new ArrayList<>();
                    Utils.calcSection(chunkIndexList, newChunkList);
                    for (String chunk: newChunkList) {
                        jsonArray.put(chunk);
                    }
                }
                String chunkIndexJson = jsonArray.toString();
                ICaseServiceLog.d("storeSyncProcessToDB---->chunkIndex: " + chunkIndexJson);
                fileSync.setChunkIndex(chunkIndexJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        FileDatabase.Companion.getInstance(mContext).fileSyncDao().update(fileSync);
        // The file row gets the new progress from totalSyncLen after the history row is saved.
        updateFileState(Constants.DB_FILE_STATE_SYNCING);
    }

    /**
     * 停止上一个同步
     */
    private void stopLastSync() {
        // Internal stop: saves and closes the segment without a listener event or a file state
        // change, leaving the caller to decide what follows.
        if (!isSyncingFile.get()) {
            ICaseServiceLog.d("sync file not running");
            return;
        }

        ICaseServiceLog.d("stop last sync file enter...");
        // Must run before clearCache, which zeroes the counters and index list this save reads.
        saveRemainedSyncProcess();
        isSyncingFile.set(false);
        clearCache();
        ICaseServiceLog.d("stop last sync file exit...");
    }

    /**
     * 停止同步
     */
    public void stopSyncFile() {
        // User stop: saves progress, marks the file paused and reports SYNC_STOP; the save comes
        // first because clearCache zeroes what it reads.
        if (!isSyncingFile.get()) {
            ICaseServiceLog.d("sync file not running");
            return;
        }

        ICaseServiceLog.d("stop sync file enter...");
        saveRemainedSyncProcess();
        isSyncingFile.set(false);
        updateFileState(Constants.DB_FILE_STATE_SYNC_PAUSE);
        if (mListener != null) {
            mListener.onEvent(FileManager.FileSyncEvent.SYNC_STOP, currentSyncFileEntity.getFileName(), 0, 0, 0);
        }
        clearCache();
        ICaseServiceLog.d("stop sync file exit...");
    }

    /**
     * 发送stopUpload 延迟启动同步
     */
    private void sendStopAndResync() {
        // Asks the device to stop sending; only after it confirms is a new sync started, from
        // history that now includes the segment just saved.
        ICaseServiceLog.i("sendStopAndResync");
        ICaseKit.getInstance().stopUploadFile(new IAbilityListener<UploadFileResp>() {
            @Override
            public void onError() {
                ICaseServiceLog.i("sendStopAndResync onError");
                updateFileState(Constants.DB_FILE_STATE_SYNC_PAUSE);
                if (mListener != null) {
                    mListener.onEvent(FileManager.FileSyncEvent.SYNC_FAIL,
                            currentSyncFileEntity.getFileName(), 0,
                            0,
                            0);
                }
            }

            @Override
            public void onResponse(UploadFileResp data) {
                ICaseServiceLog.i("sendStopAndResync onResponse " + GsonUtil.toJsonStr(data));
                if (data.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                    // The 500 ms delay runs on the worker handler; startSyncFile then computes the
                    // next missing range afresh.
                    mWorkerHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startSyncFile(currentSyncFileEntity);
                        }
                    }, 500);

                } else {
                    // If the device rejects the stop, the file is left paused and SYNC_FAIL is
                    // reported.
                    updateFileState(Constants.DB_FILE_STATE_SYNC_PAUSE);
                    if (mListener != null) {
                        mListener.onEvent(FileManager.FileSyncEvent.SYNC_FAIL,
                                currentSyncFileEntity.getFileName(), 0,
                                0,
                                0);
                    }
                }
            }
        });
    }

    /**
     * 重新开始上一次的同步，一般用于音频同步过程断流的情况
     */
    private void startSyncFileAgain() {
        // Saves and closes the current segment, then opens a new segment and row for the same file
        // without sending a new upload request, so data that keeps arriving goes into the new
        // segment.
        if (currentSyncFileEntity == null) {
            return;
        }

        saveRemainedSyncProcess();
        isSyncingFile.set(false);
        clearCache();


        String filename = currentSyncFileEntity.getFileName();
        ICaseServiceLog.d("startSyncFileAgain sync file running ");

        String syncHistoryDirPath = Utils.getSavePath(mContext, filename);
        String recordFileName = filename + "_" + System.currentTimeMillis();

        syncFile = createFileBuffer(syncHistoryDirPath + File.separator + recordFileName);
        if (syncFile == null) {
            isSyncingFile.set(false);
            updateFileState(Constants.DB_FILE_STATE_SYNC_PAUSE);

            if (mListener != null) {
                mListener.onEvent(FileManager.FileSyncEvent.SYNC_FAIL, filename, 0, 0, 0);
            }
            return;
        }

        SyncHistoryEntity syncHistoryEntity = new SyncHistoryEntity(currentSyncFileEntity.getId(), recordFileName, syncHistoryDirPath, Calendar.getInstance());
        syncFileId = (int) FileDatabase.Companion.getInstance(mContext).fileSyncDao().insert(syncHistoryEntity);

        // The flag is set again only after the new stream and row exist, so no chunk is written to
        // a closed stream.
        isSyncingFile.set(true);
        updateFileState(Constants.DB_FILE_STATE_SYNCING);
    }

    public void stopAutoSync() {
        this.isAutoSync = false;
    }

    /**
     * 创建音频文件流缓存
     *
     * @param filePath
     * @return
     */
    private FileOutputStream createFileBuffer(String filePath) {
        File file = new File(filePath);
        // Returns null when Utils.checkFile rejects the path or the stream cannot be opened; every
        // caller treats null as a failed start.
        if (!Utils.checkFile(file)) {
            ICaseServiceLog.d("recording file is not exist, " + filePath);
            return null;
        }

        FileOutputStream out = null;
        try {
            // Opening this way replaces any existing contents of the file.
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * 是否正在同步文件
     *
     * @return
     */
    public boolean isSyncing() {
        return isSyncingFile.get();
    }

    public void onSyncFileStream(int optionNum, int chunkNum, int chunkIndex, boolean fileEnd, byte[] audioData, int audioLen) {
        // Data arriving while no sync is active is dropped.
        if (!isSyncingFile.get()) {
            return;
        }

        try {
            // The first chunk of a segment may have any index; each later one must follow
            // endChunk. With endChunk 15, chunk 17 means 16 was missed: the segment is saved and
            // closed, chunk 17 is dropped, and the missing range is requested again.
            if (endChunk != 0) {
                if (chunkIndex - endChunk != 1) {
                    ICaseServiceLog
                            .e(String.format("miss sync frame between %d and %d, sync again!", endChunk, chunkIndex));
                    stopLastSync();
                    sendStopAndResync();
                    return;
                }
            }

            debugAudioIndex++;
            // The chunk counts as synced only once it is written; a chunk that fails to be written
            // is a gap, as a missed one is.
            syncFile.write(audioData, 0, audioLen);
            // startChunk stays at the segment's first written index.
            if (0 == startChunk) {
                startChunk = chunkIndex;
            }

            endChunk = chunkIndex;

            // Only indices received since the last save are kept here, so each save merges just
            // the new ones.
            chunkIndexList.add(chunkIndex); // 已经同步的chunkindex，用于在处理完一段chunk之后同步
            syncLen += audioLen;
            totalSyncLen += audioLen;

            ICaseServiceLog.d(String.format(
                    "MSG_FILE_SYNCING--->debugAudioIndex: %d, optNum: %d, totalChunk: %d, curChunk: %d, isLast: %d, length: %d, totalSyncLen: %d, process: %.2f",
                    debugAudioIndex, optionNum, chunkNum, chunkIndex,
                    fileEnd ? 1 : 0, audioLen, totalSyncLen, 100.0f * totalSyncLen / currentSyncFileEntity.getFileSize()
            ));

            if (mListener != null) {
                mListener.onEvent(FileManager.FileSyncEvent.SYNC_PROCESS,
                        currentSyncFileEntity.getFileName(), 0,
                        0,
                        100.0f * totalSyncLen / currentSyncFileEntity.getFileSize());
            }

            // 定期清空，更新缓存和写入文件
            if (chunkIndexList.size() == MAX_COUNT_CHUNK_TO_DB) {
                syncFile.flush();
                saveSyncProcess(audioLen);
                chunkIndexList.clear();
            }
            // 文件结束或到达本次同步的结束块时，结束本次同步并判断是否还需继续
            if (fileEnd || (currentSyncChunkInfo != null && currentSyncChunkInfo.endChunkIndex == chunkIndex)) {
                stopLastSync();
                List<SyncHistoryEntity> historyEntityList = FileDatabase.Companion.getInstance(mContext)
                        .fileSyncDao()
                        .getHistoryByFileIDOrderByChunkIndex(currentSyncFileEntity.getId());
                SyncChunkInfo syncChunkInfo = getSyncChunkInfo(currentSyncFileEntity, historyEntityList);

                if (syncChunkInfo == null) {
                    doAfterSyncFinish(currentSyncFileEntity, historyEntityList);
                } else {
                    startSyncFile(currentSyncFileEntity);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the final file in the save directory and appends each segment in list order, which
     * is chunk-index order from the query. Returns false if the file cannot be created or opened,
     * or at the first segment that fails to copy; an empty list returns true.
     */
    private boolean combineFiles(String filename, List<SyncHistoryEntity> historyEntityList) {
        String parent = Utils.getSaveDir(mContext);
        boolean result = false;
        File combinedFile = new File(parent + File.separator + filename);
        if (!Utils.checkFile(combinedFile)) {
            ICaseServiceLog.e("combine file failed, " + filename);
            return false;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(combinedFile);
            result = true;
            for (SyncHistoryEntity entity : historyEntityList) {
                result = combineFile(filename, out, entity);
                if (!result) {
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Copies one segment into the shared output in 1280-byte blocks. Any exception returns false,
     * and bytes copied before it remain in the output.
     */
    private boolean combineFile(String filename, FileOutputStream out, SyncHistoryEntity entity) {
        boolean result = false;
        FileInputStream in = null;
        try {
            byte[] buffer = new byte[1280];
            in = new FileInputStream(Utils.getSavePath(mContext, filename) + File.separator + entity.getFileName());
            int fileLen = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                fileLen += len;
            }
            out.flush();
            result = true;
            ICaseServiceLog.i("combineFile " + entity.getFileName() + ", fileLen: " + fileLen);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Events from every sync stage go to this listener; with none set, they are dropped.
     */
    public void setListener(FileManager.IFileSyncListener listener) {
        this.mListener = listener;
    }

    /**
     * The file of the last sync started; null before any sync has started.
     */
    public String synFileName(){
        return currentSyncFileEntity == null ? null : currentSyncFileEntity.getFileName();
    }
}
