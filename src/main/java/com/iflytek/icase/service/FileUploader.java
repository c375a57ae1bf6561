/*
 * Uploads recorded files to a remote service one at a time on a dedicated background thread.
 * uploadFile queues a name after a duplicate check, and a delayed message makes the worker take
 * the oldest queued name. handleCurrentRequest looks the file up in the database and skips it if
 * the server already has it. Otherwise it sends the file whole or in 2 MiB slices and stores the
 * outcome as the file's state. Slice progress is kept in the file row, so a later upload of a
 * failed file starts again at the slice that failed. Listener events are raised on the worker
 * thread.
 */
package com.iflytek.icase.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.iflytek.icase.service.db.FileDatabase;
import com.iflytek.icase.service.db.FileEntity;
import com.iflytek.icase.service.http.CommonResp;
import com.iflytek.icase.service.http.FileSliceRequestBody;
import com.iflytek.icase.service.http.RetrofitManager;
import com.iflytek.icasekit.utils.GsonUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class FileUploader implements Handler.Callback {

    private static final String TAG = FileUploader.class.getSimpleName();
    /**
     * Recorded file names are parsed with this pattern to get the start time; timeFormatter writes
     * the times sent to the server.
     */
    private static final SimpleDateFormat fileNameFormatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    private static final SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final int MSG_SCHEDULE_NEXT = 0x11;
    /**
     * Queue limit; names offered beyond it are not queued.
     */
    private static final int MAX_REQUEST_COUNT = 100;
    /**
     * Files of at least this many bytes (2 MiB) go up in slices of this size; smaller ones go in
     * one request.
     */
    private static final int UPLOAD_SLICE_SIZE = 2 * 1024 * 1024;
    /**
     * Name the worker is handling, or null between files; read by uploadFile's duplicate check
     * from other threads.
     */
    private volatile String mCurrentFileName;
    private HandlerThread mWorkerThread;
    private Handler mWorkerHandle;
    private List<String> mWorkList;
    private Context mContext;
    private FileManager.IFileSyncListener mListener;

    /**
     * Each instance starts its own looper thread. Because the handler's callback is this object,
     * handleMessage and every upload run on that thread.
     */
    public FileUploader(Context context) {
        mContext = context;
        if (mWorkerThread == null) {
            mWorkerThread = new HandlerThread(TAG);
            mWorkerThread.start();
        }

        mWorkerHandle = new Handler(mWorkerThread.getLooper(), this);
        mWorkList = Collections.synchronizedList(new LinkedList<>());
    }

    /**
     * When the queue is full the name is dropped without notice, yet a pass is still scheduled 10
     * ms later.
     */
    private void addNewRequest(String fileName) {
        if (mWorkList.size() < MAX_REQUEST_COUNT) {
            mWorkList.add(fileName);
        }

        scheduleNextRequest(10);
    }

    /**
     * Asks the server, blocking, whether it already has the file under this device serial. The
     * answer is true only for a response status of 200 with data "1". A network error or empty
     * body gives false, so the upload goes ahead.
     */
    private boolean checkFileIsExist(String fileName) {
        Call<CommonResp<String>> call = RetrofitManager.getInstance().getApiService().isFileExist(ServiceHandler.globalSn, fileName);

        ICaseServiceLog.i("call:" + call);
        Response<CommonResp<String>> repo = null;
        try {
            repo = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ICaseServiceLog.i("repo:" + repo);

        if (repo != null && repo.body() != null) {
            CommonResp<String> resp = repo.body();
            ICaseServiceLog.i("response:" + GsonUtil.toJsonStr(resp));
            return resp.status == 200 && resp.data.equals("1");
        } else {
            ICaseServiceLog.e("request failed!");
        }
        return false;
    }

    /**
     * Takes one file through to a final state. A missing row or a recorded size of 0 ends it with
     * no event and no state change. A file the server already has is marked finished without being
     * sent.
     */
    private void handleCurrentRequest(String fileName) {
        FileDatabase db = FileDatabase.Companion.getInstance(mContext);
        FileEntity entity = db.fileDao().getFileByFileName(fileName);
        if (entity == null) {
            ICaseServiceLog.e("not find file " + fileName);
            return;
        }

        long fileSize = entity.getFileSize();
        if (fileSize == 0) {
            ICaseServiceLog.e("file is empty " + fileName);
            return;
        }

        if (checkFileIsExist(fileName)) {
            ICaseServiceLog.i("file is exist in cloud " + fileName);
            entity.setState(Constants.DB_FILE_STATE_UPLOAD_FINISH);
            db.fileDao().update(entity);
            if (mListener != null) {
                mListener.onEvent(FileManager.FileSyncEvent.UPLOAD_SUCCESS, mCurrentFileName, 0, 0, 0);
            }
            return;
        }

        if (mListener != null) {
            mListener.onEvent(FileManager.FileSyncEvent.UPLOAD_START, mCurrentFileName, 0, 0, 0);
        }

        entity.setState(Constants.DB_FILE_STATE_UPLOADING);
        db.fileDao().update(entity);

        boolean ret = false;
        // For example, a 5 MiB file (5,242,880 bytes) gives 2 full slices plus a remainder, so
        // totalChunk is 3, and the loop starts from the slice index saved in the row.
        if (fileSize >= UPLOAD_SLICE_SIZE) {
            int curChunk = entity.getUploadChunkIndex();
            int totalChunk = (int)(entity.getFileSize() / UPLOAD_SLICE_SIZE
                    + ((entity.getFileSize() % UPLOAD_SLICE_SIZE) > 0 ? 1 : 0));
            ret = true;
            while (curChunk < totalChunk) {
                if (mListener != null) {
                    // The progress sent is the share of slices done before this one, so slice 1 of
                    // 3 reports 33.3 and this event never reaches 100; success is reported
                    // separately below.
                    mListener.onEvent(FileManager.FileSyncEvent.UPLOAD_PEOCESS, mCurrentFileName, 0, 0, (curChunk * 100f)/totalChunk);
                }
                ICaseServiceLog.i("upload file" + mCurrentFileName + " curChunk: " + curChunk + " start");
                // A missing device serial counts as a failed slice. The saved index moves on only
                // after a slice succeeds, so after a break it still points at the failed slice.
                if (ServiceHandler.globalSn == null ||
                        !uploadSliceFile(curChunk, totalChunk, fileSize, entity.getFilePath())) {
                    ICaseServiceLog.e(String.format("upload slice file failed, fileName: %s, fileSize: %d, curChunk: %d, totalChunk: %d",
                            mCurrentFileName, fileSize, curChunk, totalChunk));
                    ret = false;
                    break;
                }

                ICaseServiceLog.i("upload " + mCurrentFileName + " curChunk: " + curChunk + " success,process:"+(curChunk * 100f)/totalChunk);
                curChunk++;
                entity.setUploadChunkIndex(curChunk);
                FileDatabase.Companion.getInstance(mContext).fileDao().update(entity);
            }
        } else {
            if (ServiceHandler.globalSn == null ||
                    !uploadSingleFile(fileSize, entity.getFilePath())) {
                ICaseServiceLog.e(String.format("upload single file failed, fileName: %s, fileSize: %d",
                        mCurrentFileName, fileSize));
                ret = false;
            } else {
                ret = true;
            }
        }

        // Either outcome is written to the row and reported, so a file that got past the checks
        // above ends as finished or failed.
        if (ret) {
            ICaseServiceLog.i("upload file success! " + mCurrentFileName);
            entity.setState(Constants.DB_FILE_STATE_UPLOAD_FINISH);
            FileDatabase.Companion.getInstance(mContext).fileDao().update(entity);
            if (mListener != null) {
                mListener.onEvent(FileManager.FileSyncEvent.UPLOAD_SUCCESS, mCurrentFileName, 0, 0, 0);
            }
        } else {
            ICaseServiceLog.i("upload file failed! " + mCurrentFileName);
            entity.setState(Constants.DB_FILE_STATE_UPLOAD_FAIL);
            FileDatabase.Companion.getInstance(mContext).fileDao().update(entity);
            if (mListener != null) {
                mListener.onEvent(FileManager.FileSyncEvent.UPLOAD_FAIL, mCurrentFileName, 0, 0, 0);
            }
        }
        mCurrentFileName = null;
    }

    private void scheduleNextRequest(long delayMillis) {
        mWorkerHandle.sendEmptyMessageDelayed(MSG_SCHEDULE_NEXT, delayMillis);
    }

    private void updateFileState(int state) {
        FileDatabase db = FileDatabase.Companion.getInstance(mContext);
        FileEntity entity = db.fileDao().getFileByFileName(mCurrentFileName);
        if (entity == null) {
            ICaseServiceLog.e("updateFileState failed! " + mCurrentFileName);
        }

        entity.setState(state);
        db.fileDao().update(entity);
    }

    /**
     * Sends the whole file in one multipart form marked as chunk 1 of 1 and the last; true only
     * when the response status is 200.
     */
    private boolean uploadSingleFile(long fileSize, String filePath) {

        MultipartBody.Builder payloadBuilder = new MultipartBody.Builder();

        payloadBuilder.addFormDataPart("originalFileName", mCurrentFileName);
        payloadBuilder.addFormDataPart("chunkTotal", String.valueOf(1));
        payloadBuilder.addFormDataPart("sn", ServiceHandler.globalSn);
        // duration in milliseconds
        int duration = (int)(fileSize / 16);
        payloadBuilder.addFormDataPart("duration", String.valueOf(duration));
        payloadBuilder.addFormDataPart("isLast", "1");
        payloadBuilder.addFormDataPart("index", "1");
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));
        payloadBuilder.addFormDataPart("file", mCurrentFileName, body);
        // startTime and endTime
        try {
            // The start time comes from the file name without its last four characters, read as
            // yyyy_MM_dd_HH_mm_ss. If it does not parse, startTime and endTime are left out and
            // the request is still sent.
            long begin = fileNameFormatter.parse(mCurrentFileName.substring(0, mCurrentFileName.length() - 4)).getTime();
            long end = fileSize / 16 + begin;
            payloadBuilder.addFormDataPart("startTime", timeFormatter.format(new Date(begin)));
            payloadBuilder.addFormDataPart("endTime", timeFormatter.format(new Date(end)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        payloadBuilder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = payloadBuilder.build();

        boolean ret = false;
        Call<CommonResp<String>> call = RetrofitManager.getInstance().getApiService().uploadFile(multipartBody);

        ICaseServiceLog.i("call:" + call);
        Response<CommonResp<String>> repo = null;
        try {
            repo = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ICaseServiceLog.i("repo:" + repo);

        if (repo != null && repo.body() != null) {
            CommonResp<String> resp = repo.body();
            ICaseServiceLog.i("response:" + GsonUtil.toJsonStr(resp));
            ret = resp.status == 200;
        } else {
            ICaseServiceLog.e("request failed!");
        }

        return ret;
    }

    /**
     * Sends one slice with the same fields as a single upload, except that chunkTotal is the slice
     * count and index is 1-based: of 3 slices, slice 0 goes as index 1 and slice 2 as index 3 with
     * isLast 1. The duration and times describe the whole file, not the slice.
     */
    private boolean uploadSliceFile(int chunkIndex, int totalChunk, long fileSize, String filePath) {
        MultipartBody.Builder payloadBuilder = new MultipartBody.Builder();

        payloadBuilder.addFormDataPart("originalFileName", mCurrentFileName);
        payloadBuilder.addFormDataPart("chunkTotal", String.valueOf(totalChunk));
        payloadBuilder.addFormDataPart("sn", ServiceHandler.globalSn);
        // duration in milliseconds
        int duration = (int)(fileSize / 16);
        payloadBuilder.addFormDataPart("duration", String.valueOf(duration));
        payloadBuilder.addFormDataPart("isLast", (1 + chunkIndex) == totalChunk ? "1" : "0");
        payloadBuilder.addFormDataPart("index", String.valueOf(1 + chunkIndex));
        // This part's body is built from the slice index, slice count, slice size and path, not
        // from the whole file.
        FileSliceRequestBody body = new FileSliceRequestBody(chunkIndex, totalChunk, UPLOAD_SLICE_SIZE, filePath);
        payloadBuilder.addFormDataPart("file", mCurrentFileName, body);
        // startTime and endTime
        try {
            long begin = fileNameFormatter.parse(mCurrentFileName.substring(0, mCurrentFileName.length() - 4)).getTime();
            long end = fileSize / 16 + begin;
            payloadBuilder.addFormDataPart("startTime", timeFormatter.format(new Date(begin)));
            payloadBuilder.addFormDataPart("endTime", timeFormatter.format(new Date(end)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        payloadBuilder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = payloadBuilder.build();

        boolean ret = false;
        Call<CommonResp<String>> call = RetrofitManager.getInstance().getApiService().uploadFile(multipartBody);

        ICaseServiceLog.i("call:" + call);
        Response<CommonResp<String>> repo = null;
        try {
            repo = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ICaseServiceLog.i("repo:" + repo);

        if (repo != null && repo.body() != null) {
            CommonResp<String> resp = repo.body();
            ICaseServiceLog.i("response:" + GsonUtil.toJsonStr(resp));
            ret = resp.status == 200;
        } else {
            ICaseServiceLog.e("request failed!");
        }

        return ret;
    }

    /**
     * Drops pending scheduling messages and reports UPLOAD_CANCEL only for queued names. Nothing
     * here stops a file the worker is already handling, and its name stays current until the
     * worker is done with it, so it is not queued a second time meanwhile.
     */
    public void cancel() {
        mWorkerHandle.removeCallbacksAndMessages(null);
        // The queue's own lock is held while it is walked, as a synchronized list requires.
        synchronized (mWorkList) {
            if (mListener != null) {
                for (String fileName : mWorkList) {
                    mListener.onEvent(FileManager.FileSyncEvent.UPLOAD_CANCEL, fileName, 0, 0, 0);
                }
            }
            mWorkList.clear();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SCHEDULE_NEXT:
                scheduleNextRequest();
                break;
        }
        return true;
    }

    public void setListener(FileManager.IFileSyncListener listener) {
        mListener = listener;
    }

    /**
     * The check and the enqueue hold the same lock as the hand-off in scheduleNextRequest, so a
     * name already queued or being handled is not queued again. fileName must not be null.
     */
    public void uploadFile(String fileName) {
        synchronized (this) {
            if (fileName.equals(mCurrentFileName) || mWorkList.contains(fileName)) {
                ICaseServiceLog.e("already add to uploader " + fileName);
                return;
            }
            addNewRequest(fileName);
        }
    }

    public String uploadFileName() {
        return mCurrentFileName;
    }

    /**
     * Runs on the worker thread. It takes the oldest queued name and handles it to the end with
     * blocking network calls. Then it clears the name and schedules another pass 10 ms later, so
     * the queue drains one file per pass. An empty queue ends the chain until uploadFile adds a
     * name.
     */
    private void scheduleNextRequest() {
        // if has doing work, can not to do other thing
        if (mCurrentFileName != null) {
            return;
        }
        if (mWorkList.size() > 0) {
            // Taken under the lock that uploadFile's duplicate check holds, so a name is always
            // either queued or current.
            synchronized (this) {
                mCurrentFileName = mWorkList.remove(0);
            }
            handleCurrentRequest(mCurrentFileName);

            mCurrentFileName = null;

            scheduleNextRequest(10);
        }
    }

}
