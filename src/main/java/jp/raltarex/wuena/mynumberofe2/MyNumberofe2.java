/*
 * Custom view that draws a card with a picture, titles and the value of (1+1/n)^n, an
 * approximation of Euler's number e. Each call to onDraw increases n by one. Touches cycle a mode
 * counter through three states: 1 keeps requesting redraws so n climbs automatically, 2 stops
 * that, and 0 resets the computed values and n. The picture is decoded once in the constructors
 * and rescaled on every draw from the density that MainActivity stored in ritsu.
 */
package jp.raltarex.wuena.mynumberofe2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyNumberofe2 extends View {
    private Bitmap bitmap1 = null;
    /**
     * Exponent of the current approximation. It is advanced by one at each onDraw, not by touches.
     */
    long n;
    int count;
    double s, tte, k;
    /**
     * Touch mode, kept in 0..2 by onTouchEvent. Only the value 1 makes onDraw request another
     * frame.
     */
    int flag=0;

    public MyNumberofe2(Context context) {
        super(context);
        init(context);
    }
    public MyNumberofe2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public MyNumberofe2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Every constructor calls this, so bitmap1 is loaded before onDraw needs it.
     */
    private void init(Context context){
        Resources res = context.getResources();  // 画像の読み込み
        bitmap1 = BitmapFactory.decodeResource(res,R.drawable.euler);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        Paint paint=new Paint();
        int a,b;
        // All positions are fixed pixel offsets from (width/2-ima, getHeight()/2-600). The card
        // therefore spans ±340 px horizontally and ±590 px vertically around the view centre.
        int ima=360;
        int width= getWidth();
        int subtowidth;
        canvas.drawColor(Color.WHITE);
        //カードの外枠
        paint.setColor(Color.BLUE);  paint.setAlpha(50);
        canvas.drawRect((width / 2 - ima + 20), (getHeight() / 2 - 600 + 10), (width / 2 - ima + 700), (getHeight() / 2 - 600 + 1190), paint);
        paint.setAlpha(10000);         paint.setColor(Color.BLUE);
        // Three 1-pixel lines per side, each shifted inward by i, make a 3-pixel border.
        for(int i=0;i<3;i++){
            canvas.drawLine((width/2-ima+20+i),(getHeight()/2-600+10+i),(width/2-ima+20+i),(getHeight()/2-600+1190-i),paint);//tate1
            canvas.drawLine((width/2-ima+20+i),(getHeight()/2-600+1190-i),(width/2-ima+700-i),(getHeight()/2-600+1190-i),paint);//yoko3
            canvas.drawLine((width/2-ima+700-i),(getHeight()/2-600+1190-i),(width/2-ima+700-i),(getHeight()/2-600+10+i),paint);//tate2
            canvas.drawLine((width/2-ima+700-i),(getHeight()/2-600+10+i),(width/2-ima+20+i),(getHeight()/2-600+10+i),paint);//yoko1
            }
//	イラストの描画

        {
            float scaleWidth,scaleHeight;
            a=245;    b=150;
            // 拡大縮小ｺｰﾄﾞ
            if(MainActivity.ritsu!=0){
                // The scale is 320/densityDpi. At 320 dpi the picture keeps its decoded size; at
                // 480 dpi it is drawn at about 0.667×.
                scaleWidth = (float)320 / MainActivity.ritsu;
                scaleHeight = (float)320 / MainActivity.ritsu;
            }
            else{
                scaleWidth=1;
                scaleHeight=1;
            }
            Matrix matrix = new Matrix(); // 変換行列
            matrix.postScale(scaleWidth, scaleHeight);
            // A scaled copy is rebuilt on every draw because the scale is re-read from ritsu each
            // time.
            Bitmap newbitmap1 = Bitmap.createBitmap(bitmap1,0,0,bitmap1.getWidth(),
                    bitmap1.getHeight(),matrix,true);
            if ( newbitmap1 != null ){ canvas.drawBitmap(newbitmap1, (width / 2 - ima + a + 10), (getHeight() / 2 - 600 + b), paint); }
        }

        //タイトル
        paint.setAlpha(10000); paint.setColor(Color.BLUE);  paint.setTextSize(45);
        canvas.drawText("【オイラー数ｅ】",(width/2-ima+190),(getHeight()/2-600+80),paint );
        paint.setTextSize(35);
        a=30;//自然対数の底ｅ
        canvas.drawText("（自然対数の底ｅ）",(width/2-ima+185+a),(getHeight()/2-600+130),paint );//上50あける
        paint.setColor(Color.BLUE);
        paint.setTextSize(30);
        canvas.drawText("Copyright(C) Example Author 2021.1.24",(width/2-ima+150),(getHeight()/2-600+1130),paint );
        //描画のたびにｎを１増やし、（１＋１／ｎ）のｎ乗でオイラー数ｅの近似値を求める
        n+=1;    s=(double)1;    count=1;
        for(;count-n<=0;){
            k=1+(double)1/n; //近似計算コード
            s=s*k;
            count++; }
        tte=s;
        //ｎの表示
        paint.setColor(Color.BLACK); paint.setTextSize(40);
        subtowidth=30;
        canvas.drawText("ｎ＝ "+(n)+" のとき",(width/2-ima+40),(getHeight()/2-600+510-subtowidth),paint );

        //==========================オイラー数ｅの近似式の表示
        //ｅ＝（１＋１／ｎ）のｎ乗の極限値
        b=10;
        canvas.drawText("オイラー数ｅの近似値",(width/2-ima+40),(getHeight()/2-600+590-b-subtowidth),paint );
        //====================ｌｉｍ（１＋１／ｎ）
        canvas.drawText("＝ｌｉｍ（１＋１／ｎ）",(width/2-ima+130),(getHeight()/2-600+650-b-subtowidth),paint );
        a=170;

        // Drawn about 20 px above the lim line and to the right of its closing parenthesis, so it
        // reads as the exponent.
        canvas.drawText("n",(width/2-ima+405+a-30),(getHeight()/2-600+710-80-b-subtowidth),paint );
        a=160;
        canvas.drawText("ｎ→∞ ",(width/2-ima+(a+25)-10),(getHeight()/2-600+(690-b)-subtowidth),paint );
        //現在のｎでの計算結果を表示
        paint.setColor(Color.BLUE);
        canvas.drawText("＝ "+tte,(width/2-ima+130),(getHeight()/2-600+(750-20)-subtowidth),paint );
        //====================数値組・「ｅ」を表示
        paint.setColor(Color.BLACK);
        canvas.drawText("オイラー数ｅ",(width/2-ima+40),(getHeight()/2-600+830-subtowidth),paint);
        // A fixed reference value, shown for comparison with the computed tte.
        canvas.drawText("＝ 2.7182818284590452･･･",(width/2-ima+130),(getHeight()/2-600+890-40),paint);

        //========操作説明===============
        paint.setTextSize(30);
        // These lines describe the touch cycle in onTouchEvent: auto, stop, reset.
        canvas.drawText("※ 画面をタッチすると自動になります。",(width/2-ima+50),(getHeight()/2-600+950),paint );
        canvas.drawText("※ 画面をタッチすると自動が止まります。",(width/2-ima+50),(getHeight()/2-600+990),paint );
        canvas.drawText("※ 更に画面をタッチすると初期化されます。",(width/2-ima+50),(getHeight()/2-600+1030),paint );
        canvas.drawText("※ 画面が暗くなったらタイトルバーをタッチ！",(width/2-ima+50),(getHeight()/2-600+1070),paint );

        //自動モードの時は再描画を続ける
        if ( flag == 1 ) { invalidate(); }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch moves flag 0→1→2→0. At 1, onDraw keeps invalidating itself. At 2, only the
        // redraw requested below happens, so n still rises once more.
        flag++;    flag=flag%3;
        if(flag==0){//flagが0の時は初期化する
            // n becomes 0 here, and the draw requested below raises it to 1, so the display
            // restarts at (1+1/1)^1 = 2.
            n=0;
            tte=(double)0;
            s=1;
            k=0;
        }
        invalidate();//画面を更新する
        // Returning false leaves the gesture unconsumed, so later events of the same touch are not
        // delivered and each tap advances flag once.
        return false;
    }
}
