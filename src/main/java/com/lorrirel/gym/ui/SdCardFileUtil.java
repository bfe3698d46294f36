/*
 * Builds paths under the external storage root and offers creating a file there, checking whether
 * one exists, and appending text to one. Each path is the root, then "/", then the given name.
 */
package com.lorrirel.gym.ui;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 描述：SD卡文件相关共有方法
 */
public class SdCardFileUtil {
    /**
     * Recomputed and overwritten on every getBasePath call.
     */
    private String basePath;
    /**
     * 获取路径
     */
    public String getBasePath(){
        //SD卡根目录
        basePath=Environment.getExternalStorageDirectory()+"/";
        return basePath;

    }

    File tempFile;

    /**
     * 创建文件
     */
    public File createFile(String fileName) throws IOException{
        // The result of createNewFile is ignored, so an existing file is returned as it is; a
        // missing parent directory makes createNewFile throw IOException.
        File file=new File(getBasePath()+fileName);
        file.createNewFile();
        return file;
    }
    /**
     * 判断文件是否存在
     */
    public boolean isFileExists(String fName){
        return new File(getBasePath()+fName).exists();
    }

    /**
     * 写入文本
     */
    public void appendText(File tempFile,String text)throws IOException{
        OutputStream output;

        // The file is opened in append mode. The text is encoded with the platform default
        // charset, and the finally block closes the stream even when the write fails.
        output = new FileOutputStream(tempFile,true);
        try {
            output.write(text.getBytes());
            output.flush();
        } finally {
            output.close();
        }

    }

}
