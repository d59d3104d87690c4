/*
 * Holds one note as an integer id plus three strings for time, content and source; the time is
 * kept as text, so no date parsing happens here, and unset fields stay null or 0.
 */
package com.renritix.study.models;

import java.io.Serializable;

public class NoteBean implements Serializable {
    private int note_id;
    private String time_str;
    private String content;
    private String source_str;

    public String getSource_str() {
        return source_str;
    }

    public void setSource_str(String source_str) {
        this.source_str = source_str;
    }

    public int getNote_id() {
        return note_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
