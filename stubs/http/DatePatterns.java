// Stand-in for the private date patterns of okhttp3.Cookie (the OkHttp jar has no public form of them);
// only copied library code uses them.
package http;

import java.util.regex.Pattern;

public final class DatePatterns {
    public static final Pattern yearPattern = Pattern.compile("(\\d{2,4})[^\\d]*");
    public static final Pattern monthPattern = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
    public static final Pattern dayOfMonthPattern = Pattern.compile("(\\d{1,2})[^\\d]*");
    public static final Pattern timePattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");
}
