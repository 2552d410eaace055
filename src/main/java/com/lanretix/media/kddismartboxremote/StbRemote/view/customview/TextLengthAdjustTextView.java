package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Textのサイズが幅を超えないように調整するカスタムTextView
 * ・・・文字サイズの変更ではなく、各行で幅を超えないように文字を取り去っていく
 *
 */
public class TextLengthAdjustTextView extends TextView{
    private static final float MIN_TEXT_SIZE = 10;//最低可読テキストサイズ

    /**
     * コンストラクタ
     * @param context
     */
    public TextLengthAdjustTextView(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     * @param context
     * @param attrs
     * @param defStyle
     */
    public TextLengthAdjustTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * コンストラクタ
     * @param context
     * @param attrs
     */
    public TextLengthAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * レイアウトのリロード処理
     * @param contentsSizeChanged
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    protected void onLayout(boolean contentsSizeChanged, int left, int top, int right, int bottom) {
    	super.onLayout(contentsSizeChanged, left, top, right, bottom);
    	adjust();
    }

    /**
     * 指定された文字列で表示させる
     * @param text
     */
    public void setTextAdjust(CharSequence text){
    	super.setText(text);
    	adjust();
    }
    
    /**
     * テキスト長調整処理
     */
    private void adjust(){
        // 文字サイズ計測用Paintの準備
        Paint measurePaint = new Paint();
        // 横幅計算
        int fieldWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        
        float textSize = getTextSize();
        String str = getText().toString();

        int len = str.length();
        String subStr = null;

        // subStr stays null for empty text; the ellipsis branch is only reached after shortening,
        // which needs len > 0.
        if(len > 0)
        {
            //テキストの末尾部を一文字取得
            subStr = str.substring(len - 1);
        }
        
        //テキストサイズと文字を元に、Paintの"通常"テキストのサイズを設定する
        measurePaint.setTextSize(textSize);
        //Paintのテキストサイズが設定されたので表示が可能な際のテキストの横幅を取得
        float strWidth = measurePaint.measureText(str);

        //現在のテキストを指定して
        int count = 0;
        // A width of 0 (not yet laid out) skips trimming; count bounds the loop to the text
        // length.
        while(count < len && fieldWidth > 0 && fieldWidth < strWidth)
        {
        	//文字を切り取り、横幅を再算出
        	len--;
            str = str.substring(0, len);
            strWidth = measurePaint.measureText(str);
            
            count++;
        }

        // Entered only when characters were removed. index = len - 2 frees room for "..." plus the
        // final character; it is kept at 0 or more when fewer than 2 characters remain.
        if(str.length() < getText().toString().length()){
        	//省略文に文字数が満たなかった場合は末尾部に文字を展開
            int index = Math.max(0, len - 2);
            str = str.substring(0, index) + "..." + subStr;
        }
        //テキスト設定
        setText(str);
    }
}
