package audio.sink;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

import androidx.media3.extractor.wav.WavFormat;

import java.math.RoundingMode;

import androidx.media3.common.util.Util;

public final class LinearSeekMap implements SeekMap {

  public final WavFormat format;
  public final int scale;
  public final long startPosition;
  public final long frameCount;
  public final long durationUs;

  public LinearSeekMap(WavFormat pcmFormat, int byteRate, long trackOffset, long trackSize) {
    format = pcmFormat;
    scale = byteRate;
    startPosition = trackOffset;
    // Any trailing bytes that do not fill a whole format.blockSize block are not counted.
    frameCount = (trackSize - trackOffset) / pcmFormat.blockSize;
    durationUs = toMicros(frameCount);
  }

  public final long toMicros(long val) {
    // For example, with scale 1 and frameRateHz=44100, 44,100 frames give 1,000,000 µs.
    return Util.scaleLargeTimestamp(val * scale, 1000000L, format.frameRateHz, RoundingMode.FLOOR);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    WavFormat pcmFormat = format;
    // For example, with frameRateHz=44100 and scale 1, timeUs=1,000,000 gives frame 44,100. The result is
    // clamped to the last frame.
    long targetFrame = (pcmFormat.frameRateHz * timeUs) / (scale * 1000000L);
    long frame = Util.constrainValue(targetFrame, 0L, (frameCount - 1L));
    long seekPosition = startPosition + (frame * pcmFormat.blockSize);
    long seekTime = toMicros(frame);
    SeekPoint seekPoint = new SeekPoint(seekTime, seekPosition);
    // When the target falls between frames and a later frame exists, the following frame is
    // returned as a second seek point.
    if (seekTime < timeUs && frame != (this.frameCount - 1L)) {
      long nextFrame = frame + 1L;
      long nextSeekPosition = startPosition + (nextFrame * pcmFormat.blockSize);
      long nextSeekTime = toMicros(nextFrame);
      SeekPoint nextSeekPoint = new SeekPoint(nextSeekTime, nextSeekPosition);
      return new SeekMap.SeekPoints(seekPoint, nextSeekPoint);
    }
    return new SeekMap.SeekPoints(seekPoint, seekPoint);
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }
}
