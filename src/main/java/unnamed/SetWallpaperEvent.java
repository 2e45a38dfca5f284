/*
 * Immutable result of a wallpaper set, carrying its outcome and its set type.
 */
package unnamed;

/**
 * 壁纸设置结果事件；setType 2 为情侣壁纸
 */
public class SetWallpaperEvent {
    private final boolean success;
    private final int setType;

    /**
     * Defaults to a successful set of type 1.
     */
    public SetWallpaperEvent() {
        this(true, 1);
    }

    public SetWallpaperEvent(boolean success, int setType) {
        this.success = success;
        this.setType = setType;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getSetType() {
        return setType;
    }
}
