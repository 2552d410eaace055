/*
 * Shows text wrapped at the view's width, with a text size that starts from a fixed resource
 * dimension and shrinks toward 24 pixels. The installed WrapTextViewFilter inserts line breaks
 * whenever text is set, while setText keeps the unwrapped text for getText and length. On each
 * layout, resize picks the size from that unwrapped text, and the text is then set again so the
 * filter rewraps it at the current width and size.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanretix.media.kddismartboxremote.R;

/**
 * 横幅からの文字サイズ自動調整を有するカスタムTextView
 * ・・・文字を切り捨てて文字サイズを維持するが、一定の文字サイズになったら等倍で文字を縮めようとする
 * 　・・・一定の文字サイズが確保できない場合は文字の切り捨てによる表示とする
 *
 */
public class WrapSizeFitTextView extends TextView {
    private static final float MIN_TEXT_SIZE = 24;

    private CharSequence mOrgText;
    private BufferType mOrgBufferType;

    
    public WrapSizeFitTextView(Context context) {
        super(context);
        this.setFilters(new InputFilter[] { new WrapTextViewFilter(this) });
    }

    public WrapSizeFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFilters(new InputFilter[] { new WrapTextViewFilter(this) });
    }
    
    public WrapSizeFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setFilters(new InputFilter[] { new WrapTextViewFilter(this) });
    }

    /**
     * レイアウト更新時の処理
     * @param contentsSizeChanged : テキストサイズ変更確認フラグ
     * @param left : 開始位置（左）
     * @param top : 開始位置（上）
     * @param right : 終了位置（右）
     * @param bottom : 終了位置（下）
     */
    @Override
    protected void onLayout(boolean contentsSizeChanged, int left, int top, int right, int bottom) {
    	this.resize();
        setText(mOrgText, mOrgBufferType);
    }

	@Override
	public void setText(CharSequence text, BufferType type) {
	    // This is stored before super.setText runs the filter, so it holds the text without the
	    // inserted line breaks.
	    mOrgText = text;
	    mOrgBufferType = type;

	    super.setText(text, type);
	}

	@Override
	public CharSequence getText() {
	    return mOrgText;
	}

	@Override
	public int length() {
	    return mOrgText.length();
	}
	
    /**
     * テキストサイズ調整処理
     */
    private void resize(){
    	//テキストサイズを保存するPaint
        Paint measurePaint = new Paint();
        //表示横幅サイズを保存
        int fieldWidth = getWidth();
        //デフォルトのテキストサイズを保存
        float textSize = getTextSize();
        // This replaces the size just read, so every layout starts from the same size instead of
        // from whatever the last pass shrank to.
        textSize = getContext().getResources().getDimension(R.dimen.dimens30px);
        //表示テキストを保存
        String str = getText().toString();
        //デフォルトのテキストサイズで横幅を確保していた場合はテキストサイズ調整のループは回らない
        
        measurePaint.setTextSize(textSize);
		
        float strWidth = measurePaint.measureText(str);

        // The unwrapped text is measured as a single line with a default Paint. For example, text
        // 500 pixels wide at a 30-pixel size in a 400-pixel view shrinks one pixel per pass until
        // it fits or reaches 24; the filter then wraps whatever still overflows.
        while(fieldWidth < strWidth){
            //Textが表示横幅を超える間処理を継続する

        	if(MIN_TEXT_SIZE >= textSize){
            	//テキストサイズが最小文字サイズ以下になった段階で処理を抜ける
                textSize = MIN_TEXT_SIZE;
                break;
            }

        	//文字サイズを1縮める
            textSize--;
            measurePaint.setTextSize(textSize);
            strWidth = measurePaint.measureText(str);
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

}
