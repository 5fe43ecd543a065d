package cn.garlelix.wallpp.event;

/**
 * Posted by a home tab's to-top button; the list scrolls to the top and the app bar expands.
 */
public class ToTopEvent {
}
