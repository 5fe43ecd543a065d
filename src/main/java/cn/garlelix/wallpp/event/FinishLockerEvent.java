package cn.garlelix.wallpp.event;

/**
 * Posted before a new lock-screen video is set; a running locker screen finishes.
 */
public class FinishLockerEvent {
}
