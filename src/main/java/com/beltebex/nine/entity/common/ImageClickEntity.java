/*
 * Passes the pictures and the starting picture to the image screen; the class is Serializable and
 * so is FileInfo, so the list serializes along with it.
 */
package com.beltebex.nine.entity.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pictures the image screen shows and the one to open first.
 */
public class ImageClickEntity implements Serializable {

    /**
     * Stays 0 if setIndex is never called.
     */
    private int index;
    private ArrayList<FileInfo> fileInfoArrayList;

    public ArrayList<FileInfo> getFileInfoArrayList() {
        return fileInfoArrayList;
    }

    public int getIndex() {
        return index;
    }

    public void setFileInfoArrayList(ArrayList<FileInfo> fileInfoArrayList) {
        this.fileInfoArrayList = fileInfoArrayList;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
