package cn.garlelix.wallpp.event;

/**
 * Tells the home tab lists whether they may take part in nested scrolling.
 */
public class CanScrollEvent {

    private boolean canScroll;

    public CanScrollEvent(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean getCanScroll() {
        return canScroll;
    }
}
