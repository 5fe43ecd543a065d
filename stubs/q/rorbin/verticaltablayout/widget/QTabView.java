// Stand-in for VerticalTabLayout: a text tab that takes its title's selected or normal colour.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A single TextView here, so titles only; the library's tab also lays out icon and badge views.
 */
public class QTabView extends TextView implements ITabView {

    private TabTitle title = new TabTitle.Builder().build();
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public QTabView setTitle(TabTitle title) {
        if (title != null) {
            this.title = title;
        }
        setText(this.title.content);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, this.title.textSize);
        setChecked(checked);
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setTextColor(checked ? title.colorSelected : title.colorNormal);
    }

    public boolean isChecked() {
        return checked;
    }
}
