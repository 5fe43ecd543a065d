package cn.garlelix.wallpp.event;

/**
 * Posted on a tap on the floating ad icon of a home tab; the home page opens the ad's link.
 */
public class ToTopAdClickEvent {
}
