/*
 * Robolectric tests that launch MainActivity, take its first content view as MyNumberofe2, render
 * it into a recording canvas and check pixels, drawn strings and invalidation. The helpers launch,
 * draw and touch are shared by every test. Each draw both renders and moves the view's state on,
 * so what a test expects depends on how many draws and touches came before. The static
 * MainActivity.ritsu holds the screen dpi, and the tests expect the picture to be scaled by
 * 320/ritsu.
 */
package jp.raltarex.wuena.mynumberofe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// 720 x 1280 px at 160 dpi: the whole card fits, and the picture is drawn at twice its decoded size.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The colour the tests expect inside the drawn picture and nowhere just outside it.
     */
    private static final int PICTURE = Color.rgb(0xE6, 0x51, 0x00);

    /** A canvas on a bitmap of the view's size that also keeps the texts drawn on it. */
    private static class Screen extends Canvas {
        final Bitmap bitmap;
        /**
         * Strings in the order they were drawn, with repeats kept, so a test can check what one
         * draw wrote.
         */
        final List<String> texts = new ArrayList<>();

        Screen(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Recorded before drawing, so the text is kept even though Canvas itself keeps no
            // text.
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    private static MyNumberofe2 launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view set as content is child 0 of android.R.id.content; the cast fails if the
        // activity sets another view.
        return (MyNumberofe2) content.getChildAt(0);
    }

    private static Screen draw(MyNumberofe2 view) {
        // A fresh bitmap for each call, so every draw starts blank and its pixels reflect only
        // that draw.
        Screen screen = new Screen(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(screen);
        return screen;
    }

    private static void touch(MyNumberofe2 view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
    }

    /** Asserts that the picture drawn on the screen is width x height px, give or take 5. */
    private static void assertPictureSize(MyNumberofe2 view, Screen screen, int width, int height) {
        // The picture's top-left corner, found from the view's centre with fixed offsets.
        int left = view.getWidth() / 2 - 360 + 245 + 10;
        int top = view.getHeight() / 2 - 600 + 150;
        assertEquals(PICTURE, screen.bitmap.getPixel(left + 3, top + 3));
        // For 190 x 260 this checks (left+185, top+255) inside, then (left+195, top+255) and
        // (left+185, top+265) outside.
        assertEquals(PICTURE, screen.bitmap.getPixel(left + width - 5, top + height - 5));
        assertNotEquals(PICTURE, screen.bitmap.getPixel(left + width + 5, top + height - 5));
        assertNotEquals(PICTURE, screen.bitmap.getPixel(left + width - 5, top + height + 5));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void startShowsTheViewAndKeepsTheScreensDpi() {
        MyNumberofe2 view = launch();
        assertTrue(view.getWidth() > 0);
        // xhdpi is 320 dpi, so the activity stores the real density, not the 160 of the class
        // config.
        assertEquals(320, MainActivity.ritsu);
    }

    @Test
    public void drawsTheCardWithThePictureScaledBy320OverDpi() {
        MyNumberofe2 view = launch();
        Screen screen = draw(view);
        assertTrue(screen.texts.contains("【オイラー数ｅ】"));
        // The card: a blue border around a light blue fill, on the white page.
        int cardLeft = view.getWidth() / 2 - 340;
        int middle = view.getHeight() / 2;
        assertEquals(Color.WHITE, screen.bitmap.getPixel(cardLeft - 3, middle));
        // Only the red channel is checked, which is enough to tell the blue border from the white
        // page and the light fill.
        assertTrue(Color.red(screen.bitmap.getPixel(cardLeft + 1, middle)) < 0x80);
        assertEquals(Color.rgb(0xCD, 0xCD, 0xFF), screen.bitmap.getPixel(cardLeft + 10, middle));
        // The 95 x 130 px picture, at 160 dpi scaled by 320/160.
        assertPictureSize(view, screen, 190, 260);
    }

    @Test
    public void drawsThePictureUnscaledWhileRitsuIsZero() {
        MyNumberofe2 view = launch();
        // Set after launch, so only the drawing reads the zero, and a zero dpi must leave the
        // picture at its decoded size.
        MainActivity.ritsu = 0;
        assertPictureSize(view, draw(view), 95, 130);
    }

    @Test
    public void eachDrawStepsNAndShowsTheApproximation() {
        MyNumberofe2 view = launch();
        List<String> first = draw(view).texts;
        assertTrue(first.contains("ｎ＝ 1 のとき"));
        // The values match (1+1/n)^n: 2.0 at n=1 and (3/2)^2 = 2.25 at n=2.
        assertTrue(first.contains("＝ 2.0"));
        List<String> second = draw(view).texts;
        assertTrue(second.contains("ｎ＝ 2 のとき"));
        assertTrue(second.contains("＝ 2.25"));
    }

    @Test
    public void touchesCycleAutoStopAndReset() {
        MyNumberofe2 view = launch();
        draw(view);
        touch(view);
        // Cleared after the touch, so only an invalidate from the draw itself can make the next
        // check true.
        shadowOf(view).clearWasInvalidated();
        draw(view);
        assertTrue("auto: a draw asks for the next", shadowOf(view).wasInvalidated());

        touch(view);
        shadowOf(view).clearWasInvalidated();
        draw(view);
        assertFalse("stopped: a draw asks for none", shadowOf(view).wasInvalidated());

        // A third touch brings the view back to n=1, as the first draw showed it.
        touch(view);
        List<String> texts = draw(view).texts;
        assertTrue(texts.contains("ｎ＝ 1 のとき"));
        assertTrue(texts.contains("＝ 2.0"));
    }
}
