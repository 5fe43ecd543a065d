package cn.garlelix.wallpp.event;

/**
 * Posted by a tap on a follow list row's follow button; position is the row.
 */
public class FollowerHandelEvent {

    private int position;

    public FollowerHandelEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
