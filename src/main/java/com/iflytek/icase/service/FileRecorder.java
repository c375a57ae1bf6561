/*
 * Writes a live stream of numbered audio chunks to a timestamped file on disk and keeps database
 * rows in step with it. startRecord opens the file and inserts a sync history row. onRecordStream
 * appends each chunk and, every ten chunks, folds the new chunk numbers into that row. stopRecord
 * saves what remains and closes the file. A gap or repeat in the chunk numbers ends the current
 * file and starts a new one under the same name, and clearCache resets the counters, chunk list
 * and stream these calls share.
 */
package com.iflytek.icase.service;

import android.content.Context;

import com.iflytek.icase.service.db.FileDatabase;
import com.iflytek.icase.service.db.FileEntity;
import com.iflytek.icase.service.db.SyncHistoryEntity;
import com.iflytek.icasekit.alibity.audio.record.RecordAudioHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

public class FileRecorder {

    private static final int MAX_COUNT_CHUNK_TO_DB = 10;

    private FileOutputStream recordingFile;
    /**
     * Chunk numbers written since the last save; emptied after each save and by clearCache.
     */
    private ArrayList<Integer> chunkIndexList;
    private Context mContext;
    /**
     * Plain name given to startRecord, used for the file row and for events; the disk file adds a
     * time suffix to it.
     */
    private String recordingFileName;
    private volatile AtomicBoolean isRecording = new AtomicBoolean(false);
    private volatile int recordingFileId = 0;
    private long recordingLen = 0;
    /**
     * First and last chunk numbers written to the current file; 0 means no chunk yet, which also
     * turns off the gap check.
     */
    private int startChunk = 0;
    private int endChunk = 0;
    private FileManager.IFileSyncListener mListener;

    public FileRecorder(Context context) {
        mContext = context;
        chunkIndexList = new ArrayList<>();
    }

