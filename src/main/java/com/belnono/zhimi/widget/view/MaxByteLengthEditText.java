/*
 * Limits an EditText so that its text, encoded with a configurable charset (UTF-8 by default),
 * stays within a byte budget (29 by default). Both constructors install one InputFilter. For each
 * edit it builds the text that would result and trims the inserted text from its end until the
 * encoded result fits.
 */
package com.belnono.zhimi.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

@SuppressLint("AppCompatCustomView")
public class MaxByteLengthEditText extends EditText {

    /**
     * Counted in encoded bytes, not characters: in UTF-8 a Chinese character takes 3 bytes, so 29
     * bytes hold 9 of them plus 2 ASCII letters.
     */
    private int maxByteLength = 29;
    private String encoding = "UTF-8";

    public MaxByteLengthEditText(Context context) {
        super(context);
        init();
    }

    public MaxByteLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // setFilters replaces the whole filter array, so filters set from XML, such as maxLength,
        // no longer apply.
        setFilters(new InputFilter[] { inputFilter });
    }

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned sourceSpan, int dstart, int dend) {
            try {
                String value;
                CharSequence tempSource = source;
                boolean needContinue;
                // 逐个去掉末尾字符，直到编码后的字节数不超过上限
                do {
                    needContinue = false;
                    // The candidate is spliced into the current text at dstart..dend. Inserting
                    // "abc" into 28 bytes with a limit of 29 tries 31, then 30, then 29 bytes, and
                    // returns "a".
                    value = new SpannableStringBuilder(sourceSpan).replace(dstart, dend, tempSource.subSequence(start, end)).toString();
                    if (value.getBytes(encoding).length > maxByteLength && end > start) {
                        end--;
                        tempSource = tempSource.subSequence(start, end);
                        needContinue = true;
                    }
                } while (needContinue);
                return tempSource;
            } catch (UnsupportedEncodingException e) {
            }
            return "Exception";
        }
    };

    public int getMaxByteLength() {
        return maxByteLength;
    }

    /**
     * Checked on the next edit only; text already present is not trimmed.
     */
    public void setMaxByteLength(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
