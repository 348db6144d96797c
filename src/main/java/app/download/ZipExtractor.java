/*
 * Extracts a zip read from a caller-supplied InputStream into outputDir on its own thread,
 * reporting progress, completion or failure to an ExtractListener. The progress total is
 * input.available() taken at the start. Entry sizes are scaled back to compressed bytes so that
 * the progress units match. An entry whose file name is in filter is dropped and its compressed
 * size is subtracted from the total. Existing files are replaced unless overwrite is false. Set
 * overwrite and filter before start; run closes a non-null input in every outcome before it calls
 * onComplete or onError.
 */
package app.download;

import android.util.Log;

import game.launcher.core.util.AppLog;
import app.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor extends Thread {
    public InputStream input;
    public String outputDir;

    public ExtractListener listener;

    /**
     * When false, an entry whose target file already exists is left untouched and counted as done.
     */
    public boolean overwrite = true;
    /**
     * Names here are compared with the entry's last path element only, so one name excludes that
     * file in every directory of the archive.
     */
    public List<String> filter = null;
    //进度
    public int remainingBytes;
    /**
     * remainingBytes holds the progress total: it is set once from input.available() and reduced
     * only by filtered entries, while doneBytes grows and is capped at it.
     */
    public int doneBytes;

    //状态：1,正常;3,执行中断
    public int status = 1;

    public ZipExtractor(InputStream input, String outputDir, ExtractListener listener) {
        this.input = input;
        this.outputDir = outputDir;
        this.listener = listener;
    }

    /*更新进度*/
    public final void addProgress(long val) {
        doneBytes += val;
        // With remainingBytes 500, doneBytes 480 and val 40, doneBytes becomes 520 and is clamped
        // to 500.
        if (doneBytes >= remainingBytes) doneBytes = remainingBytes;
        if (listener != null) listener.onProgress(doneBytes, remainingBytes);
    }

    @Override
    public void run() {
        if (input != null) {
            ZipInputStream zip = new ZipInputStream(input);
            ZipEntry entry;
            OutputStream out = null;
            FileOutputStream outputStream = null;
            IOException error = null;
            try {
                //获取该文件的大小
                this.remainingBytes = input.available();
            } catch (IOException e) {
                // With a fallback of 1, any chunk that adds at least one byte clamps doneBytes to
                // 1, so the listener sees 1 of 1 almost at once.
                this.remainingBytes = 1;
                Log.e("WZCQ-LOG", "获取输入流大小失败", e);
            }
            try {
                while ((entry = zip.getNextEntry()) != null) {
                    //zip文件名
                    String fileName = entry.getName();
                    //跳过空文件名和文件夹
                    if (fileName.trim().equals("") || entry.isDirectory()) {
                        continue;
                    }
                    //zip文件压缩后大小
                    int entryCompressedSize = (int) entry.getCompressedSize();
                    //存放解压后的文件的地址
                    File to = new File(outputDir + File.separator + fileName);
                    //判断是否需要过滤
                    boolean ok = true;
                    if (filter != null) {
                        for (int i = 0; i < filter.size(); i++) {
                            if (to.getName().equals(filter.get(i))) {
                                ok = false;
                                break;
                            }
                        }
                    }
                    if (!ok) {
                        // A filtered entry shrinks the total and adds no progress, and its data is
                        // skipped by the next getNextEntry call.
                        this.remainingBytes -= entryCompressedSize;
                        continue;
                    }
                    //跳过路径越出解压目录的条目
                    String dirPath = new File(outputDir).getCanonicalPath();
                    // The trailing separator keeps a sibling directory with a longer name from
                    // passing the prefix test; an entry that escapes outputDir is skipped with no
                    // progress and no change to the total.
                    if (!dirPath.endsWith(File.separator)) {
                        dirPath = dirPath + File.separator;
                    }
                    if (!to.getCanonicalPath().startsWith(dirPath)) {
                        continue;
                    }
                    //压缩率
                    double compressRatio = entry.getSize() * 1.0 / entryCompressedSize;

                    //获取文件父路径
                    File parent = to.getParentFile();
                    //如果父路径不存在，就创建文件夹
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    //如果文件存在
                    if (to.exists()) {
                        //如果文件存在，且不能覆盖，那么就跳过这个文件
                        if (!this.overwrite) {
                            // A kept file counts its compressed size as done, whereas a filtered
                            // entry reduces the total instead.
                            this.addProgress(entryCompressedSize);
                            continue;
                        }
                        //如果文件存在，且可以覆盖，就删除文件
                        FileUtil.deleteFile(to, Boolean.FALSE);
                    }
                    //如果文件不存在，就创建文件
                    to.createNewFile();
                    byte[] buffer = new byte[2 * 1024];
                    outputStream = new FileOutputStream(to);
                    out = new BufferedOutputStream(outputStream);
                    int byteCount;
                    while ((byteCount = zip.read(buffer, 0, 1024)) != -1) {
                        out.write(buffer, 0, byteCount);
                        // Each read of up to 1024 bytes is scaled down by the size ratio; an entry
                        // of 3000 bytes stored in 1500 has ratio 2.0, so a full 1024-byte read
                        // adds 512.
                        int len = (int) (byteCount / compressRatio);
                        this.addProgress(len);
                    }
                    // Each entry's streams are closed here; the finally block closes the last pair
                    // again, which also covers an exception in the middle of an entry.
                    out.close();
                    outputStream.close();
                }
                // Forces a full bar on success, since the scaled estimates need not add up exactly
                // to the total.
                if (listener != null) this.listener.onProgress(1, 1);
                this.status = 1;
            } catch (IOException e) {
                error = e;
                // Status 3 lets the listener call after cleanup choose onError, passing the
                // exception kept in error.
                this.status = 3;
                AppLog.logError("解压进程异常:" + e.getMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e("WZCQ-LOG", "关闭输出流缓冲区buffer异常：" + e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e("WZCQ-LOG", "关闭输出流异常：" + e);
                    }
                }
                try {
                    zip.close();
                } catch (IOException e) {
                    Log.e("WZCQ-LOG", "关闭压缩输入流异常：" + e);
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    Log.e("WZCQ-LOG", "关闭输入流异常：" + e);
                }
            }
            // The listener is called after the finally block, so every stream is already closed
            // when onComplete or onError runs.
            if (listener != null) {
                if (this.status == 1) {
                    this.listener.onComplete();
                }
                if (this.status == 3) {
                    this.listener.onError(error);
                }
            }

        } else {
            Log.e("WZCQ-LOG", "unzip输入流为空");
            if (listener != null) {
                // A null input reports onInputMissing and leaves status at 1 without calling
                // onComplete.
                listener.onInputMissing();
            }
        }
    }
}