    /**
     * Runs before a file is opened and after it is closed, so no counts or chunk numbers carry
     * over from one file to the next.
     */
    private void clearCache() {
        startChunk = 0;
        endChunk = 0;
        recordingLen = 0L;
        chunkIndexList.clear();
        if (recordingFile != null) {
            try {
                recordingFile.flush();
                recordingFile.close();
                recordingFile = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the check on the path fails or the stream cannot be opened, and callers
     * treat null as a failed start. The stream overwrites any content already in the file.
     */
    private FileOutputStream createFileBuffer(String fullFilePath) {
        File file = new File(fullFilePath);
        // make sure the file is usable
        if (!Utils.checkFile(file)) {
            ICaseServiceLog.d("recording file is not exist, " + fullFilePath);
            return null;
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileOutputStream;
    }

    /**
     * Copies the byte count, chunk size and chunk range into the history row, then merges
     * chunkIndexList into the row's JSON array of section strings. If the stored text fails to
     * parse, the array is left as it was but the other fields are still saved.
     */
    private void saveRecordingProcess(int chunkSize) {
        // store sync to db
        FileDatabase db = FileDatabase.Companion.getInstance(mContext);
        SyncHistoryEntity entity = db.fileSyncDao().getHistoryByID(recordingFileId);
        if (entity == null) {
            ICaseServiceLog.e("not find sync history recordingFileId: " + recordingFileId);
            return;
        }

        entity.setChunkSize(chunkSize);
        entity.setFileSize(recordingLen);
        entity.setUpdateTime(Calendar.getInstance());
        entity.setStartChunk(startChunk);
        entity.setEndChunk(endChunk);

        if (chunkIndexList.size() > 0) {
             String chunkIndex = entity.getChunkIndex();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(chunkIndex);

                if (jsonArray.length() > 0) {
                    int lastValue = Utils.getSecond(jsonArray.getString(jsonArray.length() - 1));

                    // calculate continuous section
                    ArrayList<String> sectionId = new ArrayList<>();
                    Utils.calcSection(chunkIndexList, sectionId);

                    // For example, if Utils.getSecond gives 10 for the stored last entry and
                    // Utils.getFirst gives 11 for the first new section, 11 - 10 is 1, so both are
                    // replaced by one entry from the stored start to the new section's end, and
                    // the other new sections follow.
                    if (Utils.getFirst(sectionId.get(0)) - lastValue == 1) {
                        int first = Utils.getFirst(jsonArray.getString(jsonArray.length() - 1));
                        int last = Utils.getSecond(sectionId.get(0));
                        String section = String.format("%s-%s", first, last);
                        jsonArray.remove(jsonArray.length() - 1);
                        jsonArray.put(section);

                        sectionId.remove(0);
                        for (String value : sectionId) {
                            jsonArray.put(value);
                        }
                    } else {
                        for (String value : sectionId) {
                            jsonArray.put(value);
                        }
                    }
                } else {
                    // calculate continuous section
                    ArrayList<String> sectionId = new ArrayList<>();
                    Utils.calcSection(chunkIndexList, sectionId);
                    for (String value : sectionId) {
                        jsonArray.put(value);
                    }
                }

                String jsonString = jsonArray.toString();
                ICaseServiceLog.d("storeSyncProcessToDB---->chunkIndex: " + jsonString);
                entity.setChunkIndex(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The row is written even when no chunk was added since the last save, so the byte count
        // and update time still get stored.
        db.fileSyncDao().update(entity);

        updateFileState(Constants.DB_FILE_STATE_RECORDING);
    }

    private void saveRemainedRecordingProcess() {
        // On stop the chunk size is given as the live recording's, while periodic saves pass the
        // chunk size from the stream.
        saveRecordingProcess(RecordAudioHandler.RECORD_CHUNK_SIZE);
    }

    private void updateFileState(int state) {
        FileDatabase db = FileDatabase.Companion.getInstance(mContext);
        FileEntity entity = db.fileDao().getFileByFileName(recordingFileName);
        if (entity == null) {
            ICaseServiceLog.e("updateFileState failed! " + recordingFileName);
            return;
        }

        entity.setState(state);
        db.fileDao().update(entity);
    }

    public boolean isRecording() {
        return isRecording.get();
    }

    /**
     * Appends one chunk while recording is on; chunks arriving while off are ignored. Each call
     * must carry the chunk number one above the previous, or the file is restarted.
     */
    public void onRecordStream(byte[] buffer, int size, int curChunk, int chunkSize) {
        if (isRecording.get()) {
            try {
                // For example, with endChunk 41, chunk 42 is written, while 43 (a gap) or 41 (a
                // repeat) stops this file, saving its progress, and calls startRecord. The chunk
                // that showed the gap is dropped, and since the new file has endChunk 0, its first
                // chunk is taken without a check.
                if (endChunk != 0 && (curChunk - endChunk) != 1) {
                    ICaseServiceLog.e(String.format("miss record frame between %d and %d, record again!", endChunk, curChunk));
                    stopRecord();
                    startRecord(recordingFileName);
                    return;
                }

                // The chunk counts as recorded only once it is written; a chunk that fails to be
                // written is a gap, as a missed one is.
                recordingFile.write(buffer, 0, size);
                if (startChunk == 0) {
                    startChunk = curChunk;
                }
                endChunk = curChunk;
                recordingLen += size;
                chunkIndexList.add(curChunk);

                // Every tenth chunk the stream is flushed and progress saved; the list is cleared
                // only after the save, so those numbers are merged into the row once.
                if (chunkIndexList.size() == MAX_COUNT_CHUNK_TO_DB) {
                    recordingFile.flush();

                    saveRecordingProcess(chunkSize);
                    chunkIndexList.clear();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String recordingFileName() {
        return recordingFileName;
    }

    public void setListener(FileManager.IFileSyncListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing while already recording. Reuses the file row for this name or inserts one in
     * the recording state, then opens a disk file and inserts a history row for it. If the disk
     * file cannot be opened it returns with recording still off, though the name is already stored
     * and a new file row may exist.
     */
    public void startRecord(String name) {
        if (isRecording()) {
            return;
        }
        clearCache();

        ICaseServiceLog.d("start recording enter...");

        recordingFileName = name;

        FileDatabase db = FileDatabase.Companion.getInstance(mContext);
        FileEntity fileEntity = db.fileDao().getFileByFileName(recordingFileName);
        if (fileEntity == null) {
            fileEntity = new FileEntity(recordingFileName, 0L, Calendar.getInstance());
            fileEntity.setState(Constants.DB_FILE_STATE_RECORDING);
            fileEntity.setId((int) db.fileDao().insert(fileEntity));
        }
        ICaseServiceLog.d("startRecord tb_file id: " + fileEntity.getId());
        // This local shadows the field: the field keeps the plain name, while the disk file and
        // history row use the name plus an underscore and the current time in milliseconds.
        String recordingFileName = name + "_" + System.currentTimeMillis();
        String filePath = Utils.getSavePath(mContext, name);
        String fullFilePath = filePath + File.separator + recordingFileName;
        recordingFile = createFileBuffer(fullFilePath);
        if (recordingFile == null) {
            ICaseServiceLog.e("createFileBuffer failed");
            return;
        }

        // will record the file in db
        SyncHistoryEntity entity = new SyncHistoryEntity(
                fileEntity.getId(),
                recordingFileName, filePath, Calendar.getInstance());
        recordingFileId = (int) db.fileSyncDao().insert(entity);
        // Recording is switched on only after the stream and history row exist, so onRecordStream
        // writes only once both are in place.
        isRecording.set(true);

        if (mListener != null) {
            mListener.onEvent(FileManager.FileSyncEvent.RECORD_START, name, 0, 0, 0);
        }

        updateFileState(Constants.DB_FILE_STATE_RECORDING);

        ICaseServiceLog.d("start recording exit...");
    }

    /**
     * The save comes before clearCache because it reads the counters and chunk list that
     * clearCache resets.
     */
    public void stopRecord() {
        if (!isRecording.get()) {
            ICaseServiceLog.d("recording not running");
            return;
        }

        ICaseServiceLog.d("recording enter...");

        saveRemainedRecordingProcess();
        isRecording.set(false);

        if (mListener != null) {
            mListener.onEvent(FileManager.FileSyncEvent.RECORD_STOP, recordingFileName, 0, 0, 0);
        }

        clearCache();

        ICaseServiceLog.d("recording exit...");
    }

}
