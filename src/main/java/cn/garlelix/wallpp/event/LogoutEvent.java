package cn.garlelix.wallpp.event;

/**
 * Posted after signing out (or refusing the consent); the profile shows the signed-out state.
 */
public class LogoutEvent {
}
