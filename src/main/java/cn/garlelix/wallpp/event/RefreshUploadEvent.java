package cn.garlelix.wallpp.event;

/**
 * Posted after an upload; the upload list reloads.
 */
public class RefreshUploadEvent {
}
