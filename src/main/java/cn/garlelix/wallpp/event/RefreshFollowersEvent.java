package cn.garlelix.wallpp.event;

/**
 * Posted when the follow list may have changed; the profile reloads the follow count.
 */
public class RefreshFollowersEvent {
}
