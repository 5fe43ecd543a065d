// Stand-in for StickyDecoration's PowerGroupListener: names the group of each adapter position
// and builds the header view drawn for that group.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
