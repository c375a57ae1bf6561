/*
 * Coordinates three workers that record audio, sync files from the device, and upload synced
 * files, and pushes their events to one listener. Requests to record, sync or stream are packed
 * into Messages and run by handleMessage on a single HandlerThread, so recorder and synchronizer
 * calls are serialized there. The worker callbacks chain the stages together. A finished sync
 * starts an upload pass, and any sync end schedules the next sync pick. An upload end schedules
 * the next upload pass, and a successful upload removes the file from the device, the phone and
 * the database. Candidate files come from FileDatabase, chosen by the state codes in Constants.
 */
package com.iflytek.icase.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.iflytek.icase.client.IResponse;
import com.iflytek.icase.service.db.FileDatabase;
import com.iflytek.icase.service.db.FileEntity;
import com.iflytek.icasekit.ICaseKit;
import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.model.DeleteFileResp;
import com.iflytek.icasekit.alibity.model.UploadFileResp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the Callback of mWorkerHandle, so handleMessage runs on mWorkerThread's looper.
 */
public class FileManager implements Handler.Callback {

    private static final String TAG = FileManager.class.getSimpleName();

    //  录音
    public static final int MSG_START_RECORD = 1;
    public static final int MSG_STOP_RECORD = 2;
    public static final int MSG_RECORDING_STREAM = 3;
    //  同步文件
    public static final int MSG_START_SYNC_FILE = 4;
    public static final int MSG_STOP_SYNC_FILE = 5;
    public static final int MSG_FILE_SYNCING = 6;
    // 自动同步文件
    public static final int MSG_FILE_AUTO_SYNC = 7;
    //上传文件
    public static final int MSG_FILE_AUTO_UPLOAD = 8;


    // debug 下：自动删除设备文件
    private static final boolean DEBUG_DEL_DEVICE_FILES = false;

    // 自动同步文件
    private static final boolean AUTO_SYNC = false;
    /**
     * In the shown code this flag is read only by deleteFile; when false, deleteFile skips the
     * checks for which worker owns the file.
     */
    private boolean autoSync = AUTO_SYNC;


    private FileRecorder fileRecorder;
    private FileSynchronizer fileSyncer;
    private FileUploader fileUploader;
    private Context mContext;
    private IFileSyncListener mListener;
    private Handler mWorkerHandle;
    private HandlerThread mWorkerThread;

    public enum FileSyncEvent {
        RECORD_START,
        RECORD_PROCESS,
        RECORD_STOP,
        SYNC_START,
        SYNC_PROCESS,
        SYNC_STOP,
        SYNC_FAIL,
        SYNC_FINISH,
        UPLOAD_START,
        UPLOAD_PEOCESS,
        UPLOAD_SUCCESS,
        UPLOAD_FAIL,
        UPLOAD_CANCEL
    }

    /**
     * arg3, arg4 and progress are passed through unchanged from the worker that raised the event.
     * fileName can be null for UPLOAD_SUCCESS events sent after device-side deletion.
     */
    public interface IFileSyncListener {
        void onEvent(FileSyncEvent event, String fileName, int arg3, int arg4, float progress);
    }


