package cn.garlelix.wallpp.event;

/**
 * Posted by a main-screen tab's share button; the main screen shows the app's share sheet.
 */
public class ShareEvent {
}
