package com.nornero.utils;

import android.app.Application;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Helpers for app-specific external storage paths.
 */
public class SDCardUtil {

    /**
     * 检查并且创建文件
     * @param sPath 文件路径
     * @param isDir 是否是文件夹
     * @return 文件或文件夹是否存在且类型相符
     */
    private static boolean checkAndCreateFile(String sPath, boolean isDir) {
        // A null or empty path, as getExternalSaveFilePath returns when storage is unavailable,
        // fails without touching the file system.
        if(TextUtils.isEmpty(sPath))
            return false;

        File dir = new File(sPath);
        if (!dir.exists()) {
            if (isDir) {
                // Also creates missing parents; false when the directory could not be made.
                return dir.mkdirs();
            } else {
                try {
                    // An IOException is only printed. Success is judged by existence afterwards,
                    // so a file created concurrently still counts.
                    dir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return dir.exists();
            }
        }
        // An existing entry of the wrong kind fails and is never replaced.
        return dir.isDirectory() == isDir;
    }

    /**
     * 获取应用外部文件路径
     * @param context Application
     * @param type 文件夹类型
     * @return 文件夹路径
     */
    private static String getExternalSaveFilePath(Application context, String type) {
        return getExternalSaveFilePath(context, type, "");
    }

    /**
     * 获取应用外部文件路径
     * @param context Application
     * @param type 文件夹类型
     * @param sPath 文件路径
     * @return 文件夹路径
     */
    private static String getExternalSaveFilePath(Application context, String type, String sPath) {
        File dir = context.getExternalFilesDir(type);
        // Returns an empty string, not null, when unavailable. sPath is appended without a
        // separator, e.g. "/a/files/Pictures" + "/x.jpg".
        return dir != null && dir.exists() ? dir.getAbsolutePath() + sPath : "";
    }

    /**
     * 获取应用外部文件路径
     * @param context Application
     * @param type 文件夹类型
     * @return 文件夹路径
     */
    public static String getPath(Application context, String type) {
        String path = getExternalSaveFilePath(context, type);
        if (checkAndCreateFile(path, true)) {
            return path;
        }
        // Null when storage is unavailable or the directory cannot be created.
        return null;
    }
}
