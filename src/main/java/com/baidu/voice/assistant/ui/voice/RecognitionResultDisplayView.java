/*
 * Renders speech-recognition text as centred lines with its own line breaking, painting the
 * settled leading part in one colour and the still-changing trailing part in another.
 * setContentText joins both parts, turns full-width ASCII forms into half-width ones, and cuts the
 * result into SingleLine entries by measuring text with the view's paint against the width
 * recorded in onMeasure. When more lines than mMaxLineCount result, the string is cut again from
 * its end so the newest text stays visible, and the first kept line gets a leading ellipsis.
 * onDraw then paints mTotalLine directly, using mSeparatorCursor to find the line and column where
 * the colour switches. setContentText needs a non-zero width, from a measure pass or from
 * setTextLineWidth, before it can produce any lines.
 */
package com.baidu.voice.assistant.ui.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.log.AppLogger;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Vector;

public class RecognitionResultDisplayView extends TextView {
    public static final String TAG = "RecognitionResultDisplayView";

    public static final String DOTS = "...";
    public static final int DOT_NUM = 3;// 省略号表示符的长度

    public static final int DEFAULT_TEXT_COUNT_OF_SINGLE_LINE = 13;// 默认一行大概可以容纳多少个汉字，用来计算，先取整

    public static final int DEFAULT_WIDTH = 500;// 首次加载测量的时候，getWidth为0，用这个作为getWidth的默认值去测量

    public static final int INVALIDATE_STATE = -1;// 无效状态

    public static final int MAX_COUNT_DEFAULT = 2;// 默认最多显示2行

    public static final int TYPEFACE_DEFAULT = 0;

    public static final int TYPEFACE_SANS_SERIF = 1;

    public static final int TYPEFACE_SERIF = 2;

    public static final int TYPEFACE_MONOSPACE = 3;

    /**
     * Last string accepted by setContentText after half-width conversion; it is compared against
     * new input to skip repeated updates.
     */
    public String mContent = ("");

    public int mLineSpace = 0;

    public int mPaddingTop = 0;

    public int mPaddingLeft = 0;

    public int mPaddingRight = 0;

    public int mPaddingBottom = 0;

    public TextPaint mPaint;

    /**
     * Height of one drawn row including mLineSpace; it stays 0 until the first onDraw computes it
     * and is not recomputed afterwards.
     */
    public int mFontHeight;

    public int mLineCount = 0;// 当前总共多少行

    public int mMaxLineCount = MAX_COUNT_DEFAULT;// 最多显示多少行，如果超过这个数就显示省略号

    /**
     * Lines actually drawn, in top-to-bottom order; setContentText sets it to null for empty text,
     * and getOccurIndex treats null as no lines.
     */
    public Vector<SingleLine> mTotalLine = new Vector<SingleLine>();// 总共分为多少行的数据保存

    /**
     * Counts the uncertain characters from the end of mContent rather than an index from the
     * start; INVALIDATE_STATE means the whole text uses the certain colour.
     */
    public int mSeparatorCursor;// 某一段文字同时拥有确定性和不确定性文字，这两者的分割处

    /**
     * Zero means no colour was chosen, so the getter falls back to a resource colour; fully
     * transparent black therefore cannot be selected.
     */
    public int mCertainColor = 0;// 确定文字的颜色

    public int mUncertainColor = 0;// 不确定文字的颜色

    /**
     * Distance between the full-width block U+FF01..U+FF5E and ASCII U+0021..U+007E, so
     * subtracting it maps for example U+FF21 to 'A' (U+0041).
     */
    public static final char DBC_SBC_STEP = 65248; // 全角半角转换间隔

    public static final char UNICODE_START = 0xFF01;

    public static final char UNICODE_END = 0xFF5E;

    public static final char DBC_SPACE = 0x20; // U+3000和U+0020的转换

    public static final char SBC_SPACE = 0x3000; // U+3000和U+0020的转换

    /**
     * Full measured view width, including padding; getSingleLineWidth subtracts the horizontal
     * padding to get the usable text width.
     */
    public int mTextLineWidth;// 这个TextView的宽度


