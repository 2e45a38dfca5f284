package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

/** State of a gravity theme's files on the device. */
public enum Status {
    INSTALLED
}
