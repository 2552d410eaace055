/*
 * Renders caption drawing commands into an offscreen ARGB bitmap and later scales that bitmap onto
 * a caller's canvas. execCaptionDrawCommands runs each command in list order and dispatches it by
 * numeric code; any drawing command that arrives before a size command first gets a default
 * 960x540 bitmap. Font size and horizontal scale live in the text paints, so a size command
 * affects every later text command until the next one. drawBitmap, clear and command execution are
 * synchronized on the instance; dispose clears the bitmap and drops the paints, ending use of the
 * instance.
 */
package com.belrobex.dixim.android.secureplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands;
import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands.Blit;
import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands.Command;
import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands.DisplaySize;
import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands.RectFill;
import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands.SetFontSize;
import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands.SetPixel;
import com.belrobex.dixim.android.secureplayer.helper.CaptionDrawCommands.TextOut;

import java.util.HashSet;
import java.util.Set;

public class CaptionRenderer {
	/**
	 * Used only when a drawing command arrives while no canvas exists.
	 */
	private final static int DEFAULT_DISPLAY_WIDTH = 960;
	private final static int DEFAULT_DISPLAY_HEIGHT = 540;
	
	/**
	 * Multipliers from the constructor, applied to every size command's font height and horizontal
	 * scale.
	 */
	private final float textSizeFactor;
	private final float textScaleXFactor;
	
	/**
	 * Draws into offscreen; both are null together before the first command and after clear.
	 */
	public Canvas canvas = null;
	public Bitmap offscreen = null;
	
	private Paint paintForDraw;
	/**
	 * SRC mode makes fills replace destination pixels including alpha, so a transparent fill
	 * erases earlier content instead of blending like the SRC_OVER paints.
	 */
	private Paint paintForRectFill;
	private Paint paintForNormalText;
	private Paint paintForAribText;
	
	final static char[] aribSymbolCode = {
	};
	/**
	 * Built once in the static initializer; textOut looks characters up here to choose its paint.
	 */
	private static Set<Character> aribCodeSet = null;
	static {
		initAribMap();
	}
	private static void initAribMap() {
		aribCodeSet = new HashSet<Character>();
		
		for (int i = 0; i < aribSymbolCode.length; i++) {
			aribCodeSet.add(Character.valueOf(aribSymbolCode[i]));
		}
	}
	
