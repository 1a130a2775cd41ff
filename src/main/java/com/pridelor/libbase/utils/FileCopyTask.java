/*
 * Copies one file to another on its own thread, streaming through a 1024-byte buffer and passing
 * the running byte count to a ProgressThread that is started as a daemon. The ProgressThread
 * receives the listener. Open and read/write errors are printed and not rethrown, and both streams
 * are closed in the finally block whether or not the copy succeeded.
 */
package com.pridelor.libbase.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/***
 * 文件拷贝任务
 */
public class FileCopyTask extends Thread {

    public File sourceFile;
    public File targetFile;
    public final ProgressListener listener;

    /***
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     * @param listener 事件监听器
     */
    public FileCopyTask(File sourceFile, File targetFile, ProgressListener listener){
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    @Override
    public void run() {
        BufferedInputStream fis = null;
        BufferedOutputStream fos = null;
        try {
            fis = new BufferedInputStream(new FileInputStream(sourceFile));
            fos = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] bytes = new byte[1024];
            int len = 0;
            long offset = 0;
            // The total is taken once, before copying starts, so it reflects the source length at
            // that moment and stays fixed for the whole copy.
            long total = sourceFile.length();
            ProgressThread progressThread = new ProgressThread(total, offset, listener);
            // As a daemon, the progress thread does not keep the JVM alive on its own after the
            // copy loop ends.
            progressThread.setDaemon(true);
            progressThread.start();
            while((len = fis.read(bytes)) != -1){
                offset += len;
                // The count is updated before each chunk is written. For example, a 2500-byte
                // source reads 1024, 1024 and 452 bytes, giving offsets 1024, 2048 and 2500.
                progressThread.setCurrent(offset);
                fos.write(bytes, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                // The output stream is closed first, which flushes its buffered bytes to the
                // target file.
                if (fos != null){
                    fos.close();
                }
                if (fis != null){
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /***
     * 文件拷贝进度监听器
     */
    public interface ProgressListener {

        /***
         * 事件回调
         */
        void onProgress(int progress);
    }
}
