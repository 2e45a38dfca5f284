/*
 * Builds a fixed theme-list entry: installed, free, index 2122, category 9, version 1, with front
 * and middle layers included and marked 4D and the back layer flat.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import unnamed.StringCrypto;

public class TestThemeObject extends ThemesListObject {
    public TestThemeObject() {
        this.backIs4D = false;
        this.category = 9;
        this.frontIs4D = true;
        this.idx = 2122;
        this.includedFront = true;
        this.includedMiddle = true;
        this.keywords = StringCrypto.decrypt("");
        this.mVersion = 1;
        this.middleIs4D = true;
        this.payed = false;
        this.status = Status.INSTALLED;
        this.themeFile = StringCrypto.decrypt("");
        this.themeInfo = StringCrypto.decrypt("");
        this.themeName = StringCrypto.decrypt("");
        this.tokensCost = 0;
        // The upload time is read at construction, so each instance carries a different timestamp.
        this.uploaded = System.currentTimeMillis();
    }
}
