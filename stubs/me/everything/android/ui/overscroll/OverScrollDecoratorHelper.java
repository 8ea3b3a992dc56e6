/*
 * Small replacement for OverScrollDecoratorHelper of overscroll-decor-android: the served 1.1.1
 * helper takes androidx's RecyclerView, so these overloads take the support RecyclerView and a
 * HorizontalScrollView and hand the bounce to the served decorator classes.
 */
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

import me.everything.android.ui.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static IOverScrollDecor setUpOverScroll(final RecyclerView recyclerView, final int orientation) {
        IOverScrollDecoratorAdapter adapter = new IOverScrollDecoratorAdapter() {
            @Override
            public View getView() {
                return recyclerView;
            }

            @Override
            public boolean isInAbsoluteStart() {
                return orientation == ORIENTATION_HORIZONTAL
                        ? !recyclerView.canScrollHorizontally(-1) : !recyclerView.canScrollVertically(-1);
            }

            @Override
            public boolean isInAbsoluteEnd() {
                return orientation == ORIENTATION_HORIZONTAL
                        ? !recyclerView.canScrollHorizontally(1) : !recyclerView.canScrollVertically(1);
            }
        };
        if (orientation == ORIENTATION_HORIZONTAL) {
            return new HorizontalOverScrollBounceEffectDecorator(adapter);
        }
        // Any orientation other than ORIENTATION_HORIZONTAL gets the vertical bounce in this stub,
        // unlike the library, which throws IllegalArgumentException for an orientation it does not
        // know.
        return new VerticalOverScrollBounceEffectDecorator(adapter);
    }

    public static IOverScrollDecor setUpOverScroll(HorizontalScrollView scrollView) {
        return new HorizontalOverScrollBounceEffectDecorator(new HorizontalScrollViewOverScrollDecorAdapter(scrollView));
    }
}
