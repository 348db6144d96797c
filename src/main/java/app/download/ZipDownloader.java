/*
 * Downloads a zip archive over HTTP and extracts it while it streams in, without saving the
 * archive itself. Progress, completion, a non-200 status and any exception go to a
 * DownloadListener. run opens the connection, takes the response length as the progress total, and
 * hands the body to unzip. unzip writes each file entry under outputDir and advances doneBytes by
 * estimated compressed bytes, so progress follows the downloaded length. Filling skipEntries
 * before start leaves those exact entry names unwritten while their size still counts toward
 * progress.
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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipDownloader extends Thread {
    public DownloadListener listener;
    public URL url;

    public File outputDir;
    /**
     * A new ZipInputStream is stored here on each unzip call, wrapping the stream it was given.
     */
    public ZipInputStream zip;
    //要跳过的zip文件
    public List<String> skipEntries = new ArrayList<>();

    //进度
    public int totalBytes = 0;
    /**
     * totalBytes comes from the HTTP Content-Length, which is -1 when the server sends none; in
     * that case addProgress pins doneBytes to -1.
     */
    public int doneBytes = 0;


    public ZipDownloader(String httpUrl, File outputDir, DownloadListener listener) {
        try {
            this.url = new URL(httpUrl);
        } catch (MalformedURLException e) {
            Log.e("WZCQ-LOG", "url格式异常" + httpUrl, e);
        }
        this.listener = listener;
        this.outputDir = outputDir;
    }

    public ZipDownloader(String httpUrl, String outputDir, DownloadListener listener) {
        try {
            this.url = new URL(httpUrl);
        } catch (MalformedURLException e) {
            Log.e("WZCQ-LOG", "url格式异常" + httpUrl, e);
        }
        this.listener = listener;
        this.outputDir = new File(outputDir);
    }

    /*更新进度*/
    public final void addProgress(long val) {
        // Callers pass compressed-byte estimates, so progress is measured against the download
        // size and not the extracted size; with totalBytes 1000 and doneBytes 950, adding 80 gives
        // 1030, which is clamped to 1000.
        doneBytes += val;
        if (doneBytes >= totalBytes) doneBytes = totalBytes;
        if (listener != null) {
            listener.onProgress(doneBytes, totalBytes);
        }
    }

    public final void unzip(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            Log.e("WZCQ-LOG", "unzipStart输入流为空");
            return;
        }
        zip = new ZipInputStream(inputStream);
        ZipEntry entry;
        //循环zip的每一个文件
        while ((entry = zip.getNextEntry()) != null) {
            //zip文件名
            String fileName = entry.getName();
            //zip文件压缩后大小
            long entryCompressedSize = entry.getCompressedSize();
            //压缩率
            double compressRatio = entry.getSize() * 1.0 / entryCompressedSize;
            //过滤要跳过的文件
            if (skipEntries.contains(fileName)) {
                // A skipped entry still counts its compressed size, so progress can reach the
                // total even though nothing is written for that entry.
                addProgress(entryCompressedSize);
                continue;
            }
            //跳过文件夹
            if (entry.isDirectory()) {
                continue;
            }
            //存放解压后的文件的地址
            File to = new File(this.outputDir + File.separator + fileName);
            //跳过路径越出解压目录的条目
            String dirPath = this.outputDir.getCanonicalPath();
            // The trailing separator stops a sibling such as out-dir2 from matching the prefix
            // out-dir; an entry whose canonical path lands outside outputDir, for example through
            // ../ segments, is dropped without writing or progress.
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            if (!to.getCanonicalPath().startsWith(dirPath)) {
                continue;
            }
            //获取文件父路径
            File parent = to.getParentFile();
            //如果父路径不存在，就创建文件夹
            if (!parent.exists()) {
                parent.mkdirs();
            }
            //如果文件存在，就删除
            if (to.exists()) {
                // An existing file is deleted first, so each extracted entry replaces whatever was
                // at its path.
                FileUtil.deleteFile(to, Boolean.FALSE);
            }
            //如果文件不存在，就创建文件
            try {
                // A failure here is only logged; the FileOutputStream below then either creates
                // the file itself or throws, which ends the whole extraction.
                to.createNewFile();
            } catch (IOException e) {
                Log.e("WZCQ-LOG", this.outputDir + File.separator + fileName + "    ", e);
            }
            byte[] buffer = new byte[2 * 1024];
            OutputStream outputStream = new FileOutputStream(to);
            BufferedOutputStream out = new BufferedOutputStream(outputStream);
            int byteCount;
            try {
                while ((byteCount = zip.read(buffer, 0, 1024)) != -1) {
                    out.write(buffer, 0, byteCount);
                    // Each chunk of extracted bytes is divided by the entry's size ratio to
                    // estimate the compressed bytes consumed; with size 4000 and compressed size
                    // 1000 the ratio is 4.0, so a 1024-byte read adds 256.
                    addProgress((int) (byteCount / compressRatio));
                }
            } finally {
                out.close();
            }
        }
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.setUseCaches(true);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // The archive's Content-Length becomes the progress total, because unzip counts
                // progress in compressed bytes.
                totalBytes = conn.getContentLength();
                inputStream = conn.getInputStream();
                // unzip reads the body to its end before onComplete fires, so the listener sees
                // completion only after the stream has been fully extracted.
                unzip(inputStream);
                inputStream.close();
                conn.disconnect();

                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                if (listener != null) {
                    listener.onFailure(code);
                }
                Log.e("WZCQ-LOG", "请求失败,Code为:" + code + "  httpUrl= " + this.url.getPath());
            }
        } catch (Exception e) {
            // Catching Exception and not only IOException lets runtime failures, such as a
            // NullPointerException when url is null, also reach onError.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            AppLog.logError(url + " 下载文件异常  ioe:" + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Log.e("WZCQ-LOG", "关闭输入流异常" + this.url.getPath(), e);
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
