package cn.garlelix.wallpp.event;

/**
 * Posted when a new picture detail screen opens from a grid; the open detail screen finishes.
 */
public class CloseWallpaperDetailEvent {
}
