/*
 * Holds the sticker drawable ids as static int arrays, ready to hand as they are to DrawAdapter's
 * images. The categories array and the ten category lists are paired by index: entry i of
 * categories goes with the list named for number i + 1. Each list holds four stickers. Adding a
 * category means adding both its icon here and a new list, at the same place in the order.
 */
package com.ZalreTec.B668SelfieCameraExpert.frame;

import com.ZalreTec.B668SelfieCameraExpert.R;

/**
 * Sticker drawables for the editor: categories holds one icon per category, in the order of the
 * firstCategory ... tenthCategory lists.
 */
public class DrawPresets {

    /**
     * Ten icons; index 0 pairs with firstCategory and index 9 with tenthCategory.
     */
    public static final int[] categories = {
            R.drawable.sticker_cat1,
            R.drawable.sticker_cat2,
            R.drawable.sticker_cat3,
            R.drawable.sticker_cat4,
            R.drawable.sticker_cat5,
            R.drawable.sticker_cat6,
            R.drawable.sticker_cat7,
            R.drawable.sticker_cat8,
            R.drawable.sticker_cat9,
            R.drawable.sticker_cat10
    };

    /**
     * Four stickers, all of category one.
     */
    public static final int[] firstCategory = {
            R.drawable.sticker_1_1, R.drawable.sticker_1_2, R.drawable.sticker_1_3, R.drawable.sticker_1_4
    };

    /**
     * Pairs with categories[1].
     */
    public static final int[] secondCategory = {
            R.drawable.sticker_2_1, R.drawable.sticker_2_2, R.drawable.sticker_2_3, R.drawable.sticker_2_4
    };

    /**
     * Pairs with categories[2].
     */
    public static final int[] thirdCategory = {
            R.drawable.sticker_3_1, R.drawable.sticker_3_2, R.drawable.sticker_3_3, R.drawable.sticker_3_4
    };

    /**
     * Pairs with categories[3].
     */
    public static final int[] fourthCategory = {
            R.drawable.sticker_4_1, R.drawable.sticker_4_2, R.drawable.sticker_4_3, R.drawable.sticker_4_4
    };

    /**
     * Pairs with categories[4].
     */
    public static final int[] fifthCategory = {
            R.drawable.sticker_5_1, R.drawable.sticker_5_2, R.drawable.sticker_5_3, R.drawable.sticker_5_4
    };

    /**
     * Pairs with categories[5].
     */
    public static final int[] sixthCategory = {
            R.drawable.sticker_6_1, R.drawable.sticker_6_2, R.drawable.sticker_6_3, R.drawable.sticker_6_4
    };

    /**
     * Pairs with categories[6].
     */
    public static final int[] seventhCategory = {
            R.drawable.sticker_7_1, R.drawable.sticker_7_2, R.drawable.sticker_7_3, R.drawable.sticker_7_4
    };

    /**
     * Pairs with categories[7].
     */
    public static final int[] eighthCategory = {
            R.drawable.sticker_8_1, R.drawable.sticker_8_2, R.drawable.sticker_8_3, R.drawable.sticker_8_4
    };

    /**
     * Pairs with categories[8].
     */
    public static final int[] ninthCategory = {
            R.drawable.sticker_9_1, R.drawable.sticker_9_2, R.drawable.sticker_9_3, R.drawable.sticker_9_4
    };

    /**
     * The last list, paired with categories[9].
     */
    public static final int[] tenthCategory = {
            R.drawable.sticker_10_1, R.drawable.sticker_10_2, R.drawable.sticker_10_3, R.drawable.sticker_10_4
    };
}
