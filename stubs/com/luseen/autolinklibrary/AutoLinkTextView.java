/*
 * Stand-in for the auto-link library's AutoLinkTextView, which no registry here serves: a TextView
 * that shows its text with each #word in the hashtag colour, when MODE_HASHTAG is one of its modes,
 * and underlined once enableUnderLine is called.
 */
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTextView extends TextView {

    private static final Pattern HASHTAG = Pattern.compile("#\\w+");

    private List<AutoLinkMode> modes = Arrays.asList();
    private int hashtagModeColor = Color.BLUE;
    private boolean underLineEnabled = false;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the modes whose links are coloured. */
    public void addAutoLinkMode(AutoLinkMode... modes) {
        this.modes = Arrays.asList(modes);
    }

    public void setHashtagModeColor(int color) {
        this.hashtagModeColor = color;
    }

    /** Underlines the links of the text set after this call. */
    public void enableUnderLine() {
        underLineEnabled = true;
    }

    public void setAutoLinkText(String text) {
        SpannableString spannable = new SpannableString(text);
        if (modes.contains(AutoLinkMode.MODE_HASHTAG)) {
            Matcher matcher = HASHTAG.matcher(text);
            while (matcher.find()) {
                // Only colour and underline spans are set here; the library's view also makes each
                // link clickable, which this stub never does.
                spannable.setSpan(new ForegroundColorSpan(hashtagModeColor), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (underLineEnabled) {
                    spannable.setSpan(new UnderlineSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(spannable);
    }
}
