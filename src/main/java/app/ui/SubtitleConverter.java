package app.ui;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Turns a downloaded subtitle file into WebVTT, the format the player is given for external
 * subtitles (SubtitleDataSource serves the converted bytes). An SRT file gets the "WEBVTT" header
 * and its "00:00:01,000" timestamps as "00:00:01.000"; a WebVTT file is passed on unchanged.
 */
public final class SubtitleConverter {
    private static final Pattern SRT_TIME = Pattern.compile("(\\d\\d:\\d\\d:\\d\\d),(\\d\\d\\d)");

    private SubtitleConverter() {
    }

    public static byte[] toWebVtt(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8).replace("\r\n", "\n");
        if (text.startsWith("WEBVTT")) {
            return data;
        }
        // The closing empty line ends the last cue.
        return ("WEBVTT\n\n" + SRT_TIME.matcher(text).replaceAll("$1.$2") + "\n").getBytes(StandardCharsets.UTF_8);
    }
}
