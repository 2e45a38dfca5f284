package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import java.io.File;
import java.io.Serializable;

/**
 * A 3D gravity theme: its layers (back, middle, front; each flat or with depth) kept in the folder themeFile.
 */
public class ThemesListObject implements Serializable {
    public boolean backIs4D;
    public boolean middleIs4D;
    public boolean frontIs4D;
    public boolean includedMiddle;
    public boolean includedFront;
    public int category;
    public int idx;
    public String keywords;
    public int mVersion;
    public boolean payed;
    public Status status;
    public String themeFile;
    public String themeInfo;
    public String themeName;
    public int tokensCost;
    public long uploaded;

    public ThemesListObject() {
    }

    /** The installed theme themeId whose layers were downloaded under root. */
    public ThemesListObject(String root, int themeId) {
        this.idx = themeId;
        this.themeFile = root + themeId + File.separator;
        this.status = Status.INSTALLED;
        this.uploaded = System.currentTimeMillis();
    }
}
