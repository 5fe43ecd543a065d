// Stand-in for VerticalTabLayout: a tab of the vertical strip, and the descriptions an adapter
// gives for it. Only titles are drawn; the app passes no icon or badge (null).
package q.rorbin.verticaltablayout.widget;

public interface ITabView {

    void setChecked(boolean checked);

    /** The tab's text, its size in sp, and its colour when selected and when not. */
    class TabTitle {
        public final String content;
        public final int colorSelected;
        public final int colorNormal;
        public final int textSize;

        private TabTitle(Builder builder) {
            content = builder.content;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
            textSize = builder.textSize;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;
            private int textSize = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                this.textSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab icon; not drawn by this stand-in (the app gives none). */
    class TabIcon {
    }

    /** A tab badge; not drawn by this stand-in (the app gives none). */
    class TabBadge {
    }
}