    public RecognitionResultDisplayView(Context context) {
        this(context, null);
        init(context);
    }

    public RecognitionResultDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public RecognitionResultDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Loads size, colour, spacing and padding from resources. mPaint is the TextView's own paint,
     * so these settings also affect how the base TextView measures its height.
     */
    public void init(Context context) {
        float textSize = getResources().getDimension(R.dimen.mms_voice_text_size_default_cutofftextview);
        int normalTextColor = getResources().getColor(R.color.mms_voice_text_color_default_cutofftextview);
        mLineSpace = getResources().getDimensionPixelOffset(R.dimen.mms_voice_line_space_default_cutofftextview);
        mPaddingLeft = getResources().getDimensionPixelOffset(R.dimen.mms_voice_padding_left_default_cutofftextview);
        mPaddingRight = getResources().getDimensionPixelOffset(R.dimen.mms_voice_padding_right_default_cutofftextview);
        mPaddingTop = getResources().getDimensionPixelOffset(R.dimen.mms_voice_padding_top_default_cutofftextview);
        mPaddingBottom =
                getResources().getDimensionPixelOffset(R.dimen.mms_voice_padding_bottom_default_cutoffview);
        mPaint = getPaint();
        setLineSpacing(mLineSpace, 1f);
        setCutOffViewDefaultPaint(normalTextColor, textSize, TYPEFACE_DEFAULT, mPaint);
        setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
    }

    /**
     * 设置一些画笔属性
     */
    private void setCutOffViewDefaultPaint(int normalTextColor, float textSize, int typeface, Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(normalTextColor);
        paint.setTextSize(textSize);
        setCutOffViewTypeFace(typeface, mPaint);
    }

    public void setPaintTextSize(float fontSize) {
        if (mPaint != null) {
            mPaint.setTextSize(fontSize);
        }
    }

    /**
     * 设置字体样式
     */
    private void setCutOffViewTypeFace(int typeface, Paint paint) {
        switch (typeface) {
        case TYPEFACE_DEFAULT:
            paint.setTypeface(Typeface.DEFAULT);
            break;
        case TYPEFACE_MONOSPACE:
            paint.setTypeface(Typeface.MONOSPACE);
            break;
        case TYPEFACE_SANS_SERIF:
            paint.setTypeface(Typeface.SANS_SERIF);
            break;
        case TYPEFACE_SERIF:
            paint.setTypeface(Typeface.SERIF);
            break;
        default:
            paint.setTypeface(Typeface.DEFAULT);
            break;
        }
    }

