package cn.garlelix.wallpp.event;

/**
 * Posted after signing in; the profile reloads avatar and name.
 */
public class LoginEvent {
}
