package cn.garlelix.wallpp.event;

/**
 * Posted after a comment was added; the album reloads its comments.
 */
public class RefreshCommentEvent {
}
