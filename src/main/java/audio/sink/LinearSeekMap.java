package audio.sink;

import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;

import f1.f_2;

import java.math.RoundingMode;

import util.Util;

public final class LinearSeekMap implements SeekMap {

  public final f_2 format;
  public final int scale;
  public final long startPosition;
  public final long frameCount;
  public final long durationUs;

  public LinearSeekMap(f_2 pcmFormat, int byteRate, long trackOffset, long trackSize) {
    format = pcmFormat;
    scale = byteRate;
    startPosition = trackOffset;
    // Any trailing bytes that do not fill a whole format.n block are not counted.
    frameCount = (trackSize - trackOffset) / pcmFormat.n;
    durationUs = toMicros(frameCount);
  }

  public final long toMicros(long val) {
    // For example, with scale 1 and m=44100, 44,100 frames give 1,000,000 µs.
    return Util.scaleLargeTimestamp(val * scale, 1000000L, format.m, RoundingMode.FLOOR);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    f_2 pcmFormat = format;
    // For example, with m=44100 and scale 1, timeUs=1,000,000 gives frame 44,100. The result is
    // clamped to the last frame.
    long targetFrame = (pcmFormat.m * timeUs) / (scale * 1000000L);
    long frame = Util.constrainValue(targetFrame, 0L, (frameCount - 1L));
    long seekPosition = startPosition + (frame * pcmFormat.n);
    long seekTime = toMicros(frame);
    SeekPoint seekPoint = new SeekPoint(seekTime, seekPosition);
    // When the target falls between frames and a later frame exists, the following frame is
    // returned as a second seek point.
    if (seekTime < timeUs && frame != (this.frameCount - 1L)) {
      long nextFrame = frame + 1L;
      long nextSeekPosition = startPosition + (nextFrame * pcmFormat.n);
      long nextSeekTime = toMicros(nextFrame);
      SeekPoint nextSeekPoint = new SeekPoint(nextSeekTime, nextSeekPosition);
      return new SeekPoints(seekPoint, nextSeekPoint);
    }
    return new SeekPoints(seekPoint, seekPoint);
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }
}
