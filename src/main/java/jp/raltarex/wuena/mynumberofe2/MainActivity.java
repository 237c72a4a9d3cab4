/*
 * Shows the main layout and records the display's densityDpi in the static field ritsu, which
 * MyNumberofe2 reads on every draw to scale its picture.
 */
package jp.raltarex.wuena.mynumberofe2;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    static int ritsu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //densityDpi（ドット数/インチ）を取得
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        String densityString = "densityDpi（ドット数／インチ）：" +
                metrics.densityDpi + "\n";
        // ritsu stays 0 until this runs. The view treats 0 as "unknown" and draws the picture
        // unscaled.
        ritsu = metrics.densityDpi;
    }
}
