/*
 * Contract for sinks that take input bytes, publish track setup and restart their timeline.
 */
package audio.sink;

import androidx.media3.extractor.ExtractorInput;

public interface OutputSink {
  boolean feedInput(ExtractorInput extractorInput, long len);

  void queueSample(int sampleRate, long trackSize);

  void resetPosition(long firstSamplePosition);
}
