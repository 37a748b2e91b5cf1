/*
 * An EditText that turns space-separated words into hashtags and caps the word count at 30, using
 * one InputFilter that every constructor installs. The filter reads the widget's current text and
 * may replace it with setText. The ignoreNextChange flag lets the filter pass that this setText
 * triggers go through untouched.
 */
package com.valriria.liketask.forinsta.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

public class HashtagEdittext extends AppCompatEditText {

    /**
     * Set just before the filter calls setText or on the over-limit path, so the next filter run
     * returns null at once and clears the flag.
     */
    private boolean ignoreNextChange = false;
    private String hashtagPrefix = "#";

    // Keeps at most 30 words, rejects a typed "#" and prefixes each word with "#" once a space is typed.
    private InputFilter hashtagFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (ignoreNextChange) {
                ignoreNextChange = false;
                return null;
            } else if (source == null || getText().toString().split(" ").length<=30) {
                // A deletion arrives as an empty source, which "#" contains, so it reaches the
                // else branch; returning "" there still lets the deletion happen.
                if (source == null || !hashtagPrefix.contains(source + "")) {
                    if (source != null && source.length() != 0 && source.charAt(source.length() - 1) == ' ') {
                        // Example: with text "cat #dog", typing a space rebuilds it as "#cat #dog
                        // " and moves the cursor to the end.
                        String[] strArrayTags = getText().toString().split(" ");
                        String result = "";
                        for (int i=0; i<strArrayTags.length; i++) {
                            if (strArrayTags[i].contains("#") || strArrayTags[i].trim().length()==0) {
                                result = result + ((i == 0) ? "" : " ") + strArrayTags[i];
                                continue;
                            }
                            result = result + ((i == 0)? "" : " ") + "#" + strArrayTags[i];
                        }
                        ignoreNextChange = true;
                        setText(result + " ");
                        setSelection(getText().length());
                    }
                    return null;
                } else {
                    return "";
                }
            }
            else {
                // More than 30 pieces: the text is cut to its first 30 and the incoming input is
                // dropped, so 31 words keep words 1 to 30.
                ignoreNextChange = true;
                String[] strArrayTags = getText().toString().split(" ");
                String result = "";
                for (int i=0; i<30; i++) {
                    result = result + ((i == 0) ? "" : " ") + strArrayTags[i];
                }
                setText(result);
                return "";
            }
        }
    };

    public HashtagEdittext(Context context) {
        super(context);
        setFilters(new InputFilter[]{hashtagFilter});
    }

    public HashtagEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{hashtagFilter});
    }

    public HashtagEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{hashtagFilter});
    }
}
