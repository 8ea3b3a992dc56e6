package com.ZalreTec.B668SelfieCameraExpert.component;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

/**
 * Small helpers for a BottomNavigationView.
 */
public class NavigationHelper {

    /**
     * Every item keeps its label and its place; items do not shift when selected.
     */
    public static void setup(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }

    /**
     * Marks the item as selected without calling the selection listener. It is posted, because
     * when called from inside that listener the view checks the tapped item right after it
     * returns.
     */
    public static void selectItem(final BottomNavigationView view, final int itemId) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // itemId must be in the view's menu; otherwise findItem gives null and the posted
                // call throws.
                MenuItem item = view.getMenu().findItem(itemId);
                item.setChecked(true);
            }
        });
    }
}
