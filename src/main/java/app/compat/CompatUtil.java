/*
 * Static helpers for an Android media app: guessing a subtitle's language from its file name,
 * choosing episodes from a library list, parsing HTTP cookie dates, mapping TLS names, and small
 * TextView, theme, span, bitmap, permission and coroutine utilities. Most methods stand alone.
 * languageName builds on languageCode, parseExpires relies on dateCharacterOffset to split its
 * input, the resolve methods share resolveAttribute, and closeFinally rethrows through
 * sneakyThrow. The only shared mutable state used here is the three reflection fields, which
 * initScaleRotateReflection fills together and then reuses. The abstract instance methods leave
 * font creation, TLS chain cleaning and metadata callbacks to subclasses, while the instance font
 * helpers work on their arguments alone.
 */
package app.compat;

import com.google.android.material.shape.MaterialShapeDrawable;

import app.ui.ChainedComparator;
import app.ui.LibraryItem;
import app.ui.SortComparator;

import R.LifecycleListener;
import androidx.core.view.ViewCompat;

import java.util.ListIterator;
import java.util.List;

import textcompat.ResourceCallback;
import androidx.core.widget.TextViewCompat;

import androidx.core.graphics.TypefaceCompatUtil;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.android.gms.internal.atv_ads_framework.D_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import http.DatePatterns;
import okhttp3.TlsVersion;

import androidx.core.util.Preconditions;
import androidx.core.content.ContextCompat;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.collections.CollectionsKt;
import com.google.android.material.elevation.ElevationOverlayProvider;
import androidx.core.app.AppOpsManagerCompat;
import androidx.emoji2.text.MetadataRepo;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import androidx.core.text.PrecomputedTextCompat;
import okhttp3.internal.Util;

public abstract class CompatUtil implements LifecycleListener, ResourceCallback {
    public static Context appContext;
    public static Boolean cachedFlag;
    /**
     * Filled together by initScaleRotateReflection and treated as one cache: once all three are
     * non-null, later calls skip the reflective lookup.
     */
    public static Constructor scaleRotateBuilderConstructor;
    public static Method setRotationDegreesMethod;
    public static Method buildMethod;
    public static volatile boolean enabled = true;

    public CompatUtil() {
        new ConcurrentHashMap<>();
    }

    public CompatUtil(int variant) {
    }

    /**
     * Maps the code from languageCode to a fixed Swedish display label. A null code or one outside
     * the listed sixteen falls through to the fallback label, so the result is never null.
     */
    public static String languageName(String filename) {
        Intrinsics.checkNotNullParameter(filename, "filename");
        String code = languageCode(filename);
        if (code != null) {
            switch (code) {
                case "sv":
                    return "Svenska";
                case "en":
                    return "Engelska";
                case "nb":
                    return "Norska";
                case "da":
                    return "Danska";
                case "fi":
                    return "Finska";
                case "fr":
                    return "Franska";
                case "de":
                    return "Tyska";
                case "es":
                    return "Spanska";
                case "it":
                    return "Italienska";
                case "pt":
                    return "Portugisiska";
                case "nl":
                    return "Nederländska";
                case "pl":
                    return "Polska";
                case "zh":
                    return "Kinesiska";
                case "ja":
                    return "Japanska";
                case "ko":
                    return "Koreanska";
                case "ar":
                    return "Arabiska";
            }
        }
        return "Språk ej angivet";
    }

