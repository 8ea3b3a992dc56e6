/*
 * Robolectric tests of the photo editor, EditFrag. Every test reaches it through openEditor, which
 * launches MainActivity, goes Back to Home, taps Edit and answers the gallery pick with a 200x100
 * JPEG whose left half is red and right half blue. Helpers tap bottom tabs by index, click
 * RecyclerView items by adapter position, send one- and two-finger touch events, and read the
 * private filterConfig string of ImageGLSurfaceView by reflection to see which filter chain is
 * applied. Colour checks use the red()/blue() thresholds on points at a quarter and three quarters
 * of the width, so JPEG loss does not matter. The square fit test also drives a second SubActivity
 * and feeds its result back to main by hand.
 */
package com.ZalreTec.B668SelfieCameraExpert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ZalreTec.B668SelfieCameraExpert.adapter.DrawAdapter;
import com.ZalreTec.B668SelfieCameraExpert.frame.DrawPresets;
import com.ZalreTec.B668SelfieCameraExpert.helper.ImageHelper;
import com.ZalreTec.B668SelfieCameraExpert.ui.DoneFragment;
import com.ZalreTec.B668SelfieCameraExpert.ui.EditFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.HomeFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.MainActivity;
import com.ZalreTec.B668SelfieCameraExpert.ui.SquareFitFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.SubActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Bottom tab positions used by tab(); the text test confirms TEXT through
     * getSelectedTabPosition.
     */
    private static final int STICKER = 8, SQUARE = 9, TEXT = 10;
    /**
     * Set by openEditor; v(), tab() and every later step read it, so openEditor must run first in
     * each test.
     */
    private MainActivity main;
    /**
     * Path of the picked temp JPEG; the square fit request must carry it as "source".
     */
    private String picked;

    /** Home's Edit, then the gallery pick of a 200x100 JPEG (red left, blue right). */
    private void openEditor() throws Exception {
        main = AppHost.launch();
        // One Back from the launch screen shows Home, where btnEdit lives.
        main.onBackPressed();
        AppHost.idle(0);
        main.findViewById(R.id.btnEdit).performClick();
        AppHost.idle(500);
        // Edit starts the gallery pick for a result; the same request intent is answered below
        // with receiveResult.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The drawRect covers x 100..200 over the full height, so the right half is blue.
        new Canvas(image).drawRect(100, 0, 200, 100, blue);
        File file = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the halves close enough to pure colour for the red()/blue()
            // thresholds.
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        picked = file.getPath();
        // A file URI is returned as the picked item, so the editor has to read the file path
        // directly.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof EditFrag);
    }

    /**
     * Generic lookup on main so the callers need no casts.
     */
    private <T extends View> T v(int id) {
        return main.findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
        AppHost.idle(0);
    }

    private void tab(int index) {
        // The TabLayout's first child is its tab strip, and the strip's index-th child is the tab
        // view; clicking it selects that tab.
        click(((ViewGroup) ((ViewGroup) v(R.id.tlBottomLayout)).getChildAt(0)).getChildAt(index));
    }

    private static void item(Activity activity, int list, int position) {
        // Idles first so the list has laid out. findViewHolderForAdapterPosition returns null for
        // a position that is not bound, and the click would then throw.
        AppHost.idle(0);
        click(((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView);
    }

    private static void touch(View view, int action, float x, float y) {
        // The event has a single pointer with zero times; the idle lets work posted by the touch
        // run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        AppHost.idle(0);
    }

    /**
     * Two pointers, ids 0 and 1: the first at (50,50), the second at (50+spread,50), so their
     * distance equals spread. A pinch at 20 followed by one at 40 doubles the distance, which the
     * square fit test expects as scale 2.
     */
    private static void pinch(View view, int action, float spread) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = at[0].y = at[1].y = 50;
        at[1].x = 50 + spread;
        // The action is passed as given, so for ACTION_POINTER_DOWN the caller must shift in the
        // pointer index itself. There is no idle after this call.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private String config() throws Exception {
        // The field is private, so it is read by reflection; an empty string is what the compare
        // button leaves while pressed.
        Field field = ImageGLSurfaceView.class.getDeclaredField("filterConfig");
        field.setAccessible(true);
        return (String) field.get(v(R.id.ivMain));
    }

    private static boolean red(int c) {
        // Green is ignored. For example, 0xFFF01010 counts as red and 0xFF1010F0 as blue.
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    private static boolean blue(int c) {
        return Color.blue(c) > 200 && Color.red(c) < 60;
    }

    private static void assertRedBlue(Bitmap b) {
        assertTrue(red(b.getPixel(b.getWidth() / 4, b.getHeight() / 2)));
        assertTrue(blue(b.getPixel(b.getWidth() * 3 / 4, b.getHeight() / 2)));
    }

    /** Job 10: the picked file is decoded into an area of its 2:1 aspect; controls enable after 500 ms. */
    @Test
    public void editorLoadsPickedImage() throws Exception {
        openEditor();
        // Save is still disabled right after loading, before 500 ms pass.
        assertFalse(v(R.id.ivSave).isEnabled());
        AppHost.idle(500);
        assertTrue(v(R.id.ivSave).isEnabled() && v(R.id.ivResetAll).isEnabled() && v(R.id.ivCompare).isEnabled());
        assertEquals(View.VISIBLE, v(R.id.rvFilters).getVisibility());
        View area = v(R.id.flMain);
        // The edit area keeps the picked image's 2:1 aspect, within a 1 px delta.
        assertEquals(area.getWidth(), 2 * area.getHeight(), 1);
        // captureView renders the area, so this checks what is drawn, not just the file.
        assertRedBlue(ImageHelper.getInstance().captureView(area));
    }

    /** Job 11: a preset goes into the Filter tab; seek bar, Reset, Reset all; compare shows the original. */
    @Test
    public void editorFilters() throws Exception {
        openEditor();
        AppHost.idle(500);
        assertEquals(View.GONE, v(R.id.seekBarsCont).getVisibility());
        // Position 1 is a preset whose chain starts with saturation 0 and brightness 0.00;
        // choosing it also shows the seek bars.
        item(main, R.id.rvFilters, 1);
        assertTrue(config().startsWith("@adjust saturation 0 @adjust brightness 0.00 "));
        assertEquals(View.VISIBLE, v(R.id.seekBarsCont).getVisibility());
        // Tab 1's bar drives brightness: a touch at the bar's right end sets brightness to 1.00.
        tab(1);
        View bar = v(R.id.sbValue);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), 5);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), 5);
        assertTrue(config().startsWith("@adjust saturation 0 @adjust brightness 1.00 "));
        // Reset puts brightness back to 0.00 but keeps the preset's saturation step.
        click(v(R.id.ivReset));
        assertTrue(config().startsWith("@adjust saturation 0 @adjust brightness 0.00 "));
        String filtered = config();
        // While compare is held, the chain is empty and the sticker layer is hidden; on release
        // the exact earlier chain returns.
        touch(v(R.id.ivCompare), MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals("", config());
        assertEquals(View.GONE, v(R.id.stickerView).getVisibility());
        touch(v(R.id.ivCompare), MotionEvent.ACTION_UP, 5, 5);
        assertEquals(filtered, config());
        assertEquals(View.VISIBLE, v(R.id.stickerView).getVisibility());
        // Moves the bar to its left end before Reset all.
        touch(bar, MotionEvent.ACTION_DOWN, 0, 5);
        touch(bar, MotionEvent.ACTION_UP, 0, 5);
        click(v(R.id.ivResetAll));
        // Reset all drops the preset as well, so the chain now starts with brightness.
        assertTrue(config().startsWith("@adjust brightness 0.00 "));
    }

    /** Job 12: categories, a category's stickers, a tap adds one; reselecting the tab returns to categories. */
    @Test
    public void editorStickers() throws Exception {
        openEditor();
        AppHost.idle(500);
        tab(STICKER);
        RecyclerView list = v(R.id.rvDraw);
        DrawAdapter adapter = (DrawAdapter) list.getAdapter();
        assertEquals(View.VISIBLE, list.getVisibility());
        // assertSame checks that the adapter holds the shared list itself, not a copy with equal
        // contents.
        assertSame(DrawPresets.categories, adapter.images);
        // Position 1 among the categories opens secondCategory; the stickers inside it are then
        // listed by the same adapter.
        item(main, R.id.rvDraw, 1);
        assertSame(DrawPresets.secondCategory, adapter.images);
        StickerView stickers = v(R.id.stickerView);
        assertNull(stickers.getCurrentSticker());
        item(main, R.id.rvDraw, 0);
        assertTrue(stickers.getCurrentSticker() instanceof DrawableSticker);
        // Selecting the sticker tab again switches the adapter back to the category list.
        tab(STICKER);
        assertSame(DrawPresets.categories, adapter.images);
    }

    /** Job 13: Add text + done adds a text sticker (empty adds none); a tap edits it, from another tab too; Font changes its face. */
    @Test
    public void editorText() throws Exception {
        openEditor();
        AppHost.idle(500);
        tab(TEXT);
        assertEquals(View.VISIBLE, v(R.id.contTextMenu).getVisibility());
        EditText text = v(R.id.textSelected);
        StickerView stickers = v(R.id.stickerView);
        click(v(R.id.tvAddText));
        assertEquals(View.VISIBLE, text.getVisibility());
        // Done with empty text adds no sticker and keeps the text menu.
        click(v(R.id.done));
        assertNull(stickers.getCurrentSticker());
        assertEquals(View.VISIBLE, v(R.id.contTextMenu).getVisibility());
        click(v(R.id.tvAddText));
        // The trailing space is trimmed, so the sticker text is "Hi".
        text.setText("Hi ");
        click(v(R.id.done));
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hi", sticker.getText());
        // The sticker is expected at the centre of the sticker view, so a down/up there with no
        // move counts as a tap on it.
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        touch(stickers, MotionEvent.ACTION_DOWN, x, y);
        touch(stickers, MotionEvent.ACTION_UP, x, y);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Hi", text.getText().toString());
        text.setText("Hello");
        click(v(R.id.done));
        // Editing changes the same sticker object rather than adding another.
        assertSame(sticker, stickers.getCurrentSticker());
        assertEquals("Hello", sticker.getText());
        click(v(R.id.tvFont));
        assertEquals(View.VISIBLE, v(R.id.rvFonts).getVisibility());
        // A snapshot taken before the font choice; font position 5 must change the rendering.
        Bitmap before = stickers.createBitmap();
        item(main, R.id.rvFonts, 5);
        assertFalse(before.sameAs(stickers.createBitmap()));
        // From tab 0, tapping the text sticker must switch the bottom bar back to the text tab.
        tab(0);
        touch(stickers, MotionEvent.ACTION_DOWN, x, y);
        touch(stickers, MotionEvent.ACTION_UP, x, y);
        assertEquals(TEXT, ((TabLayout) v(R.id.tlBottomLayout)).getSelectedTabPosition());
    }

    /** Job 14: save composes the stickers over the image into a JPEG in the gallery and opens DoneFragment. */
    @Test
    public void editorSaves() throws Exception {
        openEditor();
        AppHost.idle(500);
        tab(STICKER);
        // The first click opens category 0; the second adds that category's first sticker.
        item(main, R.id.rvDraw, 0);
        item(main, R.id.rvDraw, 0);
        click(v(R.id.ivSave));
        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getAction());
        assertEquals(SubActivity.class.getName(), done.getComponent().getClassName());
        // The saved path comes in the "frameLayout" extra of the intent that opens DoneFragment in
        // SubActivity.
        String path = done.getStringExtra("frameLayout");
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The output is 200 px wide, the width of the picked image.
        assertEquals(200, saved.getWidth());
        assertRedBlue(saved);
        int sticker = 0;
        // Counts red pixels in the right part, which is blue in the picked image, so they can only
        // come from the sticker. Starting at x 110 keeps JPEG bleed from the red half at x 100 out
        // of the count.
        for (int x = 110; x < 200; x++)
            for (int y = 0; y < 100; y++)
                if (red(saved.getPixel(x, y))) sticker++;
        assertTrue(sticker > 100);
        Cursor rows = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The newest MediaStore row must be the saved file.
        assertTrue(rows.moveToLast());
        assertEquals(path, rows.getString(0));
        rows.close();
        assertEquals(View.GONE, v(R.id.progressBar).getVisibility());
    }

    /** Job 15: square fit backgrounds, move/zoom, reset; Done returns the saved square, Back no result. */
    @Test
    public void squareFit() throws Exception {
        openEditor();
        AppHost.idle(500);
        tab(SQUARE);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Square fit is started for a result with request code 102, using SquareFitFrag's class
        // name as the action.
        assertEquals(102, request.requestCode);
        assertEquals(SquareFitFrag.class.getName(), request.intent.getAction());
        assertEquals(picked, request.intent.getStringExtra("source"));
        // Robolectric does not start the requested activity, so SubActivity is built from the
        // request intent here.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, request.intent).setup().get();
        AppHost.idle(0);
        ImageView bg = sub.findViewById(R.id.ivBg);
        View photo = sub.findViewById(R.id.ivMain);
        assertEquals(Color.WHITE, ((ColorDrawable) bg.getBackground()).getColor());
        item(sub, R.id.rvColors, 1);
        assertEquals(Color.BLACK, ((ColorDrawable) bg.getBackground()).getColor());
        click(sub.findViewById(R.id.actionImage));
        assertEquals(View.VISIBLE, sub.findViewById(R.id.rvImages).getVisibility());
        // Image background 0 is a blurred copy of the photo. Its centre mixes the red and blue
        // halves, so both channels exceed 60 there.
        item(sub, R.id.rvImages, 0);
        Bitmap blurred = ((BitmapDrawable) bg.getDrawable()).getBitmap();
        int mid = blurred.getPixel(100, 50);
        assertTrue(Color.red(mid) > 60 && Color.blue(mid) > 60);
        View bar = sub.findViewById(R.id.seekbar);
        // Moving the seek bar to its right end must replace the background bitmap.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), 5);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), 5);
        assertFalse(blurred.sameAs(((BitmapDrawable) bg.getDrawable()).getBitmap()));
        item(sub, R.id.rvImages, 1);
        assertEquals(96, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());
        // A drag from (50,50) to (80,60) must translate the photo by (30,10).
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        touch(photo, MotionEvent.ACTION_MOVE, 80, 60);
        touch(photo, MotionEvent.ACTION_UP, 80, 60);
        assertEquals(30, photo.getTranslationX(), 0.5);
        assertEquals(10, photo.getTranslationY(), 0.5);
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        // The second pointer goes down 20 px from the first and then moves to 40 px, so the
        // expected scale is 40/20 = 2.
        pinch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20);
        pinch(photo, MotionEvent.ACTION_MOVE, 40);
        assertEquals(2, photo.getScaleX(), 0.01);
        // Reset clears translation and scale and shows the colour list again.
        click(sub.findViewById(R.id.actionReset));
        assertEquals(0, photo.getTranslationX(), 0);
        assertEquals(1, photo.getScaleX(), 0);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.rvColors).getVisibility());
        click(sub.findViewById(R.id.fabDone));
        assertTrue(sub.isFinishing());
        // Done finishes with RESULT_OK, and the "PATH" extra names a square JPEG that still shows
        // red left and blue right.
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent result = shadowOf(sub).getResultIntent();
        Bitmap square = BitmapFactory.decodeFile(result.getStringExtra("PATH"));
        assertEquals(square.getWidth(), square.getHeight());
        assertRedBlue(square);
        // The result is handed to main by hand, which makes the edit area square.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppHost.idle(0);
        View area = v(R.id.flMain);
        assertEquals(area.getWidth(), area.getHeight());
        assertTrue(area.getWidth() > 0);

        tab(SQUARE);
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        SubActivity back = Robolectric.buildActivity(SubActivity.class, again).setup().get();
        AppHost.idle(0);
        // fabBack finishes with RESULT_CANCELED.
        click(back.findViewById(R.id.fabBack));
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    /** Job 18: Back leaves the text editor, then a sticker category; two presses within 2 s pop the editor. */
    @Test
    public void editorBack() throws Exception {
        openEditor();
        AppHost.idle(500);
        tab(TEXT);
        click(v(R.id.tvAddText));
        // Back first closes the open text editor; the text menu stays.
        main.onBackPressed();
        assertEquals(View.VISIBLE, v(R.id.contTextMenu).getVisibility());
        tab(STICKER);
        item(main, R.id.rvDraw, 0);
        // Back inside a sticker category returns to the category list and shows no toast.
        main.onBackPressed();
        assertSame(DrawPresets.categories, ((DrawAdapter) ((RecyclerView) v(R.id.rvDraw)).getAdapter()).images);
        assertEquals(0, ShadowToast.shownToastCount());
        // The next Back only shows the warning toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.pressBackAgainToLeaveThisPage), ShadowToast.getTextOfLatestToast());
        // After 2000 ms the window has passed, so this press counts as a first press again and the
        // editor stays.
        AppHost.idle(2000);
        main.onBackPressed();
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof EditFrag);
        // A press right after that one pops the editor back to Home.
        main.onBackPressed();
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof HomeFrag);
    }
}
