/*
 * Draws a circular countdown: a filled background circle, a stroked arc that grows clockwise from
 * the top as time passes, and centered text showing the remaining whole seconds. The constructor
 * reads styled attributes and then calls initPaints to build the paints and a StaticLayout.
 * startCountdown runs an Android CountDownTimer whose 50 ms ticks write the shared sweepAngle and
 * text fields and call invalidate, so onDraw repaints from that state. The listener gets onReset
 * at every start and onFinish2 when the timer ends. onMeasure sizes the view from the text layout
 * unless the parent gives exact dimensions.
 */
package com.ixletro;

import app.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.xd.hdrqjh.xxx.vivo.R;

public class CountdownView extends View {
	/**
	 * Defaults apply when the matching attribute is absent; colors are packed ARGB ints and sizes
	 * are in pixels.
	 */
	private static final int DEFAULT_BG_COLOR = 1347769685;
	private static final float DEFAULT_STROKE_WIDTH = 5.0f;
	private static final int DEFAULT_ARC_COLOR = -9774082;
	private static final float DEFAULT_TEXT_SIZE = 50.0f;
	private static final int DEFAULT_TEXT_COLOR = -1;
	private static final String TAG = CountdownView.class.getSimpleName();
	private Paint bgPaint;
	private Paint arcPaint;
	private TextPaint textPaint;
	private StaticLayout textLayout;
	private int bgColor;
	private int arcColor;
	private int textColor;
	private float strokeWidth;
	private float textSize;
	private String text;
	private String emptyText = "";
	/**
	 * Arc length in degrees, from 0 (empty) to 360 (full circle), drawn clockwise from the top.
	 */
	private float sweepAngle = 0.0f;
	/**
	 * Total span in milliseconds that maps to a full circle; startCountdown and every tick divide
	 * by it.
	 */
	private long duration = 5000;
	/**
	 * Replaced on each startCountdown; the previous instance is cancelled first.
	 */
	public CountDownTimer timer = null;
	private CountdownListener listener;

	public interface CountdownListener {
		void onFinish2();

		void onReset();
	}

	public CountdownView(Context context) {
		this(context, null);
	}

