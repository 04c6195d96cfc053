/*
 * Formats epoch-millisecond values as Android date labels and as a minutes:seconds duration, and
 * parses colon-separated time text back into milliseconds. The formatters throw
 * NullPointerException on a null argument through Intrinsics.checkNotNull, while parseDurationMs
 * returns 0 for null or colon-free text. Parsing splits on colons, trims the hour and minute
 * parts, and reads an optional third part either as whole seconds or as seconds with a hundredths
 * fraction.
 */
package unnamed;

import android.text.format.DateFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class DateLabelFormatter {

    public static final DateLabelFormatter INSTANCE = new DateLabelFormatter();

    public static String formatDayHeader(Long millis) {
        Intrinsics.checkNotNull(millis);
        return DateFormat.format("dd-MMM", millis.longValue()).toString();
    }

    public static String formatDuration(Long millis) {
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNull(millis);
        // Minutes are total minutes, not capped at 59, and the seconds are what remains: 125000 ms
        // gives 2 and 5, so "02:05", and 3725000 ms gives "62:05".
        String format = String.format(locale, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))}, 2));
        Intrinsics.checkNotNullExpressionValue(format,"format(...)");
        return format;
    }

    public static String formatDate(Long millis) {
        Intrinsics.checkNotNull(millis);
        return DateFormat.format("MMMM-yyyy", millis.longValue()).toString();
    }

    public static final int parseDurationMs(String time) {
        int seconds = 0;
        if (time == null || !StringsKt.contains(time, ":", false)) {
            return 0;
        }
        // Splitting "01:02:" gives "01", "02" and ""; the trailing empty part is dropped below, so
        // it does not count as a seconds part.
        List<String> timeParts = new Regex(":").split(time, 0);
        Collection<String> keptTimeParts;
        // drop trailing empty parts
        trimTimeParts:
        {
            if (!timeParts.isEmpty()) {
                ListIterator<String> iterator = timeParts.listIterator(timeParts.size());
                while (iterator.hasPrevious()) {
                    if (iterator.previous().length() != 0) {
                        // take keeps every part up to and including the last non-empty one; if all
                        // parts are empty, the empty list is used instead.
                        keptTimeParts = CollectionsKt.take(timeParts, iterator.nextIndex() + 1);
                        break trimTimeParts;
                    }
                }
            }
            keptTimeParts = CollectionsKt.emptyList();
        }
        String[] parts = keptTimeParts.toArray(new String[0]);

        // trim surrounding whitespace of the hour part
        CharSequence hourText = parts[0];
        Intrinsics.checkNotNull(hourText);
        int hourEnd = hourText.length() - 1;
        int hourStart = 0;
        boolean hourStartFound = false;
        // hourStart moves past leading characters at or below the space code, then hourEnd moves
        // back past trailing ones, so "  7 " yields "7"; text made only of such characters leaves
        // an empty string, and parseInt throws NumberFormatException.
        while (hourStart <= hourEnd) {
            boolean isWhitespace = Intrinsics.compare(hourText.charAt(!hourStartFound ? hourStart : hourEnd), 32) <= 0;
            if (!hourStartFound) {
                if (!isWhitespace) {
                    hourStartFound = true;
                } else {
                    hourStart++;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }
                hourEnd--;
            }
        }
        int hours = Integer.parseInt(hourText.subSequence(hourStart, hourEnd + 1).toString());

        // trim surrounding whitespace of the minute part
        CharSequence minuteText = parts[1];
        Intrinsics.checkNotNull(minuteText);
        int minuteEnd = minuteText.length() - 1;
        int minuteStart = 0;
        boolean minuteStartFound = false;
        // The same trim, applied to the minute part.
        while (minuteStart <= minuteEnd) {
            boolean isWhitespace = Intrinsics.compare(minuteText.charAt(!minuteStartFound ? minuteStart : minuteEnd), 32) <= 0;
            if (!minuteStartFound) {
                if (!isWhitespace) {
                    minuteStartFound = true;
                } else {
                    minuteStart++;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }
                minuteEnd--;
            }
        }
        int minutes = Integer.parseInt(minuteText.subSequence(minuteStart, minuteEnd + 1).toString());

        int millis;
        // Only a third part adds seconds; with two parts, "05:30" is read as 5 hours 30 minutes,
        // giving 19800000 ms.
        if (parts.length > 2) {
            String secondText = parts[2];
            if (secondText != null) {
                Intrinsics.checkNotNull(secondText);
                if (StringsKt.contains(secondText, ".", false)) {
                    String fractionText = parts[2];
                    Intrinsics.checkNotNull(fractionText);
                    // Seconds with a fraction are split on the dot, and trailing empty pieces are
                    // dropped as above.
                    List<String> secondParts = new Regex("\\.").split(fractionText, 0);
                    Collection<String> keptSecondParts;
                    trimSecondParts:
                    {
                        if (!secondParts.isEmpty()) {
                            ListIterator<String> iterator = secondParts.listIterator(secondParts.size());
                            while (iterator.hasPrevious()) {
                                if (iterator.previous().length() != 0) {
                                    keptSecondParts = CollectionsKt.take(secondParts, iterator.nextIndex() + 1);
                                    break trimSecondParts;
                                }
                            }
                        }
                        keptSecondParts = CollectionsKt.emptyList();
                    }
                    String[] fractionParts = keptSecondParts.toArray(new String[0]);
                    // A third part of only a dot leaves no pieces, so seconds and millis both stay
                    // 0.
                    if (!(fractionParts.length == 0)) {
                        seconds = Integer.parseInt(fractionParts[0]);
                        // The fraction is read as hundredths, so "03.45" gives 3 s and 450 ms; "03."
                        // has none and gives 0 ms.
                        millis = fractionParts.length > 1 ? Integer.parseInt(fractionParts[1]) * 10 : 0;
                    } else {
                        millis = 0;
                    }
                    // For example, "01:02:03.45" gives (3600 + 120 + 3) * 1000 + 450 = 3723450 ms.
                    return (hours * 3600 + minutes * 60 + seconds) * 1000 + millis;
                }
            }
            // Without a dot, the third part is parsed as whole seconds with no trimming, so
            // "01:02:03" gives 3723000 ms.
            String wholeSecondText = parts[2];
            Intrinsics.checkNotNull(wholeSecondText);
            seconds = Integer.parseInt(wholeSecondText);
            millis = 0;
        } else {
            millis = 0;
        }
        return (hours * 3600 + minutes * 60 + seconds) * 1000 + millis;
    }
}
