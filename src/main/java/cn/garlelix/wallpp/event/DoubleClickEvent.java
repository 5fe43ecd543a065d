package cn.garlelix.wallpp.event;

/**
 * Posted on a double tap on the playing video; the dynamic wallpaper screen adds it to favourites.
 */
public class DoubleClickEvent {
}