    // Takes the last token of a subtitle file name (after stripping extension, flags and region) as its language.
    public static String languageCode(String filename) {
        // Worked example: "Show/Movie.Name.sv-SE.forced.srt" loses its folder to give
        // "Movie.Name.sv-SE.forced.srt". Stripping the extension leaves "Movie.Name.sv-SE.forced",
        // stripping the flag leaves "Movie.Name.sv-SE", and dropping the region leaves
        // "Movie.Name.sv". The last token "sv" then maps to "sv". Both '/' and '\\' separators are
        // handled, so Windows-style paths work too.
        Intrinsics.checkNotNullParameter(filename, "filename");
        String afterSlash = StringsKt.substringAfterLast(filename, '/', filename);
        String baseName = StringsKt.substringAfterLast(afterSlash, '\\', afterSlash);
        // Flag 66 is CASE_INSENSITIVE (2) plus UNICODE_CASE (64), so ".SRT" and "-Forced" are
        // stripped as well. The trailing "+$" on the flag pattern removes stacked flags such as
        // ".sdh.forced" in one pass.
        Pattern extensionPattern = Pattern.compile("\\.(srt|vtt)$", 66);
        Intrinsics.checkNotNullExpressionValue(extensionPattern, "compile(...)");
        String withoutExtension = extensionPattern.matcher(baseName).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(withoutExtension, "replaceAll(...)");
        Pattern flagPattern = Pattern.compile("(?:[._ -]+(?:forced|sdh|cc|hi))+$", 66);
        Intrinsics.checkNotNullExpressionValue(flagPattern, "compile(...)");
        String withoutFlags = flagPattern.matcher(withoutExtension).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(withoutFlags, "replaceAll(...)");
        Pattern regionPattern = Pattern.compile("([._ -](?:en|sv|pt|es|fr|zh))[-_](?:US|GB|SE|BR|PT|MX|CA|CN|TW)$", 66);
        Intrinsics.checkNotNullExpressionValue(regionPattern, "compile(...)");
        // Only the listed language and region pairs are shortened. "$1" keeps the separator and
        // language, so ".pt_BR" becomes ".pt", while an unlisted pair such as ".de-AT" stays and
        // its last token "at" later yields null.
        String withoutRegion = regionPattern.matcher(withoutFlags).replaceAll("$1");
        Intrinsics.checkNotNullExpressionValue(withoutRegion, "replaceAll(...)");
        Pattern separatorPattern = Pattern.compile("[._ -]+");
        Intrinsics.checkNotNullExpressionValue(separatorPattern, "compile(...)");
        Matcher matcher = separatorPattern.matcher(withoutRegion);
        List parts;
        // The split keeps empty pieces, much like Kotlin's split. A name ending in a separator,
        // such as "movie_", therefore has "" as its last piece, which matches no case and returns
        // null.
        if (!matcher.find()) {
            parts = CollectionsKt.listOf(withoutRegion.toString());
        } else {
            ArrayList found = new ArrayList<>(10);
            int start = 0;
            do {
                found.add(withoutRegion.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            found.add(withoutRegion.subSequence(start, withoutRegion.length()).toString());
            parts = found;
        }
        String last = (String) (parts.isEmpty() ? null : parts.get(parts.size() - 1));
        String token;
        if (last != null) {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            // Lowercasing under Locale.ROOT keeps the comparison independent of the device locale,
            // so "ENG" always becomes "eng".
            token = last.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(token, "toLowerCase(...)");
        } else {
            token = null;
        }
        if (token != null) {
            // Two-letter codes, three-letter codes (both "fre"/"fra" styles) and a few written-out
            // names are accepted. The three Chinese spellings break out of the switch to the
            // shared "zh" return, and any other token gives null.
            switch (token) {
                case "svenska":
                    return "sv";
                case "swedish":
                    return "sv";
                case "english":
                    return "en";
                case "ar":
                    return "ar";
                case "da":
                    return "da";
                case "de":
                    return "de";
                case "en":
                    return "en";
                case "es":
                    return "es";
                case "fi":
                    return "fi";
                case "fr":
                    return "fr";
                case "it":
                    return "it";
                case "ja":
                    return "ja";
                case "ko":
                    return "ko";
                case "nb":
                    return "nb";
                case "nl":
                    return "nl";
                case "no":
                    return "nb";
                case "pl":
                    return "pl";
                case "pt":
                    return "pt";
                case "se":
                    return "sv";
                case "sv":
                    return "sv";
                case "zh":
                    break;
                case "ara":
                    return "ar";
                case "chi":
                    break;
                case "dan":
                    return "da";
                case "deu":
                    return "de";
                case "dut":
                    return "nl";
                case "eng":
                    return "en";
                case "fin":
                    return "fi";
                case "fra":
                    return "fr";
                case "fre":
                    return "fr";
                case "ger":
                    return "de";
                case "ita":
                    return "it";
                case "jpn":
                    return "ja";
                case "kor":
                    return "ko";
                case "nld":
                    return "nl";
                case "nob":
                    return "nb";
                case "nor":
                    return "nb";
                case "pol":
                    return "pl";
                case "por":
                    return "pt";
                case "spa":
                    return "es";
                case "swe":
                    return "sv";
                case "zho":
                    break;
                case "engelska":
                    return "en";
                default:
                    return null;
            }
            return "zh";
        }
        return null;
    }

    /**
     * The overlay's own alpha is scaled by the alpha factor before compositing. For example, an
     * opaque overlay (alpha 255) with alpha 0.5 gets round(127.5) = 128, and is then blended over
     * the background.
     */
    public static int layerColor(float alpha, int background, int overlay) {
        return androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alpha)), background);
    }

    /**
     * Picks the next episode after current in the same series. Only items with an equal seriesKey
     * and a later position count: a higher season, or the same season with a higher episode
     * number. current is dereferenced without a check, so it must be non-null. The result is null
     * when current has no seriesKey or no later item exists.
     */
    public static final LibraryItem findNextItem(List items, LibraryItem current) {
        Intrinsics.checkNotNullParameter(items, "items");
        String seriesKey = current.seriesKey;
        if (seriesKey == null) {
            return null;
        }
        ArrayList candidates = new ArrayList();
        ListIterator iterator = items.listIterator(0);
        while (iterator.hasNext()) {
            Object next = iterator.next();
            LibraryItem candidate = (LibraryItem) next;
            // Example: with current at season 1, episode 3, items S1E2 and S1E3 are skipped, while
            // S1E4 and S2E1 both become candidates.
            if (Intrinsics.areEqual(candidate.seriesKey, seriesKey) && (candidate.season > current.season || (candidate.season == current.season && candidate.episodeNumber > current.episodeNumber))) {
                candidates.add(next);
            }
        }
        // Of the later episodes, the smallest under the comparator built from SortComparator(1)
        // wins. minWithOrNull returns null for an empty candidate list.
        return (LibraryItem) CollectionsKt.minWithOrNull(candidates, new ChainedComparator(new SortComparator(1), 1));
    }

    /**
     * Parses a cookie-style date from input[0, limit) into UTC epoch milliseconds. Each token is
     * tested, in order, as a time, a day of month, a month and then a year. A field is only filled
     * while it is still -1, so the first matching token wins and later ones are ignored. Any
     * missing or out-of-range field raises IllegalArgumentException.
     */
    public static long parseExpires(int limit, String input) {
        // The non-inverted call skips delimiters to the start of the first token. Digits, ASCII
        // letters, ':', control characters other than tab, and chars from 0x7f up all count as
        // token characters.
        int pos = dateCharacterOffset(input, 0, limit, false);
        Matcher matcher = DatePatterns.timePattern.matcher(input);
        int year = -1;
        int dayOfMonth = -1;
        int month = -1;
        int hour = -1;
        int minute = -1;
        int second = -1;
        // Tokenising example: "Wed, 09 Jun 2021 10:18:14 GMT" yields "Wed", "09", "Jun", "2021",
        // "10:18:14" and "GMT", because commas and spaces are delimiters. end is found by the
        // inverted search, and the next pos skips the delimiters after it.
        while (pos < limit) {
            int end = dateCharacterOffset(input, pos + 1, limit, true);
            matcher.region(pos, end);
            // The order of tests matters: a token is only tried as a day of month if it did not
            // match as a time, and so on. This lets one matcher be reused, restricted to each
            // token with region.
            if (hour == -1 && matcher.usePattern(DatePatterns.timePattern).matches()) {
                String hourGroup = matcher.group(1);
                Intrinsics.checkNotNullExpressionValue(hourGroup, "matcher.group(1)");
                hour = Integer.parseInt(hourGroup);
                String minuteGroup = matcher.group(2);
                Intrinsics.checkNotNullExpressionValue(minuteGroup, "matcher.group(2)");
                minute = Integer.parseInt(minuteGroup);
                String secondGroup = matcher.group(3);
                Intrinsics.checkNotNullExpressionValue(secondGroup, "matcher.group(3)");
                second = Integer.parseInt(secondGroup);
            } else if (dayOfMonth == -1 && matcher.usePattern(DatePatterns.dayOfMonthPattern).matches()) {
                String dayGroup = matcher.group(1);
                Intrinsics.checkNotNullExpressionValue(dayGroup, "matcher.group(1)");
                dayOfMonth = Integer.parseInt(dayGroup);
            } else {
                if (month == -1 && matcher.usePattern(DatePatterns.monthPattern).matches()) {
                    String monthGroup = matcher.group(1);
                    Intrinsics.checkNotNullExpressionValue(monthGroup, "matcher.group(1)");
                    Locale locale = Locale.US;
                    Intrinsics.checkNotNullExpressionValue(locale, "US");
                    String monthName = monthGroup.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(monthName, "this as java.lang.String).toLowerCase(locale)");
                    Pattern monthPattern = DatePatterns.monthPattern;
                    String monthPatternText = monthPattern.pattern();
                    Intrinsics.checkNotNullExpressionValue(monthPatternText, "MONTH_PATTERN.pattern()");
                    // The month number is taken from where the lowercased name first occurs in the
                    // month pattern's source text, divided by 4. It is then used as a 1-based
                    // month, since 1 is subtracted when setting Calendar.MONTH.
                    month = StringsKt.indexOf(monthPatternText, monthName, 0, false) / 4;
                } else if (year == -1 && matcher.usePattern(DatePatterns.yearPattern).matches()) {
                    String yearGroup = matcher.group(1);
                    Intrinsics.checkNotNullExpressionValue(yearGroup, "matcher.group(1)");
                    year = Integer.parseInt(yearGroup);
                }
            }
            pos = dateCharacterOffset(input, end + 1, limit, false);
        }
        // Two-digit years are widened: 70 to 99 map to 1970 to 1999, and 0 to 69 map to 2000 to
        // 2069. For example, "94" becomes 1994 and "05" becomes 2005. A year never found stays -1
        // and fails the next check.
        if (70 <= year && year < 100) {
            year += 1900;
        } else if (0 <= year && year < 70) {
            year += 2000;
        }
        // These checks reject any field left at -1, as well as out-of-range values such as hour 24
        // or day 32. Day validity for the specific month is left to the non-lenient calendar
        // below.
        if (year < 1601) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (month == -1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (1 > dayOfMonth || dayOfMonth >= 32) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (hour < 0 || hour >= 24) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (minute < 0 || minute >= 60) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (second < 0 || second >= 60) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Non-lenient, so a day that does not exist in its month, such as 31 in a 30-day month,
        // throws when the time is computed instead of rolling over. MONTH is 0-based.
        Calendar calendar = new GregorianCalendar(Util.UTC);
        calendar.setLenient(false);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Only the exact upper-case strings "GET" and "HEAD" are refused a body. Every other method,
     * including lower-case "get", returns true.
     */
    public static final boolean permitsRequestBody(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    /**
     * Looks up the media3 ScaleAndRotateTransformation.Builder once by reflection.
     * ClassNotFoundException or NoSuchMethodException propagate when the class or its methods are
     * not on the classpath. In that case the fields keep whatever was set before the failure, so
     * the early return is not taken on the next call.
     */
    public static void initScaleRotateReflection() throws ClassNotFoundException, NoSuchMethodException {
        if (scaleRotateBuilderConstructor != null && setRotationDegreesMethod != null && buildMethod != null) {
            return;
        }
        Class<?> cls = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");
        scaleRotateBuilderConstructor = cls.getConstructor(new Class[0]);
        setRotationDegreesMethod = cls.getMethod("setRotationDegrees", Float.TYPE);
        buildMethod = cls.getMethod("build", new Class[0]);
    }

    /**
     * On API 28 and above the platform handles this directly. Below that, it is emulated by
     * changing the top padding, and the other padding sides are kept.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int height) {
        Preconditions.checkArgumentNonnegative(height);
        if (Build.VERSION.SDK_INT >= 28) {
            TextViewCompat.Api28Impl.setFirstBaselineToTopHeight(textView, height);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        // ascent and top are negative (above the baseline). top includes the extra room added by
        // font padding, so the choice follows getIncludeFontPadding.
        int top = !textView.getIncludeFontPadding() ? fontMetricsInt.ascent : fontMetricsInt.top;
        // height + top equals height minus the distance from the top to the baseline. Example:
        // height 40 and top -30 give a top padding of 10. If height does not exceed that distance,
        // the padding is left unchanged rather than made negative.
        if (height > Math.abs(top)) {
            textView.setPadding(textView.getPaddingLeft(), height + top, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * Unlike the top variant, there is no API 28 branch: the bottom padding is always adjusted
     * directly.
     */
    public static void setLastBaselineToBottomHeight(TextView textView, int height) {
        Preconditions.checkArgumentNonnegative(height);
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        // descent and bottom are positive (below the baseline). Example: height 20 and bottom 6
        // give a bottom padding of 14, so the last baseline sits 20 px from the view's bottom
        // edge.
        int bottom = !textView.getIncludeFontPadding() ? fontMetricsInt.descent : fontMetricsInt.bottom;
        if (height > Math.abs(bottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), height - bottom);
        }
    }

    /**
     * Line height is applied as extra spacing over the font's own height, with a multiplier of 1.
     */
    public static void setLineHeight(TextView textView, int lineHeight) {
        Preconditions.checkArgumentNonnegative(lineHeight);
        // getFontMetricsInt(null) returns the font's recommended line spacing. Example: font
        // height 50 with lineHeight 60 adds 10, while lineHeight 40 adds -10 and tightens the
        // lines.
        int fontHeight = textView.getPaint().getFontMetricsInt(null);
        if (lineHeight != fontHeight) {
            textView.setLineSpacing(lineHeight - fontHeight, 1.0f);
        }
    }

    /**
     * Resolving with resolveRefs true follows attribute references to their final value. A new
     * TypedValue is created per call, and null means the theme does not define the attribute.
     */
    public static TypedValue resolveAttribute(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static boolean resolveBoolean(Context context, int attributeResId, boolean defaultValue) {
        TypedValue typedValue = resolveAttribute(context, attributeResId);
        // Any type other than TYPE_INT_BOOLEAN, or an unresolved attribute, gives the default.
        return (typedValue == null || typedValue.type != TypedValue.TYPE_INT_BOOLEAN) ? defaultValue : typedValue.data != 0;
    }

    /**
     * Like resolveAttribute, but a missing attribute throws. The message names the component and
     * the attribute's resource name, which helps trace a theme that does not inherit the expected
     * parent.
     */
    public static TypedValue resolveOrThrow(int attributeResId, Context context, String componentName) {
        TypedValue typedValue = resolveAttribute(context, attributeResId);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentName, context.getResources().getResourceName(attributeResId)));
        }
        return typedValue;
    }

    /**
     * An unresolved attribute returns defaultColor. A resolved one never falls back, even if its
     * data is 0.
     */
    public static int resolveColor(Context context, int attributeResId, int defaultColor) {
        TypedValue typedValue = resolveAttribute(context, attributeResId);
        Integer color = null;
        if (typedValue != null) {
            int resourceId = typedValue.resourceId;
            // A nonzero resourceId means the attribute resolved to a color resource, which is
            // looked up through ContextCompat. Otherwise data holds the color directly.
            color = resourceId != 0 ? ContextCompat.getColor(context, resourceId) : Integer.valueOf(typedValue.data);
        }
        return color != null ? color.intValue() : defaultColor;
    }

    /**
     * The view's canonical class name is used as the component name in the exception message when
     * the attribute is missing.
     */
    public static int resolveColorOrThrow(View view, int attributeResId) {
        Context context = view.getContext();
        TypedValue typedValue = resolveOrThrow(attributeResId, view.getContext(), view.getClass().getCanonicalName());
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColor(context, resourceId);
        }
        return typedValue.data;
    }

    // Sums the elevation of all ancestor views into the drawable when its elevation overlay is enabled.
    public static void setParentElevation(View view, MaterialShapeDrawable drawable) {
        // Nothing happens when the drawable has no overlay provider or its overlay is off. The
        // walk stops at the first parent that is not a View, and updateElevation runs only when
        // the summed value actually changed.
        ElevationOverlayProvider overlayProvider = drawable.params.overlay;
        if (overlayProvider != null && overlayProvider.enabled) {
            ViewParent parent = view.getParent();
            float elevation = 0.0f;
            while (parent instanceof View) {
                elevation += ViewCompat.getElevation((View) parent);
                parent = parent.getParent();
            }
            MaterialShapeDrawable.MaterialShapeDrawableState drawableState = drawable.params;
            if (drawableState.parentElevation != elevation) {
                drawableState.parentElevation = elevation;
                drawable.updateElevation();
            }
        }
    }

    /**
     * Returns the callback wrapped by OreoCallback, or the argument itself when it is not a
     * wrapper. This lets callers undo wrapCallback.
     */
    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        return callback instanceof TextViewCompat.OreoCallback ? ((TextViewCompat.OreoCallback) callback).wrapped : callback;
    }

    /**
     * Wrapping applies only on API 27 and below. It is skipped for null and for callbacks that are
     * already wrapped, so repeated calls do not nest wrappers.
     */
    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView textView) {
        if (Build.VERSION.SDK_INT <= 27 && !(callback instanceof TextViewCompat.OreoCallback) && callback != null) {
            return new TextViewCompat.OreoCallback(callback, textView);
        }
        return callback;
    }

    // Escapes the bytes as a C-style string literal body, using octal escapes for non-printable bytes.
    public static String escapeBytes(D_2 bytes) {
        // The builder is sized from the same count that bounds the loop. Quote, apostrophe and
        // backslash get backslash escapes, the named control bytes get their letter escapes, and
        // 32 to 126 are copied as is.
        StringBuilder sb = new StringBuilder(bytes.f());
        for (int index = 0; index < bytes.f(); index++) {
            byte b = bytes.d(index);
            if (b == 34) {
                sb.append("\\\"");
            } else if (b == 39) {
                sb.append("\\'");
            } else if (b == 92) {
                sb.append("\\\\");
            } else {
                switch (b) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        if (b >= 32 && b <= 126) {
                            sb.append((char) b);
                            break;
                        }
                        sb.append('\\');
                        // Each remaining byte is written as three octal digits from its low 8
                        // bits. Negative bytes work because of the masks: -1 (0xFF) gives 3, 7, 7,
                        // that is "\\377", while 0 gives "\\000".
                        sb.append((char) ((b >>> 6 & 3) + 48));
                        sb.append((char) ((b >>> 3 & 7) + 48));
                        sb.append((char) ((b & 7) + 48));
                        break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Lowercases only ASCII A to Z and leaves other characters untouched. If the text has no such
     * letter, the same String instance is returned without copying.
     */
    public static String toLowerCaseAscii(String text) {
        int length = text.length();
        for (int index = 0; index < length; index++) {
            char first = text.charAt(index);
            if (first >= 'A' && first <= 'Z') {
                // Copying starts at the first upper-case letter, and the inner loop carries on
                // from that index, so earlier characters need no second check.
                char[] chars = text.toCharArray();
                for (; index < length; index++) {
                    char c = chars[index];
                    if (c >= 'A' && c <= 'Z') {
                        // Upper- and lower-case ASCII letters differ only in bit 0x20. For
                        // example, 'A' (0x41) XOR 0x20 gives 'a' (0x61).
                        chars[index] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return text;
    }

    /**
     * Returns null when there is no match from from onward. Otherwise the same pattern is run
     * again as a Kotlin Regex starting at the match position, to get a Kotlin MatchResult. The
     * matcher should be over input for the two searches to agree.
     */
    public static final MatchResult findMatch(Matcher matcher, int from, String input) {
        if (!matcher.find(from)) {
            return null;
        }
        return new kotlin.text.Regex(matcher.pattern()).find(input, matcher.start());
    }

    // Replaces an identical span on the same range before setting the new one.
    public static void replaceSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        for (Object existing : builder.getSpans(start, end, span.getClass())) {
            // Only spans of the same class with exactly this range and SPAN_EXCLUSIVE_EXCLUSIVE are
            // removed; overlapping spans with other bounds stay.
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(existing);
            }
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The sum is computed in long, so it cannot wrap, and an overflow shows up as a mismatch after
     * narrowing. Example: Integer.MAX_VALUE + 1 is 2147483648 as a long but -2147483648 as an int,
     * so it throws.
     */
    public static int checkedAdd(int first, int second) {
        long sum = (long) first + second;
        int result = (int) sum;
        if (sum != result) {
            throw new ArithmeticException("overflow: checkedAdd(" + first + ", " + second + ")");
        }
        return result;
    }

    /**
     * Closes the resource at the end of a use-style block. A null closeable does nothing.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no earlier failure, an exception from close propagates to the caller.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                // When the block already failed with cause, a close failure is attached to cause
                // as suppressed instead of replacing it. cause itself is not rethrown here, so the
                // caller remains responsible for rethrowing it.
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    kotlin.ExceptionsKt.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked exception from close, such as IOException, leave this
            // method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * toIndex equal to size is allowed, because it is an exclusive end. Negative values are not
     * checked here.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static com.google.android.material.shape.CornerTreatment createCornerTreatment(int type) {
        // Any type other than 1, including unknown values, yields RoundedCornerTreatment.
        if (type == 0) {
            return new com.google.android.material.shape.RoundedCornerTreatment();
        }
        if (type == 1) {
            return new com.google.android.material.shape.CutCornerTreatment();
        }
        return new com.google.android.material.shape.RoundedCornerTreatment();
    }

    // Returns the first position from pos on whose character is (or, if invert, is not) a date delimiter.
    public static int dateCharacterOffset(String input, int pos, int limit, boolean invert) {
        for (; pos < limit; pos++) {
            char c = input.charAt(pos);
            // Token characters: control characters other than tab, chars from 0x7f up, digits,
            // ASCII letters and ':'. Everything else, such as space, comma or '-', separates
            // tokens. With invert false the search stops at a token character, and with invert
            // true at a separator. limit is returned when none is found.
            boolean dateCharacter = c < ' ' && c != '\t' || c >= '\u007f' || '0' <= c && c < ':'
                    || 'a' <= c && c < '{' || 'A' <= c && c < '[' || c == ':';
            if (dateCharacter == !invert) {
                return pos;
            }
        }
        return limit;
    }

    /**
     * Maps JSSE protocol names to TlsVersion. Matching is exact and case-sensitive, so "TLSv1"
     * maps to TLS_1_0 while "TLSv1.0" or "tlsv1.2" throw IllegalArgumentException.
     */
    public static TlsVersion tlsVersionForJavaName(String javaName) {
        Intrinsics.checkNotNullParameter(javaName, "javaName");
        switch (javaName) {
            case "TLSv1.1":
                return TlsVersion.TLS_1_1;
            case "TLSv1.2":
                return TlsVersion.TLS_1_2;
            case "TLSv1.3":
                return TlsVersion.TLS_1_3;
            case "TLSv1":
                return TlsVersion.TLS_1_0;
            case "SSLv3":
                return TlsVersion.SSL_3_0;
            default:
                break;
        }
        throw new IllegalArgumentException("Unexpected TLS version: ".concat(javaName));
    }

    /**
     * A recycled bitmap throws IllegalStateException with its size and config. Otherwise the
     * platform's allocation size is used when available.
     */
    public static final int getAllocationSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            String message = "Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.getWidth() + " x "
                    + bitmap.getHeight() + "] + " + bitmap.getConfig();
            throw new IllegalStateException(message.toString());
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (Exception e) {
            // If the platform call throws, the size is estimated as width × height × bytes per
            // pixel: ALPHA_8 is 1, RGB_565 and ARGB_4444 are 2, RGBA_F16 is 8, and anything else,
            // including a null config, is 4. Example: 100 × 50 at ARGB_8888 gives 20000.
            int width = bitmap.getWidth();
            int pixels = bitmap.getHeight() * width;
            Bitmap.Config config = bitmap.getConfig();
            return pixels * (config == Bitmap.Config.ALPHA_8 ? 1
                    : config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 ? 2
                    : config == Bitmap.Config.RGBA_F16 ? 8 : 4);
        }
    }

    /**
     * Builds the parameters that PrecomputedTextCompat needs to match this TextView's layout. On
     * API 28 and above the platform supplies them. Below that, they are rebuilt from the paint,
     * break strategy, hyphenation frequency and text direction.
     */
    public static PrecomputedTextCompat.Params getTextMetricsParams(TextView textView) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            return new PrecomputedTextCompat.Params(TextViewCompat.Api28Impl.getTextMetricsParams(textView));
        }
        // TextPaint(Paint) copies the view's paint, so later paint changes on the view do not
        // alter these params.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = TextViewCompat.Api23Impl.getBreakStrategy(textView);
        int hyphenationFrequency = TextViewCompat.Api23Impl.getHyphenationFrequency(textView);
        // Password fields are always laid out left to right, whatever their text direction
        // setting.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        } else if (sdk >= 28 && (textView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            byte directionality = Character.getDirectionality(TextViewCompat.Api28Impl.getDigitStrings(TextViewCompat.Api24Impl.getDecimalFormatSymbols(textView.getTextLocale()))[0].codePointAt(0));
            heuristic = directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ? TextDirectionHeuristics.LTR
                    : TextDirectionHeuristics.RTL;
        } else {
            // rtl only matters in the default branch below. Explicit direction settings ignore the
            // layout direction, and FIRST_STRONG_LTR keeps the initial FIRSTSTRONG_LTR.
            boolean rtl = textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // Any other value, such as inherit, follows the layout direction.
            switch (textView.getTextDirection()) {
                case View.TEXT_DIRECTION_ANY_RTL:
                    heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case View.TEXT_DIRECTION_LTR:
                    heuristic = TextDirectionHeuristics.LTR;
                    break;
                case View.TEXT_DIRECTION_RTL:
                    heuristic = TextDirectionHeuristics.RTL;
                    break;
                case View.TEXT_DIRECTION_LOCALE:
                    heuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                    heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    if (rtl) {
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    }
                    break;
            }
        }
        return new PrecomputedTextCompat.Params(textPaint, heuristic, breakStrategy, hyphenationFrequency);
    }

    // Groups items by series (or file) and picks the one in progress, else the first by sort order.
    public static final ArrayList pickCurrentItems(List items) {
        // Groups that share a seriesKey produce one result each. Items without one get the key
        // "file:" plus their id, so each such file stands alone unless ids repeat. LinkedHashMap
        // keeps the groups in first-appearance order, so the result follows the input order.
        Intrinsics.checkNotNullParameter(items, "items");
        LinkedHashMap groups = new LinkedHashMap<>();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            LibraryItem item = (LibraryItem) next;
            String key = item.seriesKey;
            if (key == null) {
                key = "file:".concat(item.id);
            }
            Object group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            ((List) group).add(next);
        }
        Iterable values = groups.values();
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
        for (List group : (Iterable<List>) values) {
            Iterator groupIterator = group.iterator();
            Object found;
            while (true) {
                if (!groupIterator.hasNext()) {
                    found = null;
                    break;
                }
                found = groupIterator.next();
                LibraryItem item = (LibraryItem) found;
                double position = item.progress;
                // Items with no positive progress, including NaN, are skipped as not started.
                if (!(position > 0.0)) {
                    continue;
                }
                double duration = item.duration;
                // An item counts as in progress if its duration is unknown (0 or less) or it is
                // below 95% of the duration. Example: for a duration of 3600, the cutoff is 3420,
                // so progress 3000 is chosen while 3500 is treated as finished and skipped.
                if (duration <= 0.0 || position < duration * 0.95) {
                    break;
                }
            }
            LibraryItem chosen = (LibraryItem) found;
            if (chosen == null) {
                // Every group holds at least one item, so the fallback minimum under
                // SortComparator(0) is never null. The checkNotNull only guards that invariant.
                Object best = CollectionsKt.minWithOrNull(group, new ChainedComparator(new SortComparator(0), 0));
                Intrinsics.checkNotNull(best);
                chosen = (LibraryItem) best;
            }
            result.add(chosen);
        }
        return result;
    }

    /**
     * For a ContinuationImpl, returns its intercepted form. If that is null, the
     * ContinuationInterceptor from its context is asked to wrap it, and with no interceptor the
     * continuation itself is returned. Continuations of any other type are returned unchanged.
     */
    public static Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl base;
        if (continuation instanceof ContinuationImpl) {
            base = (ContinuationImpl) continuation;
        } else {
            base = null;
        }
        if (base != null) {
            continuation = base.intercepted();
            if (continuation == null) {
                CoroutineContext context = base.getContext();
                Intrinsics.checkNotNull(context);
                Element element = context.get(ContinuationInterceptor.Key);
                Continuation result;
                if (element != null) {
                    ContinuationInterceptor dispatcher = (ContinuationInterceptor) element;
                    result = dispatcher.interceptContinuation(base);
                } else {
                    result = base;
                }
                continuation = result;
                return result;
            }
        }
        return continuation;
    }

    /**
     * Unlike checkNotNull, this lets the caller choose the exception message.
     */
    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object value) {
        checkNotNullWithMessage(value, "Argument must not be null");
    }

    /**
     * Returns 0 when granted, -1 when the runtime permission is denied or no package can be found
     * for the uid, and -2 when the permission is granted but its app op is not allowed.
     */
    public static int checkSelfPermission(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == PackageManager.PERMISSION_DENIED) {
            return -1;
        }
        // Permissions that have no app op are decided by the runtime check alone.
        String op = AppOpsManagerCompat.permissionToOp(permission);
        if (op == null) {
            return 0;
        }
        // Without a package name, the first package registered for this uid is used.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int currentUid = android.os.Process.myUid();
        String ownPackageName = context.getPackageName();
        int mode;
        if (currentUid == myUid && Objects.equals(ownPackageName, packageName)) {
            // For the app's own package on API 29 and above, both the calling uid and this
            // process's uid with its op package name must be allowed. The second check only runs
            // when the first returns MODE_ALLOWED.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = AppOpsManagerCompat.Api29Impl.getAppOpsManager(context);
                mode = AppOpsManagerCompat.Api29Impl.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    mode = AppOpsManagerCompat.Api29Impl.checkOpNoThrow(appOpsManager, op, myUid, AppOpsManagerCompat.Api29Impl.getOpPackageName(context));
                }
            } else {
                // On older APIs, and for other packages, the op is noted as a proxy operation, and
                // its mode decides the result.
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(AppOpsManagerCompat.getSystemService(context, AppOpsManager.class), op, packageName);
            }
        } else {
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(AppOpsManagerCompat.getSystemService(context, AppOpsManager.class), op, packageName);
        }
        return mode != AppOpsManager.MODE_ALLOWED ? -2 : 0;
    }

    /**
     * Copies the font resource to a temporary file and loads the Typeface from that file. Returns
     * null when no temp file is available, the copy fails, or a RuntimeException occurs.
     */
    public Typeface createFromResource(Context context, Resources resources, int id, String path, int style) {
        File tempFile = TypefaceCompatUtil.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            try {
                if (TypefaceCompatUtil.copyToFile(tempFile, resources, id)) {
                    return Typeface.createFromFile(tempFile.getPath());
                }
                return null;
            } catch (RuntimeException e) {
                return null;
            }
        } finally {
            // The temp file is deleted on every path, including success, because the Typeface has
            // already been created from it by then.
            tempFile.delete();
        }
    }

    /**
     * Picks the font nearest to the requested style. An empty array returns null, and on equal
     * scores the earlier font wins because the comparison is strict.
     */
    public androidx.core.provider.FontsContractCompat.FontInfo findClosestFont(androidx.core.provider.FontsContractCompat.FontInfo[] fonts, int style) {
        new shape.FixedBuffer(7);
        // Style bit 1 selects weight 700 over 400, and bit 2 selects italic.
        int weight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        androidx.core.provider.FontsContractCompat.FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (androidx.core.provider.FontsContractCompat.FontInfo font : fonts) {
            // The weight difference is doubled, so it always outweighs the italic mismatch penalty
            // of 1. Example: style 3 (bold italic) scores 1 for a 700 upright font and 600 for a
            // 400 italic one, so the upright bold font wins.
            int score = (Math.abs(font.weight - weight) * 2) + (font.italic == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public abstract void onError(Throwable error);

    public abstract void onResult(MetadataRepo result);

    /**
     * Empty lifecycle callbacks so that subclasses only override the ones they need.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public abstract List cleanChain(String hostname, List chain) throws SSLPeerUnverifiedException;

    public abstract Typeface createFromFamily(Context context, androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style);

    public abstract Typeface createFromFontFiles(Context context, androidx.core.provider.FontsContractCompat.FontInfo[] fonts, int style);

    /**
     * The unchecked cast is erased at run time, so any Throwable, checked ones included, is thrown
     * as is. The RuntimeException return type only lets callers write "throw sneakyThrow(t)",
     * since the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