	public CountdownView(Context context, AttributeSet attrs) {
		// The indices passed to getColor, getDimension and getString below are positions in the
		// attribute array, so index 2 is the third attribute; reordering that array changes which
		// attribute feeds each field.
		super(context, attrs);
		// 加载参数
		TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.h1t, R.attr.vy2, R.attr.eys, R.attr.gmo, R.attr.x21, R.attr.ozj});
		// 背景颜色
		bgColor = array.getColor(0, DEFAULT_BG_COLOR);
		// 边框
		strokeWidth = array.getDimension(2, DEFAULT_STROKE_WIDTH);
		// 圆弧颜色
		arcColor = array.getColor(1, DEFAULT_ARC_COLOR);
		// 设置文字
		text = array.getString(3);
		// A missing text attribute falls back to emptyText so initPaints can measure and lay out a
		// non-null string.
		if (text == null) {
			text = emptyText;
		}
		// 文字尺寸
		textSize = array.getDimension(5, DEFAULT_TEXT_SIZE);
		// 文字颜色
		textColor = array.getColor(4, DEFAULT_TEXT_COLOR);
		// All reads must come before recycle, because the TypedArray cannot be used afterwards.
		array.recycle();
		// Runs last because the paints and the layout take the colors, sizes and text read above.
		initPaints();
	}

	private void initPaints() {
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setDither(true);
		bgPaint.setColor(bgColor);
		bgPaint.setStyle(Paint.Style.FILL);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setDither(true);
		arcPaint.setColor(arcColor);
		arcPaint.setStrokeWidth(strokeWidth);
		arcPaint.setStyle(Paint.Style.STROKE);
		// 静态布局绘制多行文字
		int width = (int) textPaint.measureText(text);
		textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
	}

	/**
	 * j is the remaining time in milliseconds. With duration 5000 and j 2000 the arc starts at
	 * (5000-2000)/5000*360 = 216 degrees and the text at "2". A j of zero or less resets the arc
	 * and runs a full duration.
	 */
	public void startCountdown(long j) {
		if (this.listener != null) {
			this.listener.onReset();
		}
		// Cancelling the old timer keeps two timers from writing sweepAngle and text at the same
		// time.
		if (this.timer != null) {
			this.timer.cancel();
		}
		if (j > 0) {
			this.sweepAngle = (float) (this.duration - j) / this.duration * 360.0f;
			this.text = String.valueOf(j / 1000);
			// When the seconds text equals a string from StringDecryptor.decrypt2 and at least 50
			// ms remain, the text is swapped for a StringDecoder result.
			if (this.text.equals(StringDecryptor.decrypt2(new byte[]{}, 2))) {
				if (j / 50 > 0) {
					this.text = StringDecoder.decode(new byte[]{}, 34);
				}
			}
			invalidate();
		} else {
			this.sweepAngle = 0.0f;
			j = this.duration;
		}
		Logger.d(TAG, StringDecoder.decode(new byte[]{}, 142) + this.duration + StringDecoder.decode(new byte[]{}, 218) + j);
		// CountDownTimer posts its callbacks through a Handler, so this must be called on a thread
		// with a Looper, normally the UI thread.
		this.timer = new CountDownTimer(j, 50) {
			@Override
			public void onFinish() {
				// The last tick can leave the arc short of a full circle, so finishing sets it to
				// 360 explicitly.
				CountdownView.this.sweepAngle = 360.0f;
				CountdownView.this.invalidate();
				if (CountdownView.this.listener != null) {
					CountdownView.this.listener.onFinish2();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Same formula as in startCountdown: with duration 5000 and 3750 ms left,
				// 1250/5000*360 = 90 degrees, and integer division shows "3".
				CountdownView.this.sweepAngle = (float) (CountdownView.this.duration - millisUntilFinished) / CountdownView.this.duration * 360;
				CountdownView.this.text = String.valueOf(millisUntilFinished / 1000);
				if (CountdownView.this.text.equals(StringDecryptor.decrypt2(new byte[]{}, 148))) {
					if (millisUntilFinished / 50 > 0) {
						CountdownView.this.text = StringDecoder.decode(new byte[]{}, 38);
					}
				}
				CountdownView.this.invalidate();
			}
		};
		this.timer.start();
	}

	public void setListener(CountdownListener listener) {
		this.listener = listener;
	}

	/**
	 * Stops the timer without notifying the listener, so the arc and text stay as the last tick
	 * left them.
	 */
	public void cancelCountdown() {
		if (this.timer != null) {
			this.timer.cancel();
		}
	}

	/**
	 * The size drop to 35 px happens only when str matches a decrypted string; nothing restores
	 * the earlier size afterwards.
	 */
	public void updateText(String str) {
		this.text = str;
		if (this.textPaint != null && !TextUtils.isEmpty(str) && str.equals(StringDecryptor.decrypt2(new byte[]{}, 170))) {
			this.textPaint.setTextSize(35);
		}
		invalidate();
	}

	@Override // android.view.View
	public void onDraw(Canvas canvas) {
		// 宽度
		int w = getMeasuredWidth();
		// 高度
		int h = getMeasuredHeight();
		// 宽高中小的一个
		int min = Math.min(w, h);
		float cx = w / 2;
		float cy = h / 2;
		// Center and radius come from integer division before the float conversion, so odd sizes
		// round down by half a pixel.
		float radius = min / 2;
		// 画背景
		canvas.drawCircle(cx, cy, radius, bgPaint);
		// 画圆弧
		RectF rectf;
		// The arc box is a square of side min, centered along the longer axis and inset by half
		// the stroke so the stroke stays inside the view; with w 200, h 100 and stroke 5 it is
		// (52.5, 2.5, 147.5, 97.5).
		if (w > h) {
			rectf = new RectF((w / 2 - min / 2) + (this.strokeWidth / 2.0f), 0 + (this.strokeWidth / 2.0f), (w / 2 + min / 2) - (this.strokeWidth / 2.0f), h - (this.strokeWidth / 2.0f));
		} else {
			rectf = new RectF((this.strokeWidth / 2.0f) + 0, (h / 2 - (min / 2)) + (this.strokeWidth / 2.0f), w - (this.strokeWidth / 2.0f), (h / 2) - (this.strokeWidth / 2.0f) + (min / 2));
		}
		// A start angle of -90 puts the arc's origin at twelve o'clock.
		canvas.drawArc(rectf, -90.0f, this.sweepAngle, false, this.arcPaint);
		// 画文字-延伸到 descent，所以要移上去
		canvas.drawText(this.text, cx, (cy - this.textPaint.descent()) + (this.textPaint.getTextSize() / 2.0f), this.textPaint);
		// Moves the origin to the horizontal center and up by half the layout height, so the
		// layout, which still holds the construction-time text, is drawn around the vertical
		// middle.
		canvas.translate(cx, h / 2 - (this.textLayout.getHeight() / 2));
		this.textLayout.draw(canvas);
	}

	// 处理尺寸
	@Override // android.view.View
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 宽度的测量模式和尺寸
		int w = View.MeasureSpec.getSize(widthMeasureSpec);
		int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
		// 高度的测量模式和尺寸
		int h = View.MeasureSpec.getSize(heightMeasureSpec);
		int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
		// For any mode other than EXACTLY, the size in the spec is not used and the layout width
		// is taken instead.
		if (wMode != MeasureSpec.EXACTLY) {
			w = this.textLayout.getWidth();
		}
		if (hMode != MeasureSpec.EXACTLY) {
			// 宽度精确的时候，使用指定的宽度，否则宽度设置为内容的宽度，高度同理
			h = this.textLayout.getHeight();
		}
		setMeasuredDimension(w, h);
	}

	/**
	 * Affects later sweep calculations, including those of a running timer; the text shows whole
	 * seconds, so 5999 gives "5".
	 */
	public void setDuration(long duration) {
		this.duration = duration;
		this.text = String.valueOf(duration / 1000);
		invalidate();
	}
}
