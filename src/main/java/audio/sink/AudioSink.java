/*
 * Feeds PCM audio from an extractor input into one track output, committing only whole blocks and
 * timestamping each commit from the count of frames already written. The constructor checks the
 * block size and builds the track Format once. queueSample publishes a seek map and that Format,
 * feedInput moves and commits bytes, and resetPosition restarts the timeline.
 */
package audio.sink;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

import androidx.media3.extractor.wav.WavFormat;

import java.math.RoundingMode;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.Format;

import androidx.media3.common.util.Util;

public final class AudioSink implements OutputSink {
  public final ExtractorOutput output;
  public final TrackOutput sampleSource;
  public final WavFormat format;
  public final int bufferLimit;
  public final Format encoder;
  public long framesWritten;
  /**
   * Microsecond offset added to every timestamp; set by resetPosition.
   */
  public long basePosition;
  /**
   * Bytes passed to sampleData but not yet committed; below one block whenever feedInput returns.
   */
  public int pendingBytes;

  public AudioSink(ExtractorOutput extractorOutput, TrackOutput trackOutput,
            WavFormat pcmFormat, String mimeType, int pcmEncoding) throws ParserException {
    output = extractorOutput;
    sampleSource = trackOutput;
    format = pcmFormat;
    int bytesPerFrame = pcmFormat.blockSize;
    // For example, bitsPerSample=16 and numChannels=2 give 4. With frameRateHz=44100, that makes a bitrate of 1,411,200 and a
    // bufferLimit of 17,640 (a tenth of frameRateHz blocks, and never less than one block).
    int expectedBytesPerFrame =
        pcmFormat.bitsPerSample * pcmFormat.numChannels / 8;
    // A mismatch means the block size disagrees with the sample width and channel count, so
    // parsing stops with a malformed-container error.
    if (bytesPerFrame != expectedBytesPerFrame) {
      throw ParserException.createForMalformedContainer(
          null,
          "Expected block size: " + expectedBytesPerFrame + "; got: " + bytesPerFrame);
    }
    int constantBitrate = expectedBytesPerFrame * pcmFormat.frameRateHz * 8;
    bufferLimit = Math.max(expectedBytesPerFrame, (pcmFormat.frameRateHz * expectedBytesPerFrame) / 10);
    Format.Builder builder = new Format.Builder();
    builder.sampleMimeType = MimeTypes.normalizeMimeType(mimeType);
    builder.averageBitrate = constantBitrate;
    builder.peakBitrate = constantBitrate;
    // Because feedInput never holds more than bufferLimit uncommitted bytes, every committed
    // sample fits this maximum input size.
    builder.maxInputSize = bufferLimit;
    builder.channelCount = pcmFormat.numChannels;
    builder.sampleRate = pcmFormat.frameRateHz;
    builder.pcmEncoding = pcmEncoding;
    encoder = new Format(builder);
  }

  @Override
  public final boolean feedInput(ExtractorInput input, long remaining) {
    // Stops when the requested length is used up or the pending bytes reach bufferLimit.
    while (remaining > 0 && pendingBytes < bufferLimit) {
      int chunkSize = (int) Math.min(bufferLimit - pendingBytes, remaining);
      int bytesRead = sampleSource.sampleData(input, chunkSize, true);
      // -1 marks end of input; zeroing remaining ends the loop and makes the call report
      // completion.
      if (bytesRead == -1) {
        remaining = 0;
      } else {
        pendingBytes += bytesRead;
        remaining -= bytesRead;
      }
    }
    int blockSize = format.blockSize;
    int completeBlocks = pendingBytes / blockSize;
    if (completeBlocks > 0) {
      // For example, with frameRateHz=44100 and 22,050 frames already written, this is
      // basePosition plus 500,000 µs.
      long timeUs = basePosition +
              Util.scaleLargeTimestamp(framesWritten, 1000000L, format.frameRateHz, RoundingMode.FLOOR);
      int size = completeBlocks * blockSize;
      // The bytes of a trailing partial block go in as the offset, so they stay queued and start
      // the next sample.
      int remainingBytes = pendingBytes - size;
      sampleSource.sampleMetadata(timeUs, 1, size, remainingBytes, null);
      framesWritten += completeBlocks;
      pendingBytes = remainingBytes;
    }
    // False means bufferLimit was reached before the range was used up, so the caller must call
    // again.
    return remaining <= 0;
  }

  @Override
  public final void queueSample(int sampleRate, long trackSize) {
    LinearSeekMap seekMap = new LinearSeekMap(format, 1, sampleRate, trackSize);
    output.seekMap(seekMap);
    sampleSource.format(encoder);
  }

  @Override
  public final void resetPosition(long firstSamplePosition) {
    // Later timestamps count from firstSamplePosition, and the leftover bytes of any partial block
    // are dropped.
    basePosition = firstSamplePosition;
    pendingBytes = 0;
    framesWritten = 0;
  }
}