    /**
     * Only records the width from the spec; the height still comes from the base TextView, whose
     * line count setContentText sets through setLines.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mTextLineWidth = measureWidth(widthMeasureSpec);
    }
    
    /**
     * super.onDraw is not called, so the TextView's own text is never painted; only mTotalLine is
     * drawn. Example of the cached row height: ascent -30, descent 8 and mLineSpace 6 give
     * ceil(38) + 6 = 44.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (mFontHeight == 0) {
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            mFontHeight = (int) Math.ceil((fm.descent - fm.ascent)) + mLineSpace;
        }
        drawAlllines(mTotalLine, canvas);
    }

    /**
     * 根据xml的设定，获取宽度
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        // UNSPECIFIED specs carry no usable size, so DEFAULT_WIDTH is used instead.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = DEFAULT_WIDTH;
        }
        return result;
    }

    /**
     * 把一句超多行的话全部切开来，返回切分后的各行
     */
    private Vector<SingleLine> cutStringIntoLines(String originalString) {
        // Returns null when the text is empty or no positive width is known yet, which happens
        // before the first measure pass.
        int textLineWidth = getSingleLineWidth();
        if (TextUtils.isEmpty(originalString) || textLineWidth <= 0) {
            return null;
        }
        Vector<SingleLine> lines = new Vector<SingleLine>();
        int length = originalString.length();// 总共需要切分的长度
        float textLineWidthF = (float) textLineWidth;// 每行可以容纳的宽度
        float totalLength = getWidthOfText(originalString);// 总共字符串的长度
        int defaultCountOfSingle = getDefaultTextCountOfSingleLine(originalString, textLineWidthF);// 初始化一行容纳的字符数量
        String substring;
        float substringLength = 0f;

        // The estimate can be one line short because lines break on whole characters; the
        // last-iteration branch below peels off one extra line when the remainder is still too
        // wide.
        int lineCount = (int) (totalLength / textLineWidthF) + 1;// 计算总共需要多少行，这里先简单取巧一点，下面可以进行修补

        int start = 0;
        int end = 0;
        for (int currentLine = 0; currentLine < lineCount; currentLine++) {
            if (currentLine == lineCount - 1) {// 如果是最后一行
                // Takes the longest prefix strictly narrower than the line, then falls through so
                // the rest becomes the final line.
                if (getWidthOfText(originalString.substring(start, length)) > textLineWidthF) {// 这里是因为我们之前的行数计算可能不准确，所以这里进行修补一下
                    for (int i = length; i > start; i--) {
                        substring = originalString.substring(start, i);
                        substringLength = getWidthOfText(substring);
                        if (substringLength < textLineWidthF) {// 长度小于textLineWidth时，得到了一个分割处
                            lines.addElement(new SingleLine(substring, (int) substringLength));
                            start = i;// 找到原来的字符串的切割起点
                            break;
                        }
                    }
                }

                if (start != length) {// 如果截断的字符串还是比字符串总长度少的话，继续进行截取操作
                    substring = originalString.substring(start, length);// 新建子字符串
                    substringLength = getWidthOfText(substring);// 子字符串的长度
                    lines.addElement(new SingleLine(substring, (int) substringLength));
                    break;// 进行break操作
                }
            } else {
                // Starts from the estimated count and then grows or shrinks one character at a
                // time. Example: a 300px line with 30px characters starts at 10 characters.
                end = start + defaultCountOfSingle;// 先用预估的字符个数，然后再根据具体的长度增加或者减少，其实预估的数值可以写死，但是为了增加支持更多的分辨率，采用测量的方式确定预估数值
                if (end > length) {
                    end = length;
                }

                substring = originalString.substring(start, end);// 查看截取到end之后的长度
                substringLength = getWidthOfText(substring);// 获取子字符串的长度
                if (substringLength < textLineWidthF) {
                    // Grows until the text is strictly wider than the line; the character that
                    // overflowed is then dropped by end - 1.
                    do {// 对当前的处理累加
                        end++;
                        if (end > length) {
                            break;
                        }
                        substring = originalString.substring(start, end);
                        substringLength = getWidthOfText(substring);
                    } while (!(substringLength > textLineWidthF));

                    if (end > length) {// 如果end大于length,说明已经搜索到了最后一个字符
                        // start is left unchanged, so the next iteration, which may be the
                        // last-line branch, re-measures from the same point.
                        continue;// 剩余部分交给最后一行处理
                    }

                    end = end - 1;// 当超过textLineWidth的时候，我们直接结束循环，注意end-1就是总行数的末尾
                    substring = originalString.substring(start, end);
                    substringLength = getWidthOfText(substring);
                    lines.addElement(new SingleLine(substring, (int) substringLength));
                } else if (substringLength > textLineWidthF) {
                    // Shrinks from the right until the prefix is strictly narrower; if end reaches
                    // 0 nothing is added and start becomes 0.
                    do {
                        substring = originalString.substring(start, end);
                        substringLength = getWidthOfText(substring);
                        if (substringLength < textLineWidthF) {
                            lines.addElement(new SingleLine(substring, (int) substringLength));
                            break;
                        }
                        end--;
                        if (end <= 0) {
                            end = 0;
                            break;
                        }
                    } while (!(substringLength < textLineWidthF));
                } else {// 如果正好等于textLineWidth
                    lines.addElement(new SingleLine(substring, (int) substringLength));
                }
                // The next line starts right after the characters consumed here.
                start = end;// 找到原来的字符串的切割起点
            }
        }
        return lines;

    }

