/*
 * Draws a TextView's text one character at a time, so that lines broken for width are stretched to
 * the full view width. onDraw walks the lines of the TextView's own Layout and sends each one to a
 * painter: drawJustified shares the leftover width out as gaps between characters, drawSpacedLine
 * reuses the current gap and shrinks it through computeGap when it would overflow, and
 * drawIndentedLine draws a two-character lead before handling the rest. The painters share state
 * through fields (baseline, lineIndex and charSpacing), so reset must run before each pass. The
 * last two lines are drawn together, and a final line shorter than three characters takes the last
 * character of the line above it.
 */
package com.widget;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.asset.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class JustifiedTextView extends TextView {
    /**
     * Gap added after every character. drawJustified sets it, and drawSpacedLine clamps it and may
     * shrink it, so a line that is not justified inherits the gap of the justified line drawn
     * before it.
     */
    private float charSpacing = 0.0f;
    /**
     * Text of the current line and of the final line. When the final line is under three
     * characters, one character moves across the boundary from the current line to the final one.
     */
    private String lineText;
    private String nextLineText;
    /**
     * Natural width of the current line as measured by the paint, before any gaps are added.
     * drawJustified subtracts it from measuredWidth to find the space it shares out.
     */
    private float lineWidth;
    private int lineStart;
    private int lineEnd;
    private int nextLineStart;
    private int nextLineEnd;
    private int measuredWidth;
    /**
     * Y of the baseline for the line being drawn. It starts at the text size and grows by
     * lineHeight for each line.
     */
    private int baseline;
    /**
     * drawIndentedLine reads this to tell whether it is drawing the last line.
     */
    private int lineIndex = 0;
    private int nextLineIndex = 0;
    private int lineCount;
    private int lineHeight;

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Available only from API 21, like the four-argument TextView constructor it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Draws text from x, adding a gap of (measuredWidth - w) / (characters - 1) after each
     * character, and returns that gap. Example: measuredWidth 300, w 280 and 11 characters give a
     * gap of 2. When the text starts with two plain spaces, a fixed string is drawn in their
     * place, x advances by the width of another fixed string, and both spaces are removed before
     * counting.
     */
    private float drawJustified(Canvas canvas, String text, float w, int y, float x) {
        boolean d = hasLeadingSpaces(text);
        if (d) {
            TextPaint paint = getPaint();
            canvas.drawText(StringDecryptor.decrypt2(new byte[]{}, 0xB2), x, y, paint);
            TextPaint textPaint = getPaint();
            float ww = StaticLayout.getDesiredWidth(StringDecoder.decode(new byte[]{}, 0xBB), textPaint);
            x += ww;
            text = text.substring(2);

        }

        // The divisor also counts the two ideographic lead characters handled below, even though
        // no gap is added after them.
        int space = text.length() - 1;
        int i = 0;
        // Two leading ideographic spaces are drawn as one block without extra spacing
        if (text.length() > 2 && text.charAt(0) == '\u3000' && text.charAt(1) == '\u3000') {
            String indent = text.substring(0, 2);
            float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            canvas.drawText(indent, x, y, getPaint());
            x += indentWidth;
            i += 2;
        }
        float sp = (measuredWidth - w) / space;
        while (i < text.length()) {
            String letter = String.valueOf(text.charAt(i));
            float wd = StaticLayout.getDesiredWidth(letter, getPaint());
            canvas.drawText(letter, x, y, getPaint());
            // The gap also follows the last character, but nothing is drawn after it.
            x += wd + sp;
            i++;
        }
        return sp;
    }

    /**
     * Replays drawing from x = w with gap sp. If the end plus the width of the last character
     * reaches measuredWidth, the gap is cut by a third, once only: for example, 3 becomes 2. The
     * result is not checked again. Null or empty text returns sp unchanged.
     */
    private float computeGap(String text, float w, float sp) {
        if (text != null && !TextUtils.isEmpty(text)) {
            String last = text.substring(text.length() - 1);
            float ww = StaticLayout.getDesiredWidth(last, getPaint());

            for (int i = 0; i < text.length(); i++) {
                String letter = String.valueOf(text.charAt(i));
                float wd = StaticLayout.getDesiredWidth(letter, getPaint());
                w += wd;
                w = w + sp;
            }

            if (w + ww >= measuredWidth) {
                float a = sp / 3;
                sp -= a;
            }


        }

        return sp;
    }

    /**
     * onDraw calls this first because baseline accumulates and charSpacing carries over between
     * lines. Without it, each redraw would start lower and use a stale gap.
     */
    private void reset() {
        baseline = 0;
        charSpacing = 0.0f;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lineWidth = 0.0f;
        lineText = "";
        nextLineText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextLineIndex = 0;
    }

    /**
     * Draws the first two characters at x 0 as one string, then the rest starting at the summed
     * widths of those two characters. A line under two characters draws nothing. The rest is
     * justified unless it ends in a newline or this is the last line, and its gap is computed from
     * the whole line's lineWidth. Both paths use the baseline field rather than y, and callers
     * pass the same value for both.
     */
    private void drawIndentedLine(Canvas canvas, String line, float y) {
        if (line == null || line.isEmpty() || line.length() < 2) return;

        String indent = line.substring(0, 2);
        String rest = line.substring(2);

        float xStart = 0;
        canvas.drawText(indent, xStart, y, getPaint());

        float indentWidth = StaticLayout.getDesiredWidth(indent.substring(0, 1), getPaint())
                + StaticLayout.getDesiredWidth(indent.substring(1, 2), getPaint());

        if (isSoftWrapped(rest) && lineIndex != (lineCount - 1)) {
            charSpacing = drawJustified(canvas, rest, lineWidth, baseline, indentWidth);
        } else {
            drawSpacedLine(canvas, rest, indentWidth);
        }
    }


    /**
     * Needs more than three characters, so "  ab" qualifies and "  a" does not.
     */
    private boolean hasLeadingSpaces(String line) {
        // این فقط چک می‌کنه که دو کاراکتر اول space باشن
        if (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ') {
            return true;
        }
        return false;
    }

    /**
     * Draws the line from startX with the inherited charSpacing. A negative gap, which a justified
     * line wider than the view can leave, is first raised to zero, and the gap then passes through
     * computeGap. The result is written back, so a reduced gap also applies to any later spaced
     * line.
     */
    private void drawSpacedLine(Canvas canvas, String line, float startX) {

        float xPos = startX;
        charSpacing = (charSpacing < 0) ? 0 : charSpacing;
        charSpacing = computeGap(line, startX, charSpacing);
        for (int i = 0; i < line.length(); i++) {

            String char_ = String.valueOf(line.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(char_, getPaint());
            canvas.drawText(char_, xPos, baseline, getPaint());
            xPos += charWidth + charSpacing;

        }
    }

    /**
     * Matches text longer than two characters made of a digit, then a period: "1. Tea" matches and
     * "12. Tea" does not, because only one digit is allowed.
     */
    private boolean isNumberedItem(String line) {
        if (line == null) return false;
        return !line.isEmpty()
                && line.length() > 2
                && Character.isDigit(line.charAt(0))
                && line.charAt(1) == '.';
    }

    // چک می‌کند که خط به دلیل عرض منتقل شده یا نه
    private boolean isSoftWrapped(String line) {
        // Layout line ranges keep the hard break, so the line that ends a paragraph ends in '\n'
        // and gives false.
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    public void onDraw(Canvas canvas) {

        reset();
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // The measured width includes padding, while characters start at x 0.
        measuredWidth = getMeasuredWidth();
        String line = getText().toString();
        // The first baseline is the text size in pixels, not the font ascent.
        baseline += getTextSize();
        String str2 = StringDecryptor.decrypt2(new byte[]{}, 0x94);
        String str3 = StringDecoder.decode(new byte[]{}, 0x3D);
        Logger.log(str2, line != null ? str3 + line.length() : StringDecoder.decode(new byte[]{}, 0xA6));
        Layout layout = getLayout();
        // Without a layout there are no line boundaries, so nothing is drawn.
        if (layout == null) return;

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Example: descent minus ascent of 37.2 rounds up to 38. With multiplier 1.2 and add 4
        // this gives 49.6, truncated to 49. This step replaces the layout's own line positions.
        lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        lineCount = layout.getLineCount();
        str3 = StringDecoder.decode(new byte[]{}, 0xC6) + lineCount;
        Logger.log(StringDecryptor.decrypt2(new byte[]{}, 0x89), str3);
        // A single line is drawn as one string, with no gaps and no justification.
        if (lineCount == 1) {
            canvas.drawText(line, 0.0f, baseline, getPaint());
        } else if (lineCount > 1) {
            // When the text has exactly two lines, a numbered first line is handled in the branch
            // for the final pair.
            boolean isSecondLine = lineCount == 2;
            while (lineIndex < lineCount) {
                nextLineIndex = lineIndex + 1;
                // Once the next line is the last one, both lines are drawn here and the method
                // returns.
                if (nextLineIndex == lineCount - 1) {
                    str2 = StringDecryptor.decrypt2(new byte[]{}, 0xD1);
                    str3 = StringDecryptor.decrypt2(new byte[]{}, 0x7B);
                    Logger.log(str2, str3);
                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd = layout.getLineEnd(nextLineIndex);
                    str3 = StringDecoder.decode(new byte[]{}, 0x5B) + lineStart + StringDecoder.decode(new byte[]{}, 0x64) + lineEnd;
                    Logger.log(StringDecryptor.decrypt2(new byte[]{}, 0x66), str3);
                    str3 = StringDecoder.decode(new byte[]{}, 0xDD) + nextLineStart + StringDecoder.decode(new byte[]{}, 0x81) + nextLineEnd + StringDecoder.decode(new byte[]{}, 0x77) + (nextLineEnd - nextLineStart);
                    Logger.log(StringDecryptor.decrypt2(new byte[]{}, 0xFD), str3);
                    // A last line under three characters takes the final character of the line
                    // above. For example, ranges 0–20 and 20–22 become 0–19 for the current line
                    // and 19–22 for the last, and lineWidth is measured on the shortened range.
                    if (nextLineEnd - nextLineStart < 3) {
                        Logger.log(StringDecryptor.decrypt2(new byte[]{}, 0x4E), StringDecoder.decode(new byte[]{}, 0xEB));
                        lineWidth = StaticLayout.getDesiredWidth(line, lineStart, lineEnd - 1, getPaint());
                        lineText = line.substring(lineStart, lineEnd - 1);
                        nextLineText = line.substring(nextLineStart - 1, nextLineEnd);
                        str3 = StringDecoder.decode(new byte[]{}, 0x41) + nextLineText + StringDecryptor.decrypt2(new byte[]{}, 0xB7) + StringDecoder.decode(new byte[]{}, 0xD1) + lineText + StringDecoder.decode(new byte[]{}, 0xF) + lineWidth;
                        str2 = StringDecryptor.decrypt2(new byte[]{}, 0xD1);
                    } else {
                        Logger.log(StringDecoder.decode(new byte[]{}, 0x51), StringDecoder.decode(new byte[]{}, 0xA5));
                        lineWidth = StaticLayout.getDesiredWidth(line, lineStart, lineEnd, getPaint());
                        lineText = line.substring(lineStart, lineEnd);
                        nextLineText = line.substring(nextLineStart, nextLineEnd);
                        str3 = StringDecoder.decode(new byte[]{}, 0x92) + nextLineText + StringDecoder.decode(new byte[]{}, 0x15) + StringDecoder.decode(new byte[]{}, 0xCC) + lineText + StringDecoder.decode(new byte[]{}, 0xFE) + lineWidth;
                        str2 = StringDecryptor.decrypt2(new byte[]{}, 0x1B);
                    }
                    Logger.log(str2, str3);
                    if (!isSecondLine || !isNumberedItem(lineText)) {
                        // The wrap test uses the range before shortening, so the moved character
                        // does not change the decision.
                        if (isSoftWrapped(line.substring(lineStart, lineEnd))) {
                            charSpacing = drawJustified(canvas, lineText, lineWidth, baseline, 0);
                        } else {
                            drawSpacedLine(canvas, lineText, 0.0f);
                        }
                    } else {
                        str2 = StringDecryptor.decrypt2(new byte[]{}, 0xC5);
                        str3 = StringDecoder.decode(new byte[]{}, 8);
                        Logger.log(str2, str3);
                        str3 = StringDecryptor.decrypt2(new byte[]{}, 0x65) + lineText + StringDecryptor.decrypt2(new byte[]{}, 0x6E) + lineWidth + StringDecryptor.decrypt2(new byte[]{}, 0xF1) + baseline;
                        Logger.log(StringDecoder.decode(new byte[]{}, 0xC9), str3);
                        drawIndentedLine(canvas, lineText, baseline);
                    }
                    baseline += lineHeight;
                    // The last line is never justified. It uses the gap left by the line above,
                    // which computeGap may shrink.
                    drawSpacedLine(canvas, nextLineText, 0.0f);
                    return;
                }
                lineStart = layout.getLineStart(lineIndex);
                lineEnd = layout.getLineEnd(lineIndex);
                lineWidth = StaticLayout.getDesiredWidth(line, lineStart, lineEnd, getPaint());
                str3 = StringDecoder.decode(new byte[]{}, 0xC3) + (lineEnd - lineStart) + StringDecoder.decode(new byte[]{}, 0xB2) + lineStart + StringDecoder.decode(new byte[]{}, 0x82) + lineEnd;
                Logger.log(StringDecoder.decode(new byte[]{}, 0xCA), str3);
                lineText = line.substring(lineStart, lineEnd);
                // Only a numbered first line gets the fixed two-character lead. Numbered lines
                // further down are drawn like any other line.
                if (lineIndex != 0 || !isNumberedItem(lineText)) {
                    if (!isSoftWrapped(lineText) || lineIndex == lineCount - 1) {
                        drawSpacedLine(canvas, lineText, 0.0f);
                    } else {
                        charSpacing = drawJustified(canvas, lineText, lineWidth, baseline, 0);
                    }
                } else {
                    str2 = StringDecryptor.decrypt2(new byte[]{}, 0xD8);
                    str3 = StringDecryptor.decrypt2(new byte[]{}, 0x9B);
                    Logger.log(str2, str3);
                    str3 = StringDecryptor.decrypt2(new byte[]{}, 0xD5) + lineText + StringDecoder.decode(new byte[]{}, 4) + lineWidth + StringDecryptor.decrypt2(new byte[]{}, 0xF2) + baseline;
                    Logger.log(StringDecoder.decode(new byte[]{}, 0xBC), str3);
                    drawIndentedLine(canvas, lineText, baseline);
                }
                baseline += lineHeight;
                lineIndex++;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // All layout work is left to TextView. onDraw later reads the resulting line breaks
        // through getLayout.
        super.onLayout(changed, left, top, right, bottom);
    }
}
