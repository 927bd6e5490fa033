package com.beltebex.nine.entity.common;

import java.io.Serializable;

/**
 * A picture attached to a comment.
 */
public class FileInfo implements Serializable {

    private String thumb_url;
    /**
     * The picture in full size.
     */
    private String url;

    public String getThumb_url() {
        return thumb_url;
    }

    public String getUrl() {
        return url;
    }
}