    /**
     * 获取默认一行容纳多少汉字（暂定汉字）
     */
    private int getDefaultTextCountOfSingleLine(String originalString, float textLineWidthF) {
        if (TextUtils.isEmpty(originalString)) {
            return DEFAULT_TEXT_COUNT_OF_SINGLE_LINE;
        }
        float widthOfChar = getWidthOfText("国");// 取得大约一个字的宽度
        if (widthOfChar <= 0) {// 如果存在异常情况
            return DEFAULT_TEXT_COUNT_OF_SINGLE_LINE;// 返回默认数值
        }

        // Example: a 480px line and a 32px wide CJK character give 15 characters per line as the
        // starting estimate.
        int count = (int) (textLineWidthF / widthOfChar);
        return count > 0 ? count : DEFAULT_TEXT_COUNT_OF_SINGLE_LINE;
    }

    /**
     * 画所有的行
     */
    public void drawAlllines(AbstractList<SingleLine> totalLine, Canvas canvas) {
        // Returns two entries, a line and a column, or INVALIDATE_STATE for both; the length check
        // only guards against anything shorter.
        int[] occurIndex = getOccurIndex(totalLine);
        if (occurIndex.length < 2) {
            return;
        }
        int occurLine = occurIndex[0];
        int occurPosition = occurIndex[1];
        int lineSpace = 0;
        // Never draws more than mMaxLineCount rows, even if mLineCount is larger.
        int actualCount = Math.min(mLineCount, this.mMaxLineCount);

        // 每行居中绘制
        for (int i = 0; i < actualCount; i++, lineSpace++) {
            if (i < totalLine.size()) {
                // Centres against the full view width: a 500px view and a 300px line give x = 100.
                this.drawLine(i, lineSpace, occurLine, canvas, occurPosition, (totalLine.get(i)).content,
                        (mTextLineWidth - (totalLine.get(i)).contentWidth) / 2);
            }
        }
    }

    /**
     * 画一行
     */
    private void drawLine(int line, int currentDrawLine, int occurLine, Canvas canvas, int occurPosition,
                          String lineContent, int lineOffset) {

        // Baseline of the first row: mPaddingTop plus the glyph height without line spacing.
        // Example: padding 10, mFontHeight 44 and mLineSpace 6 give 48, and the second row sits at
        // 92.
        int delta = mPaddingTop + mFontHeight - mLineSpace;

        if (TextUtils.isEmpty(lineContent) || canvas == null) {
            return;
        }
        // Lines before occurLine are all certain text, the occurLine itself is split at
        // occurPosition, and every later line is all uncertain text.
        if (line >= occurLine && occurLine != INVALIDATE_STATE) {// 当前行是长度断裂的那一行
            if (line == occurLine) {
                mPaint.setColor(getCertainTextColor());
                canvas.drawText(lineContent, 0, occurPosition, lineOffset, delta + mFontHeight * currentDrawLine,
                        mPaint);// 分两段绘制，第一段是确定性的
                // The uncertain part starts where the certain part ends, so its x offset adds the
                // measured width of the first segment.
                float foreWidth = mPaint.measureText(lineContent, 0, occurPosition);// 上一段字符的长度
                mPaint.setColor(getUnCertainTextColor());
                canvas.drawText(lineContent, occurPosition, lineContent.length(), lineOffset + foreWidth, delta
                        + mFontHeight * currentDrawLine, mPaint);// 第二段绘制非确定性的字符串
            } else {// 当前行在长度第一次断裂之后，全部使用非确定性的颜色
                mPaint.setColor(getUnCertainTextColor());
                canvas.drawText(lineContent, lineOffset, delta + mFontHeight * currentDrawLine, mPaint);
            }
        } else {// 默认行都使用确定性的颜色
            mPaint.setColor(getCertainTextColor());
            canvas.drawText(lineContent, lineOffset, delta + mFontHeight * currentDrawLine, mPaint);
        }
    }

