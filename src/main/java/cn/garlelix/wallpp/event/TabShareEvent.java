package cn.garlelix.wallpp.event;

/**
 * Posted by a category page's share button; the category screen shows the share sheet.
 */
public class TabShareEvent {
}
