package cn.garlelix.wallpp.event;

/**
 * Asks the main screen to show tab index (0 home).
 */
public class SelectTabEvent {

    private int index;

    public SelectTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
