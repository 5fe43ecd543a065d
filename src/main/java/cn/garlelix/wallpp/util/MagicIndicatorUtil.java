/*
 * Builds a scrolling tab strip for a ViewPager with MagicIndicator's CommonNavigator. The adapter
 * makes one text title per tab name, and each title switches the pager to its page when clicked;
 * it also supplies an orange line indicator under the selected title. After the navigator is
 * attached, a blank divider spaces the titles apart, and ViewPagerHelper.bind forwards the pager's
 * scroll and selection events so the indicator follows swipes.
 */
package cn.garlelix.wallpp.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MagicIndicatorUtil {

    public static void commonNavigator(final Context context, MagicIndicator magicIndicator, final ViewPager viewPager, final List<String> tabNames) {
        // tabNames must not be null, because size() is read here. With fewer than two tabs the
        // strip is hidden, but it is still fully configured and bound below.
        if (tabNames.size() < 2) {
            magicIndicator.setVisibility(View.GONE);
        }
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(context);
        //设置滚动中心点位置
        navigator.setScrollPivotX(0.35f);
        navigator.setLeftPadding(UIUtil.dip2px(context, 10));
        navigator.setRightPadding(UIUtil.dip2px(context, 10));

        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context,  final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#EC9920"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the title's position, so it maps directly to the pager page
                        // with the same number.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //设置横线样式
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the line as wide as the title's content rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#EC9920"));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // This is read after setNavigator, which attaches the navigator and creates its title
        // container.
        LinearLayout linearLayout = navigator.getTitleContainer();
        linearLayout.setShowDividers(linearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color draws nothing. Its only role is the 15dp intrinsic width,
        // which LinearLayout uses as the gap between each pair of titles.
        linearLayout.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context, 15);
            }
        });
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
