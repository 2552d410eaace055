package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 横幅からの文字サイズ自動調整を有するカスタムTextView
 * ・・・文字を切り捨てて文字サイズを維持するが、一定の文字サイズになったら等倍で文字を縮めようとする
 * 　・・・一定の文字サイズが確保できない場合は文字の切り捨てによる表示とする
 *
 */
public class TextSizeFitTextView extends TextView{

    /**
     * Floor in pixels; shrinking stops here even if the text still overflows.
     */
    private static final float MIN_TEXT_SIZE = 24;//最小表示文字サイズ

    /**
     * コンストラクタ
     * @param context
     */
    public TextSizeFitTextView(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     * @param context
     * @param attrs
     * @param defStyle
     */
    public TextSizeFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * コンストラクタ
     * @param context
     * @param attrs
     */
    public TextSizeFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * レイアウト更新時の処理
     * @param contentsSizeChanged : テキストサイズ変更フラグ
     * @param left : 開始座標（左）
     * @param top : 開始座標（上）
     * @param right : 終了座標（右）
     * @param bottom : 終了座標（下）
     */
    @Override
    protected void onLayout(boolean contentsSizeChanged, int left, int top, int right, int bottom) {
    	super.onLayout(contentsSizeChanged, left, top, right, bottom);
    	resize();
    }
    
    /**
     * 横幅でのテキストサイズ自動調整処理
     */
    private void resize(){
    	//Paintインスタンス生成
        Paint measurePaint = new Paint();
        //表示横幅を保存
        int fieldWidth = getWidth();
        //設定されたテキストサイズを保存
        float textSize = getTextSize();
        //表示テキストを保存
        String str = getText().toString();
        
        //初期テキストの表示サイズを保存
        measurePaint.setTextSize(textSize);
        float strWidth = measurePaint.measureText(str);

        //テキストの横幅が表示横幅を超える間
        while(fieldWidth < strWidth){
        	//テキスト設定と表記横幅のズレが確認できる場合は、一定の文字サイズ以下でないかを確認する
            if(MIN_TEXT_SIZE >= textSize){
            	//表示サイズを最小文字サイズにする
                textSize = MIN_TEXT_SIZE;
                break;
            }

        	//テキストサイズが最小テキストサイズより大きい場合は、テキストサイズを更新する
            textSize--;
            measurePaint.setTextSize(textSize);
            strWidth = measurePaint.measureText(str);
        }

        //設定テキストサイズを設定する
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
   
}
