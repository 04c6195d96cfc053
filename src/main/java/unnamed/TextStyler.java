package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Writes a title in two colours: its first word in the accent colour, the rest in the other. */
public final class TextStyler {
    private TextStyler() {
    }

    public static void applyTextStyle(TextView textView, int titleRes, int accentColor, int textColor) {
        String title = textView.getContext().getString(titleRes);
        SpannableString text = new SpannableString(title);
        // With no space, the whole title gets the accent colour. For example, "Video Compress"
        // gives 0..5 in the accent colour and 5..14 in the other colour, space included.
        int firstWord = title.indexOf(' ') < 0 ? title.length() : title.indexOf(' ');
        text.setSpan(new ForegroundColorSpan(accentColor), 0, firstWord, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(textColor), firstWord, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
