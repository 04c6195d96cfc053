/*
 * Collects StaticLayout settings through chained setters and turns them into a layout in build().
 * The constructor fills in defaults: the full text range, normal alignment, unlimited lines, no
 * extra spacing, and padding on. build() normalizes the inputs before building: null text becomes
 * empty, a negative width becomes zero, single-line text is ellipsized and the end index clamped
 * to it, and single-line RTL text is aligned opposite. build() writes the text, end and alignment
 * back into the fields, so those changes stay on the builder.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final
class TextLayoutBuilder
{
  /**
   * The value matches Layout.HYPHENATION_FREQUENCY_NORMAL.
   */
  public static final int DEFAULT_HYPHENATION_FREQUENCY = 1;

  public CharSequence    text;
  public final TextPaint paint;
  public final int       width;
  public int             start;
  public int             end;
  public Layout.Alignment alignment;
  public int              maxLines;
  public TextUtils.TruncateAt ellipsize;
  public float              lineSpacingMultiplier;
  public float              lineSpacingExtra;
  public boolean            includePad;
  public boolean            rtl;
  public int                hyphenationFrequency;



  public
  TextLayoutBuilder(CharSequence text, TextPaint paint, int width)
  {
    this.text = text;
    this.paint = paint;
    this.width = width;
    this.start = 0;
    // The text must not be null here, because its length is read to set the default end.
    this.end = text.length();
    this.alignment = Layout.Alignment.ALIGN_NORMAL;
    this.maxLines = Integer.MAX_VALUE;
    this.lineSpacingExtra = 0;
    this.lineSpacingMultiplier = 1;
    this.hyphenationFrequency = DEFAULT_HYPHENATION_FREQUENCY;
    this.includePad = true;
    this.ellipsize = null;
  }


  public static
  TextLayoutBuilder
  obtain(CharSequence text, TextPaint paint, int width)
  {
    return new TextLayoutBuilder(text, paint, width);
  }


  public
  StaticLayout
  build()
  {
    if (this.text == null) {
      this.text = "";
    }

    // A negative width is clamped to zero before it is used for ellipsizing and for the layout.
    int paramWidth = Math.max(0, this.width);

    CharSequence text = this.text;

    // single-line text is ellipsized before building the layout
    if (this.maxLines == 1) {
      // Ellipsizing can shorten the text, which is why the end index is clamped on the next step.
      text = TextUtils.ellipsize(text, this.paint, paramWidth, this.ellipsize);
    }

    // For example, text of 50 characters ellipsized to 20 brings an end of 50 down to 20.
    this.end = Math.min(text.length(), this.end);

    // The change is stored in the alignment field, so it remains for later builds.
    if (this.rtl && this.maxLines == 1) {
      this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
    }

    final StaticLayout.Builder builder =
        StaticLayout.Builder.obtain(text, this.start, this.end, this.paint, paramWidth)
            .setAlignment(this.alignment)
            .setIncludePad(this.includePad)
            .setTextDirection(this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

    if (this.ellipsize != null) {
      builder.setEllipsize(this.ellipsize);
    }

    builder.setMaxLines(this.maxLines);

    // Spacing is passed only when it differs from the defaults of 0 extra and a multiplier of 1.
    if (this.lineSpacingExtra != 0 || this.lineSpacingMultiplier != 1) {
      builder.setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier);
    }

    // Hyphenation is set only for layouts that may have more than one line.
    if (this.maxLines > 1) {
      builder.setHyphenationFrequency(this.hyphenationFrequency);
    }

    return builder.build();
  }


  public
  TextLayoutBuilder
  setAlignment(Layout.Alignment alignment)
  {
    this.alignment = alignment;
    return this;
  }


  public
  TextLayoutBuilder
  setEllipsize(TextUtils.TruncateAt ellipsize)
  {
    this.ellipsize = ellipsize;
    return this;
  }


  public
  TextLayoutBuilder
  setHyphenationFrequency(int hyphenationFrequency)
  {
    this.hyphenationFrequency = hyphenationFrequency;
    return this;
  }


  public
  TextLayoutBuilder
  setIncludePad(boolean includePad)
  {
    this.includePad = includePad;
    return this;
  }


  public
  TextLayoutBuilder
  setRtl(boolean rtl)
  {
    this.rtl = rtl;
    return this;
  }


  public
  TextLayoutBuilder
  setLineSpacing(float extra, float multiplier)
  {
    this.lineSpacingExtra = extra;
    this.lineSpacingMultiplier = multiplier;
    return this;
  }


  public
  TextLayoutBuilder
  setMaxLines(int maxLines)
  {
    this.maxLines = maxLines;
    return this;
  }


  public
  TextLayoutBuilder
  setCallback(final TextLayoutCallback textLayoutCallback)
  {
    return this;
  }


  public abstract static
  class LayoutException
      extends Exception {}
}
