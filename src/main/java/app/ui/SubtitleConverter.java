package app.ui;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a downloaded subtitle file into UTF-8 WebVTT, the one format the player is given for
 * external subtitles (SubtitleDataSource serves the converted bytes). SRT files are rewritten: a
 * "WEBVTT" header, "00:00:01,000" timestamps as "00:00:01.000", SRT position settings and
 * {\an8}-style tags dropped. A file that already is WebVTT only gets its text encoding and line
 * ends normalised. Text that is not valid UTF-8 is read as Windows-1252, as older Swedish SRT
 * files often are.
 */
public final class SubtitleConverter {
    /** One timing line: start --> end, optionally followed by SRT coordinates or VTT settings. */
    public static final Pattern TIMING = Pattern.compile("^\\s*(\\S+)\\s*-->\\s*(\\S+)(.*)$");
    public static final Pattern TIMESTAMP = Pattern.compile("^(?:(\\d+):)?(\\d{1,2}):(\\d{1,2})(?:[,.](\\d{1,3}))?$");
    public static final Pattern SRT_TAG = Pattern.compile("\\{\\\\[^}]*\\}");

    private SubtitleConverter() {
    }

    public static byte[] toWebVtt(byte[] data) {
        String text = decode(data).replace("\r\n", "\n").replace('\r', '\n');
        if (text.startsWith("WEBVTT")) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
        StringBuilder out = new StringBuilder("WEBVTT\n\n");
        boolean blank = true;
        for (String line : text.split("\n", -1)) {
            Matcher timing = TIMING.matcher(line);
            String start = timing.matches() ? timestamp(timing.group(1)) : null;
            String end = start != null ? timestamp(timing.group(2)) : null;
            if (end != null) {
                out.append(start).append(" --> ").append(end).append('\n');
                blank = false;
                continue;
            }
            String cleaned = SRT_TAG.matcher(line).replaceAll("");
            if (cleaned.trim().isEmpty()) {
                // Runs of empty lines become one: WebVTT ends a cue at the first empty line.
                if (!blank) {
                    out.append('\n');
                }
                blank = true;
                continue;
            }
            out.append(cleaned).append('\n');
            blank = false;
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** "1:02:03,4" → "01:02:03.400"; null when the text is no timestamp. */
    public static String timestamp(String value) {
        Matcher matcher = TIMESTAMP.matcher(value);
        if (!matcher.matches()) {
            return null;
        }
        int hours = matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1));
        int minutes = Integer.parseInt(matcher.group(2));
        int seconds = Integer.parseInt(matcher.group(3));
        String fraction = matcher.group(4) == null ? "" : matcher.group(4);
        // The digits are a decimal fraction: ",5" is half a second.
        int millis = Integer.parseInt((fraction + "000").substring(0, 3));
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", hours, minutes, seconds, millis);
    }

    public static String decode(byte[] data) {
        if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
            return new String(data, 3, data.length - 3, StandardCharsets.UTF_8);
        }
        if (data.length >= 2 && (data[0] & 0xFF) == 0xFE && (data[1] & 0xFF) == 0xFF) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16BE);
        }
        if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16LE);
        }
        try {
            CharBuffer chars = StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(data));
            return chars.toString();
        } catch (CharacterCodingException e) {
            return new String(data, Charset.forName("windows-1252"));
        }
    }
}