	public CaptionRenderer(Typeface normal, Typeface arib, float size, float scaleX) {
		textSizeFactor = size;
		textScaleXFactor = scaleX;
		
        paintForNormalText = new Paint();
        paintForNormalText.setTypeface(normal);
        paintForNormalText.setAntiAlias(true);
        paintForNormalText.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER) );
        
        paintForAribText = new Paint();
        // Falls back to the normal typeface when no arib typeface is given.
        paintForAribText.setTypeface( arib != null ?  arib : normal );
        paintForAribText.setAntiAlias(true);
        paintForAribText.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER) );
        
        paintForDraw = new Paint();
        paintForDraw.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER) );

        paintForRectFill = new Paint();
        paintForRectFill.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC) );
	}
	
	private void execCommand(Command c) {
		// 0 is the display size command; everything else needs a canvas
		if (c.command != 0)
		{
			// Creating the canvas here means the drawing cases below can use it without a null
			// check.
			if (canvas == null) {
				setDisplaySize(DEFAULT_DISPLAY_WIDTH, DEFAULT_DISPLAY_HEIGHT);
			}
		}
		
		switch (c.command) {
		case 0:
			DisplaySize dc = (DisplaySize)c;
			setDisplaySize(dc.hsize, dc.vsize);
			break;
		case 3:
			setPixel((SetPixel)c);
			break;
		case 2:
			rectFill((RectFill)c);
			break;
		case 6:
			blit((Blit)c);
			break;
		case 4:
			setFontSize((SetFontSize)c);
			break;
		case 5:
			textOut(canvas, (TextOut)c);
			break;
		default:
			break;
		}
	}

	private void setPixel(SetPixel dc) {
    	float x = dc.x;
    	float y = dc.y;
    	
    	paintForDraw.setColor(dc.color);
    	canvas.drawPoint(x, y, paintForDraw);
	}

	private void rectFill(RectFill dc) {
		paintForRectFill.setColor(dc.color);
		
		Rect rect = new Rect();
    	
    	rect.left   = dc.x;
    	rect.top    = dc.y;
    	// Right and bottom are exclusive, so x=10 with width=5 fills columns 10 through 14.
    	rect.right  = rect.left + dc.width;
    	rect.bottom = rect.top + dc.height;
    	
    	canvas.drawRect(rect, paintForRectFill);
    }

    private void blit(Blit dc) {
    	// The pixelmap is read row by row, so pixel (w,h) is at index h*width+w; for width 4,
    	// pixel (1,2) is index 9.
    	int i = 0;
    	for (int h = 0; h < dc.height; h++)
    	{
			for (int w = 0; w < dc.width; w++) {
				paintForDraw.setColor(dc.pixelmap[i++]);
				float x = dc.x + w;
	        	float y = dc.y + h;
				canvas.drawPoint(x, y, paintForDraw);
			}
    	}
    }

	/**
	 * The same size keeps the existing bitmap and its content; a new size recycles the old one and
	 * starts a blank, transparent bitmap.
	 */
	private void setDisplaySize(int hsize, int vsize) {
		if (offscreen != null) {
			if (offscreen.getWidth()  == hsize &&
				offscreen.getHeight() == vsize)
			{
				return;
			}
			clear();
		}
		offscreen = Bitmap.createBitmap(hsize, vsize, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(offscreen);
	}

	private void textOut(Canvas c, TextOut dc) {
		Paint p = isAribChar((char)dc.code) ? paintForAribText : paintForNormalText;
		p.setColor(dc.color);
		float x = dc.x;
		// y は字形の上端を指すが、drawText の y は baseline なので
		// Paint の ascent をマイナスして baseline に合わせる。
		float y = dc.y - p.getFontMetricsInt().ascent;
		c.drawText(String.format("",dc.code), x, y, p);
	}

	private boolean isAribChar(char ch) {
		return aribCodeSet.contains(Character.valueOf(ch));
	}
	
	private void setFontSize(SetFontSize dc) {
		float s = dc.vsize;
		// For example, hsize 18 and vsize 36 give 0.5 before textScaleXFactor; a vsize of 0 yields
		// Infinity or NaN rather than an exception.
		float scaleX = ((float)dc.hsize) / ((float)dc.vsize);
		
		// Both paints get identical settings so mixed characters line up.
		paintForNormalText.setTextSize(s * textSizeFactor);
		paintForNormalText.setTextScaleX(scaleX * textScaleXFactor);
        
        paintForAribText.setTextSize(s * textSizeFactor);
        paintForAribText.setTextScaleX(scaleX * textScaleXFactor);
	}

	public synchronized void execCaptionDrawCommands(CaptionDrawCommands dc) {
		 for (Command c : dc.Items) {
             execCommand(c);
         }
	}

	public synchronized void drawBitmap(Canvas canvas2, Paint p) {
		if (offscreen == null) {
			return;
		}
		
		RectF dst = new RectF(0, 0, canvas2.getWidth(), canvas2.getHeight());
		RectF src = new RectF(0, 0, offscreen.getWidth() , offscreen.getHeight());
		
		Matrix matrix = new Matrix();
		// CENTER keeps the aspect ratio: 960x540 onto 1920x1200 scales by 2, leaving 60-pixel
		// margins above and below.
		matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

		canvas2.drawBitmap(offscreen, matrix, p);
	}
	
	public synchronized void clear() {
		if (offscreen != null) {
			// Recycling frees the pixel memory; with canvas null, the next drawing command
			// recreates a default-size bitmap.
			offscreen.recycle();
			offscreen = null;
			canvas = null;
		}
	}

	public void dispose() {
		// Not synchronized itself, but clear is.
		clear();
		
		paintForDraw = null;
		paintForAribText = null;
		paintForNormalText = null;
	}
}
