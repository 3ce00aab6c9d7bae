/*
 * Wraps a video File with a conversion percent; a name containing "CONVERTED_" marks it as
 * converted, and the display text is then its last-modified time, otherwise the percent reached so
 * far.
 */
package com.bradador.badminton.video;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoDTO {
    private static final SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private File file;
    private int percent;

    public VideoDTO(String path) {
        file = new File(path);
    }
    public VideoDTO(File file) {
        this.file = file;
    }

    public boolean isConverted() {
        // Only the name is checked, so a temporary output named by toTmpDstFile from an "ORIGIN_"
        // source also matches.
        return file.getName().contains("CONVERTED_");
    }

    public File getFile() {
        return file;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getDisplay() {
        if (isConverted()) {
            return simpleDateformat.format(new Date(file.lastModified()));
        } else {
            return "已转换: " + percent + "%";
        }
    }
}