    /**
     * A new instance has no thread yet, so each FileManager starts its own HandlerThread. The
     * three workers and their listeners must be set up here, before any message can reach
     * handleMessage.
     */
    FileManager(Context mContext) {
        this.mContext = mContext;
        if (mWorkerThread == null) {
            mWorkerThread = new HandlerThread(TAG);
            mWorkerThread.start();
        }
        mWorkerHandle = new Handler(mWorkerThread.getLooper(), this);
        fileRecorder = new FileRecorder(mContext);
        fileRecorder.setListener((eventType, fileName, arg3, arg4, progress) -> {
            ICaseServiceLog.d("FileManager record--->" + eventType + ", arg1: " + fileName + ", arg4: " + progress);
            if (mListener != null) {
                mListener.onEvent(eventType, fileName, arg3, arg4, progress);
            }
        });
        // The synchronizer shares the worker handler with this class.
        fileSyncer = new FileSynchronizer(mContext, mWorkerHandle);
        fileSyncer.setListener((eventType, fileName, arg3, arg4, progress) -> {
            if (mListener != null) {
                mListener.onEvent(eventType, fileName, arg3, arg4, progress);
            }
            // A finished sync makes a file uploadable, so an upload pass is queued at once.
            if (eventType == FileSyncEvent.SYNC_FINISH) {
                mWorkerHandle.sendEmptyMessage(MSG_FILE_AUTO_UPLOAD);
            }
            // After any sync ends, pass or fail, the next pick runs 2000 ms later. This is how
            // files are synced one after another.
            if (eventType == FileSyncEvent.SYNC_FAIL || eventType == FileSyncEvent.SYNC_FINISH) {
                mWorkerHandle.sendEmptyMessageDelayed(MSG_FILE_AUTO_SYNC, 2000);
            }
        });
        fileUploader = new FileUploader(mContext);
        fileUploader.setListener((eventType, fileName, arg3, arg4, progress) -> {
            if (mListener != null) {
                mListener.onEvent(eventType, fileName, arg3, arg4, progress);
            }
            // On success the device copy is deleted. Only when the device reports OK are the local
            // file and the database row removed, and then UPLOAD_SUCCESS is sent a second time.
            if (eventType == FileSyncEvent.UPLOAD_SUCCESS) {
                ArrayList<String> fileList = new ArrayList<>();
                fileList.add(fileName);
                ICaseKit.getInstance().deleteFile(fileList, new IAbilityListener<DeleteFileResp>() {
                    @Override
                    public void onResponse(DeleteFileResp resp) {
                        if (resp.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                            //1.delete phone files
                            Utils.deleteSingleFile(Utils.getSaveDir(mContext) + File.separator + fileName);
                            //2.delete database items
                            FileDatabase.Companion.getInstance(mContext).fileDao().deleteUploadedFileByName(fileName);
                            if (mListener != null) {
                                // This second UPLOAD_SUCCESS carries a null file name, which tells
                                // listeners that cleanup finished, unlike the first event.
                                mListener.onEvent(eventType, null, arg3, arg4, progress);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        ICaseServiceLog.e("upload success delete file failed");
                    }
                });
            }
            // Whatever the upload result, the next upload pass is queued 5000 ms later.
            if (eventType == FileSyncEvent.UPLOAD_SUCCESS || eventType == FileSyncEvent.UPLOAD_FAIL) {
                mWorkerHandle.sendEmptyMessageDelayed(MSG_FILE_AUTO_UPLOAD, 5000);
            }
        });
    }

    /**
     * Chooses one file to sync, in this priority: a record-sync file, then a file whose sync was
     * already under way, then a file waiting to sync, then a failed one. It does nothing while a
     * sync runs. It is called from handleMessage, and also directly from autoFile and from delete
     * callbacks, which then run on the caller's thread.
     */
    private void autoSyncFile() {
        if (isSyncing()) {
            ICaseServiceLog.e("auto sync file failed, is now sync running");
            return;
        }
        // delete invalid sync history
        FileDatabase.Companion.getInstance(mContext).fileSyncDao().deleteInvalidHistory();
        FileEntity fileItem = FileDatabase.Companion.getInstance(mContext).fileDao().getRecordSyncFile();
        if (fileItem == null) {
            //没有录音同步记录
            ICaseServiceLog.d("no record finish file to sync, find last sync file");
            fileItem = FileDatabase.Companion.getInstance(mContext).fileDao().getSyncFile();
            if (fileItem == null) {
                //没有同步记录
                ICaseServiceLog.d("no sync history, find newest file to sync");
                fileItem = FileDatabase.Companion.getInstance(mContext).fileDao().getWaitSyncFile();
                if (fileItem == null) {
                    //没有可同步文件，同步失败文件
                    fileItem = FileDatabase.Companion.getInstance(mContext).fileDao().getSyncFailedFile();
                }
            }
        }
        if (fileItem == null) {
            ICaseServiceLog.e("no file need to sync");
            return;
        }
        // A zero-length file is skipped and its record is left as it is.
        if (fileItem.getFileSize() == 0) {
            ICaseServiceLog.e("file size is 0, no need to sync！ " + fileItem.getFileName());
            return;
        }
        // This only posts MSG_START_SYNC_FILE; the sync itself starts later on the worker thread.
        startSyncFile(fileItem.getFileName());
    }

    /**
     * Decides what deleteDeviceFile does after the device confirms a deletion.
     */
    private enum DeleteType {
        DELETE_NORMAL,
        DELETE_SYNC,
        DELETE_UPLOAD,
        DELETE_RECORD,
        DELETE_NOT_AUTOSYNC;
    }

    /**
     * Deletes one file on the device, then does follow-up work chosen by deleteType. response gets
     * onSuccess after the local cleanup, or onFailed if the device reports an error or the call
     * fails.
     */
    private void deleteDeviceFile(String fileName, DeleteType deleteType, IResponse response) {
        ArrayList<String> fileList = new ArrayList<>();
        fileList.add(fileName);
        Log.d(TAG, "deleteFile: " + fileName + deleteType);
        ICaseKit.getInstance().deleteFile(fileList, new IAbilityListener<DeleteFileResp>() {
            @Override
            public void onResponse(DeleteFileResp resp) {
                if (resp.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                    // UPLOAD, RECORD and SYNC remove the local file and the database row, then
                    // restart the matching loop. UPLOAD runs uploadFile, while RECORD and SYNC run
                    // autoSyncFile. NORMAL and NOT_AUTOSYNC break out and only remove the database
                    // row, so the local file stays.
                    switch (deleteType) {
                        case DELETE_UPLOAD:
                            //1.删除本地文件
                            Utils.deleteSingleFile(Utils.getSaveDir(mContext) + File.separator + fileName);
                            //2.删除数据表项目
                            FileDatabase.Companion.getInstance(mContext).fileDao().deleteUploadedFileByName(fileName);
                            response.onSuccess(null);
                            uploadFile();
                            return;
                        case DELETE_NORMAL:
                            break;
                        case DELETE_RECORD:
                        case DELETE_SYNC:
                            //1.删除本地文件
                            Utils.deleteSingleFile(Utils.getSaveDir(mContext) + File.separator + fileName);
                            //2.删除数据表项目
                            FileDatabase.Companion.getInstance(mContext).fileDao().deleteUploadedFileByName(fileName);
                            response.onSuccess(null);
                            autoSyncFile();
                            return;
                        case DELETE_NOT_AUTOSYNC:
                            break;
                        // All five enum values are handled above, so this branch is not reached,
                        // and the response would never be called.
                        default:
                            return;
                    }
                    //删除数据库临时文件记录
                    FileDatabase.Companion.getInstance(mContext).fileDao().deleteUploadedFileByName(fileName);
                    response.onSuccess(null);
                } else {
                    // A non-OK device reply leaves the phone file and the database unchanged.
                    response.onFailed();
                }

            }

            @Override
            public void onError() {
                response.onFailed();
            }
        });
    }

    /**
     * Chooses one file to upload, in this priority: a file already uploading, then a finished
     * sync, then a failed upload. It hands that file to fileUploader. It is run from
     * MSG_FILE_AUTO_UPLOAD and directly from delete and autoUploadFile callbacks.
     */
    private void uploadFile() {
        FileEntity fileItem = FileDatabase.Companion.getInstance(mContext).fileDao().getFileByState(Constants.DB_FILE_STATE_UPLOADING);
        if (fileItem == null) {
            ICaseServiceLog.d("no uploading history, find last sync finish file to upload");
            fileItem = FileDatabase.Companion.getInstance(mContext).fileDao().getFileByState(Constants.DB_FILE_STATE_SYNC_FINISH);
            if (fileItem == null) {
                ICaseServiceLog.d("no synced file, find old upload failed file");
                fileItem = FileDatabase.Companion.getInstance(mContext).fileDao().getFileByState(Constants.DB_FILE_STATE_UPLOAD_FAIL);
            }
        }
        if (fileItem == null) {
            ICaseServiceLog.e("no file need to upload");
            return;
        }
        if (fileItem.getFileSize() == 0) {
            ICaseServiceLog.e("file size is 0, no need to upload！ " + fileItem.getFileName());
            return;
        }
        // If the local copy is missing, the record goes back to WAIT_SYNC with progress 0, so
        // autoSyncFile will fetch the file from the device again.
        boolean exist = Utils.isFileExist(fileItem.getFilePath());
        if (!exist) {
            //本地文件已被删除，不存在，重新同步
            ICaseServiceLog.e("sync finish file is not exist, need to re sync" + fileItem.getFileName());
            fileItem.setState(Constants.DB_FILE_STATE_WAIT_SYNC);
            fileItem.setProcess(0);
            FileDatabase.Companion.getInstance(mContext).fileDao().update(fileItem);
            // hasMessages stops a second pending auto-sync message from being queued. The
            // isSyncing check leaves the current sync alone, since its own end event schedules the
            // next pick.
            if (!isSyncing() && !mWorkerHandle.hasMessages(MSG_FILE_AUTO_SYNC)) {
                mWorkerHandle.sendEmptyMessageDelayed(MSG_FILE_AUTO_SYNC, 2000);
            }
            return;
        }
        fileUploader.uploadFile(fileItem.getFileName());
    }

    /**
     * Both steps run on the caller's thread, not through the worker handler.
     */
    public void autoFile() {
        autoSyncFile();
        autoUploadFile();
    }

    /**
     * Before uploading, records of files already uploaded are cleared. Their device copies are
     * deleted in one batch call, then their rows are removed and a null-name UPLOAD_SUCCESS is
     * sent. uploadFile runs only if that delete succeeds, or at once when no such records exist.
     */
    public void autoUploadFile() {
        List<FileEntity> fileItems = FileDatabase.Companion.getInstance(mContext).fileDao().getAllUploadedFile();
        if (fileItems != null && fileItems.size() > 0) {
            ArrayList<String> fileNames = new ArrayList<>();
            for (FileEntity item: fileItems) {
                fileNames.add(item.getFileName());
            }
            ICaseKit.getInstance().deleteFile(fileNames, new IAbilityListener<DeleteFileResp>() {
                @Override
                public void onResponse(DeleteFileResp resp) {
                    if (resp.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                        FileDatabase.Companion.getInstance(mContext).fileDao().deleteUploadedFiles();
                        if (mListener != null) {
                            mListener.onEvent(FileSyncEvent.UPLOAD_SUCCESS, null,
                                    0,0, 0);
                        }
                        uploadFile();
                    }
                }

                @Override
                public void onError() {
                    ICaseServiceLog.e("autoUploadFile delete file failed");
                }
            });
        } else {
            uploadFile();
        }
    }


    /**
     * Stopping the recorder and the synchronizer is queued on the worker thread, but the uploader
     * is cancelled at once, so the upload stops before the other two.
     */
    public void cancel() {
        if (isRecording()) {
            stopRecord();
        }
        if (isSyncing()) {
            stopSyncFile();
        }
        fileUploader.cancel();
    }

    /**
     * fileName must not be null, since equals is called on it. With autoSync on, the delete path
     * depends on which worker currently holds the file: recorder, synchronizer, uploader, or none.
     */
    public void deleteFile(String fileName, IResponse response) {

        if (!autoSync) {
            deleteDeviceFile(fileName, DeleteType.DELETE_NOT_AUTOSYNC, response);
            return;
        }
        // A file that is no longer recording is stopped on the device with stopUploadFile, and the
        // local synchronizer is stopped, before the device copy is deleted.
        if (fileName.equals(fileRecorder.recordingFileName())) {
            // A file that is still recording is not deleted, and the caller is told so.
            if (fileRecorder.isRecording()) {
                response.onFailed();
                return;
            }
            ICaseKit.getInstance().stopUploadFile(new IAbilityListener<UploadFileResp>() {
                @Override
                public void onResponse(UploadFileResp resp) {
                    if (resp.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                        // This calls fileSyncer.stopSyncFile directly from the kit callback, not
                        // through the worker handler.
                        fileSyncer.stopSyncFile();
                        deleteDeviceFile(fileName, DeleteType.DELETE_RECORD, response);
                    } else {
                        response.onFailed();
                    }
                }

                @Override
                public void onError() {
                    response.onFailed();
                }
            });
        } else if (fileName.equals(fileSyncer.synFileName())) {
            ICaseKit.getInstance().stopUploadFile(new IAbilityListener<UploadFileResp>() {
                @Override
                public void onResponse(UploadFileResp resp) {
                    if (resp.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                        fileSyncer.stopSyncFile();
                        deleteDeviceFile(fileName, DeleteType.DELETE_SYNC, response);
                    } else {
                        response.onFailed();
                    }
                }

                @Override
                public void onError() {
                    response.onFailed();
                }
            });
        } else if (fileName.equals(fileUploader.uploadFileName())) {
            // The upload is cancelled before the delete, and the DELETE_UPLOAD follow-up then
            // starts the next upload pass.
            fileUploader.cancel();
            deleteDeviceFile(fileName, DeleteType.DELETE_UPLOAD, response);
        } else {
            deleteDeviceFile(fileName, DeleteType.DELETE_NORMAL, response);
        }

    }

    /**
     * Returns false, so after this method the Handler's own default handleMessage runs too, and it
     * does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FILE_AUTO_SYNC:
                autoSyncFile();
                break;
            case MSG_FILE_AUTO_UPLOAD:
                uploadFile();
                break;
            case MSG_START_RECORD: {
                String fileName = (String) msg.obj;
                fileRecorder.startRecord(fileName);
            }
            break;
            case MSG_RECORDING_STREAM: {
                // These Bundle keys must match the ones written in onRecordStream.
                Bundle bundle = (Bundle) msg.obj;
                byte[] audio = bundle.getByteArray("audio");
                int length = bundle.getInt("length");
                int chunkIndex = bundle.getInt("chunkIndex");
                int chunkSize = bundle.getInt("chunkSize");
                fileRecorder.onRecordStream(audio, length, chunkIndex, chunkSize);
            }
            break;
            case MSG_STOP_RECORD: {
                fileRecorder.stopRecord();
            }
            break;
            case MSG_START_SYNC_FILE: {
                String fileName = (String) msg.obj;
                fileSyncer.startSyncFile(fileName);
            }
            break;
            case MSG_STOP_SYNC_FILE: {
                fileSyncer.stopSyncFile();
            }
            break;
            case MSG_FILE_SYNCING: {
                // These keys must match the ones written in onSyncFileStream.
                Bundle bundle = (Bundle) msg.obj;
                int optNum = bundle.getInt("optNum");
                int totalChunk = bundle.getInt("totalChunk");
                int curChunk = bundle.getInt("curChunk");
                boolean isLast = bundle.getBoolean("isLast");
                byte[] audio = bundle.getByteArray("audio");
                int size = bundle.getInt("length");
                fileSyncer.onSyncFileStream(optNum, totalChunk, curChunk, isLast, audio, size);
            }
            break;
            default:
                break;
        }
        return false;
    }

    /**
     * Safe to call at any time; the worker fields are set in the constructor.
     */
    public boolean isRecording() {
        return fileRecorder != null && fileRecorder.isRecording();
    }

    public boolean isSyncing() {
        return fileSyncer != null && fileSyncer.isSyncing();
    }

    /**
     * Stream chunks are queued, so the recorder handles them on the worker thread in the order
     * they arrive.
     */
    public void onRecordStream(byte[] audio, int length, int chunkIndex, int chunkSize) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("audio", audio);
        bundle.putInt("length", length);
        bundle.putInt("chunkIndex", chunkIndex);
        bundle.putInt("chunkSize", chunkSize);
        Message msg = Message.obtain();
        msg.what = MSG_RECORDING_STREAM;
        msg.obj = bundle;
        scheduleMessage(msg);
    }

    /**
     * Sync chunks are queued on the worker thread the same way as record chunks.
     */
    public void onSyncFileStream(int optNum, int totalChunk, int curChunk, boolean isLast, byte[] audio, int length) {
        Bundle bundle = new Bundle();
        bundle.putInt("optNum", optNum);
        bundle.putInt("totalChunk", totalChunk);
        bundle.putInt("curChunk", curChunk);
        bundle.putBoolean("isLast", isLast);
        bundle.putByteArray("audio", audio);
        bundle.putInt("length", length);
        Message msg = Message.obtain();
        msg.what = MSG_FILE_SYNCING;
        msg.obj = bundle;
        scheduleMessage(msg);
    }

    /**
     * Every queued request in this class goes through this one handler, which gives the
     * serialization that the workers rely on.
     */
    public void scheduleMessage(Message msg) {
        mWorkerHandle.sendMessage(msg);
    }

    /**
     * Changes only how deleteFile chooses its path. It does not start or stop any sync.
     */
    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public void setListener(IFileSyncListener listener) {
        this.mListener = listener;
    }

    /**
     * Recording starts when the worker thread handles MSG_START_RECORD, after any messages already
     * queued.
     */
    public void startRecord(String fileName) {
        Message msg = Message.obtain();
        msg.what = MSG_START_RECORD;
        msg.obj = fileName;
        scheduleMessage(msg);
    }

    public void startSyncFile(String fileName) {
        Message msg = Message.obtain();
        msg.what = MSG_START_SYNC_FILE;
        msg.obj = fileName;
        scheduleMessage(msg);
    }

    /**
     * Queued behind any pending record-stream chunks, so those chunks are handled before the stop.
     */
    public void stopRecord() {
        Message msg = Message.obtain();
        msg.what = MSG_STOP_RECORD;
        scheduleMessage(msg);
    }

    /**
     * Queued behind any pending sync chunks. The synchronizer then reports its own end event,
     * which can schedule the next auto sync.
     */
    public void stopSyncFile() {
        Message msg = Message.obtain();
        msg.what = MSG_STOP_SYNC_FILE;
        scheduleMessage(msg);
    }
}
