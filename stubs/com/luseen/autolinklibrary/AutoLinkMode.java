/* Stand-in for the auto-link library's modes (see AutoLinkTextView.java): only the one the app uses. */
package com.luseen.autolinklibrary;

public enum AutoLinkMode {
    MODE_HASHTAG
}
