// Stand-in for OkGo 3.x: how far a download has got. totalSize is -1 when the server did not
// send a length.
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;
    /** currentSize / totalSize, 0 when the total is unknown. */
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
