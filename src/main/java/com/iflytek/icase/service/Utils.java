package com.iflytek.icase.service;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Local file places and the "first-last" chunk sections kept in the sync history.
 */
public class Utils {

    private static final String SAVE_DIR = "records";
    private static final String SEGMENT_DIR = "segments";

    /**
     * The folder of combined recordings; a synced file lies at getSaveDir(ctx)/name.
     */
    public static String getSaveDir(Context context) {
        File dir = new File(context.getFilesDir(), SAVE_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The folder that holds the segments of one file while it is recorded or synced.
     */
    public static String getSavePath(Context context, String fileName) {
        File dir = new File(new File(context.getFilesDir(), SEGMENT_DIR), fileName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Makes sure the file can be written: creates its folders and the file itself.
     */
    public static boolean checkFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return file.isFile() && file.canWrite();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean deleteSingleFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Appends to sections one "first-last" entry for each run of consecutive indexes, in order:
     * 1, 2, 3, 7, 8 gives "1-3" and "7-8"; a lone 5 gives "5-5".
     */
    public static void calcSection(List<Integer> chunks, List<String> sections) {
        int i = 0;
        while (i < chunks.size()) {
            int first = chunks.get(i);
            int last = first;
            while (i + 1 < chunks.size() && chunks.get(i + 1) == last + 1) {
                last = chunks.get(++i);
            }
            sections.add(String.format("%s-%s", first, last));
            i++;
        }
    }

    /**
     * The first index of a "first-last" section.
     */
    public static int getFirst(String section) {
        return Integer.parseInt(section.substring(0, section.indexOf('-')));
    }

    /**
     * The last index of a "first-last" section.
     */
    public static int getSecond(String section) {
        return Integer.parseInt(section.substring(section.indexOf('-') + 1));
    }
}
