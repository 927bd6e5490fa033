/*
 * Builds the folder tree used for downloads under a root path stored in preferences, and offers
 * file helpers for deleting, copying, sizing and formatting sizes. Paths are rebuilt from the
 * stored root on every call, so a changed setting takes effect at once; none of the methods create
 * folders. Deletion goes through deletePath, which hands off to a single-file delete or a
 * recursive directory delete.
 */
package com.beltebex.nine.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

public class DownloadFileUtils {


    /**
     * Created once on first use by the double-checked getInstance; volatile makes the published
     * object visible to other threads.
     */
    private static volatile DownloadFileUtils instance;

    public static DownloadFileUtils getInstance() {
        if (instance == null) {
            synchronized (DownloadFileUtils.class) {
                if (instance == null) {
                    instance = new DownloadFileUtils();
                }
            }
        }
        return instance;
    }

    private File getDownloadRoot() {
        return new File(SharedPrefs.getInstance().getString2("key_of_download_path"));
    }

    /**
     * The resulting layout is the root, then the app folder, then Download, then the caller's
     * folderName, then fileName.
     */
    public File getAppDir() {
        return childFile(getDownloadRoot(), "MangaDogsEight");
    }

    private File getDownloadDir() {
        return childFile(getAppDir(), "Download");
    }

    public File getDownloadSubDir(String folderName) {
        return childFile(getDownloadDir(), folderName);
    }

    public File getDownloadFileIn(String folderName, String fileName) {
        return childFile(getDownloadSubDir(folderName), fileName);
    }


    /**
     * Returns false for a path that does not exist; otherwise the result is that of the file or
     * directory delete.
     */
    public boolean deletePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }

    /**
     * Deletes depth first and stops at the first child that cannot be removed, returning false;
     * children deleted before that stay deleted.
     */
    private boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be read, and that counts as failure.
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true, 否则返回false
     */
    private boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Checks that the path is a regular file before deleting, so a directory path returns
        // false here.
        return (file.isFile() && file.exists()) && file.delete();
    }

    private File childFile(File parent, String child) {
        return new File(parent, child);
    }

    /**
     * Writes the stream into the file, replacing what the file held (downloaded pages, picked pictures).
     */
    public static void copy(InputStream in, File file) throws IOException {
        // Try-with-resources closes only the output stream; closing in stays with the caller. Each
        // pass writes just the n bytes read, and the loop ends once read returns no bytes, which
        // is -1 at end of stream.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Adds up file lengths recursively; folders count only through their contents. A path that is
     * not a readable directory yields 0, and any exception is printed and the total so far is
     * returned.
     */
    public static long getFolderSize(File file) {

        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 until the value would drop below 1 at the next unit, then rounds half up to
     * two places: 500 gives 500.0B, 1536 gives 1536/1024 = 1.5 so 1.50KB, and 3 * 1024 * 1024
     * gives 3.00MB. Byte counts are not rounded and keep the double's own text.
     */
    public static String formatFileSize(double fileS) {
        double fileSizeKB;
        double fileSizeMB;
        double fileSizeGB;
        double fileSizeTB;
        fileSizeKB = fileS / 1024;
        if (fileSizeKB < 1)
            return fileS + "B";
        fileSizeMB = fileSizeKB / 1024;
        if (fileSizeMB < 1)
            return new BigDecimal(Double.toString(fileSizeKB)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        fileSizeGB = fileSizeMB / 1024;
        if (fileSizeGB < 1)
            return new BigDecimal(Double.toString(fileSizeMB)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        fileSizeTB = fileSizeGB / 1024;
        if (fileSizeTB < 1)
            return new BigDecimal(Double.toString(fileSizeGB)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        else
            return new BigDecimal(fileSizeTB).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
