package com.lanretix.media.kddismartboxremote.StbRemote.view.customview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 表示横幅に合わせて改行を挿入するカスタムTextView
 *
 */
public class WrapTextView extends TextView {

    private CharSequence mOrgText;
    private BufferType mOrgBufferType;

    
    /**
     * 新しいTextViewフィルタを適用したコンストラクタ
     * @param context
     */
    public WrapTextView(Context context) {
        super(context);
        this.setFilters(new InputFilter[] { new WrapTextViewFilter(this) });
    }

    /**
     * 新しいTextViewフィルタを適用したコンストラクタ
     * @param context
     * @param attrs
     */
    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFilters(new InputFilter[] { new WrapTextViewFilter(this) });
    }
    
    /**
     * 新しいTextViewフィルタを適用したコンストラクタ
     * @param context
     * @param attrs
     * @param defStyle
     */
    public WrapTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setFilters(new InputFilter[] { new WrapTextViewFilter(this) });
    }

    /**
     * レイアウト更新時処理
     * @param contentsSizeChanged : テキストサイズ変更フラグ
     * @param left : 左方向描画位置
     * @param top : 上方向描画位置
     * @param right : 右方向描画最大位置
     * @param bottom ：　下方向描画最大位置
     */
    @Override
    protected void onLayout(boolean contentsSizeChanged, int left, int top, int right, int bottom) {
        // Every layout re-applies the original text so that the filter wraps it for the current
        // width. This happens without calling super.onLayout.
        setText(mOrgText, mOrgBufferType);
    }

    /**
     * テキスト設定
     * @param text ：ここ設定するテキスト
     * @param type : テキスト設定時に使用するバッファタイプ
     */
	@Override
	public void setText(CharSequence text, BufferType type) {
	    mOrgText = text;
	    mOrgBufferType = type;

	    super.setText(text, type);
	}

	/**
	 * テキスト取得
	 */
	@Override
	public CharSequence getText() {
	    return mOrgText;
	}

	/**
	 * テキスト長取得
	 */
	@Override
	public int length() {
	    return mOrgText.length();
	}

}
