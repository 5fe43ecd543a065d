// Stand-in for VerticalTabLayout: a scrolling column of tabs. With setupWithFragment, selecting
// tab i shows fragments.get(i) in the container (added on first use) and hides the others.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.QTabView;

public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabContainer;
    private final List<QTabView> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerResid;
    private List<Fragment> fragments;
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        // The library reads its tab and indicator attributes (indicator colour, width and gravity,
        // tab height, margin and mode) from attrs and draws a sliding indicator. This stub ignores
        // attrs, draws no indicator and fixes each tab at 50dp.
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupWithFragment(FragmentManager manager, int containerResid, List<Fragment> fragments,
                                  TabAdapter adapter) {
        this.fragmentManager = manager;
        this.containerResid = containerResid;
        this.fragments = fragments;
        setTabAdapter(adapter);
        setTabSelected(0);
    }

    private void setTabAdapter(TabAdapter adapter) {
        tabContainer.removeAllViews();
        tabs.clear();
        selected = -1;
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            QTabView tab = new QTabView(getContext()).setTitle(adapter.getTitle(i));
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabs.add(tab);
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    /** Checks tab position and shows its fragment. */
    public void setTabSelected(int position) {
        if (position < 0 || position >= tabs.size() || position == selected) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setChecked(i == position);
        }
        if (fragmentManager == null || fragments == null || position >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == position) {
                if (!fragment.isAdded()) {
                    transaction.add(containerResid, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // At once, so isAdded is current for the next selection.
        transaction.commitNow();
    }
}