    /**
     * 获取长度第一次断裂的位置
     *
     * @param totalLine 当前所有数据的行数集合
     */
    private int[] getOccurIndex(AbstractList<SingleLine> totalLine) {
        if (totalLine == null || totalLine.size() == 0) {
            return new int[]{
                    INVALIDATE_STATE, INVALIDATE_STATE
            };
        }

        SingleLine line;
        int charCount = -1;
        int occurLine = INVALIDATE_STATE;// 长度第一次断裂所在的行
        int orcurChar = INVALIDATE_STATE;// 长度第一次断裂在行内的索引
        if (mSeparatorCursor == INVALIDATE_STATE) {// 如果出现断裂的值mSeparatorCursor不存在，
            return new int[]{
                    occurLine, orcurChar
            };
        }
        // Walks lines from the end because mSeparatorCursor counts uncertain characters from the
        // tail. charCount starts at -1, so charCount + 1 is the number of characters seen so far.
        for (int i = totalLine.size() - 1; i >= 0; i--) {
            line = totalLine.get(i);// 从最后一行往前取
            charCount = charCount + line.content.length();
            if (charCount + 1 >= mSeparatorCursor) {
                occurLine = i;// 获取最新的断裂行i
                orcurChar = line.content.length() - (mSeparatorCursor - (charCount - line.content.length())) + 1;// 长度第一次断裂在行内的索引
                break;
            }
        }
        return occurLine == -1 ? new int[]{
                INVALIDATE_STATE, INVALIDATE_STATE
        } : new int[]{
                occurLine, orcurChar
        };
    }

    /**
     * 设定了颜色则用，不然用默认颜色
     * 
     * @return 色值
     */
    private int getCertainTextColor() {
        if (mCertainColor != 0) {
            return mCertainColor;
        } else {
            return getResources().getColor(R.color.mms_voice_text_color_default_cutofftextview);
        }

    }

    private int getUnCertainTextColor() {
        if (mUncertainColor != 0) {
            return mUncertainColor;
        } else {
            return getResources().getColor(R.color.mms_voice_text_color_default_tips_title);
        }
    }

    /**
     * 设置不确定的文本颜色
     * 
     * @param uncertainTextColor 需要设置的颜色
     */
    public void setUnCertainTextColor(int uncertainTextColor, HashMap<String, String> statistics) {
        // The map is consulted only when the passed colour is 0. An unparsable string returns
        // early and keeps the previous colour, while a missing or empty string stores 0, which
        // selects the default resource colour.
        if (uncertainTextColor == 0 && statistics != null && statistics.size() >= 1) {
            String uncertainTextColorString = statistics.get("setUnCertainTextColor");
            if (!TextUtils.isEmpty(uncertainTextColorString)) {
                try {
                    uncertainTextColor = Color.parseColor(uncertainTextColorString);
                } catch (IllegalArgumentException e) {
                    return;
                }
            }
        }

        this.mUncertainColor = uncertainTextColor;
    }

    /**
     * 设置确定的文本颜色
     * 
     * @param certainTextColor 需要设置的颜色
     */
    public void setCertainTextColor(int certainTextColor, HashMap<String, String> statistics) {
        // Same rules as setUnCertainTextColor, except that a parse failure is also logged.
        if (certainTextColor == 0 && statistics != null && statistics.size() >= 1) {
            String certainTextColorString = statistics.get("setCertainTextColor");
            if (!TextUtils.isEmpty(certainTextColorString)) {
                try {
                    certainTextColor = Color.parseColor(certainTextColorString);
                } catch (IllegalArgumentException e) {
                    AppLogger.e("exception: ", e);
                    return;
                }
            }
        }

        this.mCertainColor = certainTextColor;
    }

    /**
     * One laid-out row and its measured pixel width. drawAlllines uses the width to centre the
     * row, and addDotsOnLine uses it to decide whether the ellipsis fits.
     */
    protected class SingleLine {
        public String content;
        public int contentWidth;

        public SingleLine(String content, int contentWidth) {
            this.content = content;
            this.contentWidth = contentWidth;
        }
    }

