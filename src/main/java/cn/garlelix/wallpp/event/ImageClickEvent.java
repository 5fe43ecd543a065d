package cn.garlelix.wallpp.event;

/**
 * Posted on a tap on the full-screen picture; the detail screen shows or hides its tool bar.
 */
public class ImageClickEvent {
}
