package app.util;

import java.io.File;

public class FileUtil {

    /** Deletes a file; for a folder its content, and with deleteDir TRUE the folder itself. */
    public static void deleteFile(File file, Boolean deleteDir) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, Boolean.TRUE);
                }
            }
            if (!deleteDir) {
                return;
            }
        }
        file.delete();
    }
}