    /**
     * 将输入字符(串)全角转变为半角(英文)
     * @param qJStr 全角字符(串)
     * @return 半角字符(串)
     */
    public static String fullWidth2halfWidth(String qJStr) {
        if (TextUtils.isEmpty(qJStr)) {
            return "";
        }
        char[] chars = qJStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Only the full-width ASCII block and the ideographic space are changed; every other
            // character, CJK included, is kept as it is.
            if (chars[i] >= UNICODE_START && chars[i] <= UNICODE_END) {
                chars[i] -= DBC_SBC_STEP;
            } else if (chars[i] == SBC_SPACE) { // 如果是全角空格
                chars[i] = DBC_SPACE;
            }
        }
        return new String(chars);
    }

    /**
     * 设置当前的文字内容，若调用则无需调用其他设置内容的接口，如setText
     * 
     * @param certainTxt 带有确定性的文字内容
     * @param uncertainTxt 带有不确定性的文字内容
     */
    public void setContentText(String certainTxt, String uncertainTxt) {
        // The certain text always comes first, so the uncertain text forms the tail that
        // mSeparatorCursor measures.
        String wholeString = certainTxt + uncertainTxt;// 将两者拼接起来，默认是certainTxt在前，然后才是uncertainTxt
        // Clears all layout state without calling the listener; onDraw then draws nothing because
        // mTotalLine is null.
        if (TextUtils.isEmpty(wholeString)) {// 如果需要设置的文字为空
            mContent = "";// 内容置空
            mTotalLine = null;
            mLineCount = 0;
            setText("");// 设置为空串
            return;// return
        }

        // 全角转半角
        wholeString = fullWidth2halfWidth(wholeString);

        int separatorIndex = INVALIDATE_STATE;
        if (!TextUtils.isEmpty(uncertainTxt)) {
            // The separator is measured on the raw uncertain text, while line lengths come from
            // the converted string.
            separatorIndex = uncertainTxt.length();
        }

        // 当重复传入相同文字时，不重复刷新
        if (wholeString.equals(mContent) && mSeparatorCursor == INVALIDATE_STATE
                && separatorIndex != INVALIDATE_STATE) {
            AppLogger.i(TAG, "filter repeat certain&notCertain strings");
            return;
        }
        mSeparatorCursor = separatorIndex;
        mContent = wholeString;
        mTotalLine = cutStringIntoLines(wholeString);
        if (mTotalLine == null) {
            mLineCount = 0;
        } else {
            mLineCount = mTotalLine.size();
        }

        // Cutting the reversed string fills lines from the end of the text, so the newest words
        // form complete lines and the partial line falls at the cut-off front. Example: with a
        // maximum of 2, reversed chunks 1 and 0 become the second-to-last and last lines.
        if (mLineCount > mMaxLineCount && mTotalLine != null) {
            wholeString = reverseString(wholeString);// 把字符串反转
            mTotalLine.clear();
            mTotalLine = cutStringIntoLines(wholeString);
            mTotalLine = reverseLines(mTotalLine);// 反转行顺序和每行的字符串
            SingleLine singleLine = mTotalLine.get(0);
            addDotsOnLine(singleLine);// 在第一行增加省略号
            mLineCount = mTotalLine.size();
        }
        AppLogger.i(TAG, "lines = " + mLineCount);
        if (this.lineChangeListener != null) {
            this.lineChangeListener.lineChange(mLineCount);
        }
        // Sets the base TextView's height in lines to match the custom layout, since its own text
        // is empty.
        setLines(mLineCount);
    }

    /**
     * 在第一行前面添加省略号
     */
    private void addDotsOnLine(SingleLine singleLine) {
        // The ellipsis width is three times the rounded-up width of one dot. For example, a 7.2px
        // dot gives 8px each and 24px in total.
        int textLineWidth = getSingleLineWidth();// 文字行的宽度

        float dotsSignWidth;
        int dotsWidth;
        float dotsIconWidth;
        String newContent;
        StringBuilder newContentBuilder;
        String content = singleLine.content;
        // 计算一个省略符占多大宽度
        float[] widths = new float[1];
        mPaint.getTextWidths(".", widths);
        dotsSignWidth = widths[0];
        int dotsSignWidthC = (int) Math.ceil(dotsSignWidth);

        dotsWidth = DOT_NUM * dotsSignWidthC;// 计算出省略号的宽度
        dotsIconWidth = (float) dotsWidth;// 省略号的宽度
        if ((singleLine.contentWidth + dotsIconWidth) > textLineWidth) {// 如果宽度超出了一行的最大容纳宽度
            newContentBuilder = new StringBuilder(content);
            // Removes characters from the front, the oldest text, until the rest plus the ellipsis
            // fits the usable width. If no prefix fits, the content can shrink to just the dots.
            while (newContentBuilder.length() > 0) {
                newContentBuilder.deleteCharAt(0);// 删除第一个字
                int foreWidth = (int) getWidthOfText(newContentBuilder.toString());// 删除后剩余文字的宽度
                if ((foreWidth + dotsWidth) <= textLineWidth) {// 如果删除一个文字之后能留出省略号的位置
                    break;// 停止循环
                }
            }
            newContent = DOTS + newContentBuilder.toString();
        } else {
            newContent = DOTS + singleLine.content;
        }
        // Re-measures the final string so the stored width includes the dots as actually rendered,
        // which drawAlllines needs for centring.
        int newWidth = (int) getWidthOfText(newContent);// 加入省略号后的新长度
        singleLine.content = newContent;
        singleLine.contentWidth = newWidth;
    }

    /**
     * 反转各行的次序: 反转次序后只保留了mMaxLineCount行数据
     *
     * @param totalline 原数据
     */
    private Vector<SingleLine> reverseLines(Vector<SingleLine> totalline) {
        // Expects at least mMaxLineCount entries. Taking indices mMaxLineCount-1 down to 0 and
        // reversing each string restores normal reading order for the last lines of the text.
        Vector<SingleLine> newLines = new Vector<SingleLine>(mMaxLineCount);
        String line;
        int lineWidth;
        int last;
        last = mMaxLineCount - 1;
        for (int i = last; i >= 0; i--) {
            line = totalline.get(i).content;
            lineWidth = totalline.get(i).contentWidth;
            // The stored width was measured on the reversed string and is reused for the restored
            // one.
            newLines.add(new SingleLine(reverseString(line), lineWidth));
        }
        return newLines;
    }

    /**
     * 反转字符串
     */
    private String reverseString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String r = "";
        char[] ch = str.toCharArray();
        // Reverses UTF-16 chars one at a time.
        for (int i = ch.length - 1; i >= 0; i--) {
            r += ch[i];
        }
        return r;
    }

    /**
     * 获取单行的总宽度（去掉左右内边距）
     */
    private int getSingleLineWidth() {
        // Zero or negative before a width is known, which makes cutStringIntoLines return null.
        return mTextLineWidth - mPaddingLeft - mPaddingRight;
    }

    public int getTextLineWidth() {
        return mTextLineWidth;
    }

    /**
     * Lets a caller provide the width before the first measure pass, so setContentText can lay out
     * text right away.
     */
    public void setTextLineWidth(int textLineWidth) {
        mTextLineWidth = textLineWidth;
    }

    public String getContentText() {
        return mContent;
    }

    /**
     * 计算一段文字的长度
     */
    private float getWidthOfText(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        // Falls back to the view's paint if mPaint was not set yet, and returns 0 when none is
        // available.
        if (mPaint == null) {
            mPaint = getPaint();
        }
        if (mPaint == null) {
            return 0f;
        }
        return mPaint.measureText(text);
    }

    /**
     * Only stores the value; the spacing applied in init and the cached mFontHeight are not
     * updated.
     */
    public void setLineSpace(int lineSpace) {
        this.mLineSpace = lineSpace;
    }

    /**
     * Takes effect on the next setContentText call; the lines already laid out are kept.
     */
    public void setMaxLine(int max) {
        this.mMaxLineCount = max;
    }

    /**
     * Called after each setContentText that lays out non-empty, non-repeated text, and receives
     * the final line count after truncation.
     */
    public LineChangeListener lineChangeListener = null;

    public void setLineChangeListener(LineChangeListener listener) {
        this.lineChangeListener = listener;
    }

    public interface LineChangeListener {
        void lineChange(int lines);
    }

}
