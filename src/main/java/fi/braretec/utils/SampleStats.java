package fi.braretec.utils;

/** Calculates the average of the 30 last samples and the max of all samples given using addSample method. */
public class SampleStats {
	/**
	 * Starts at 0, so if every sample is negative it stays 0.
	 */
	private long				maxValue;
	private final long[]		samples		= new long[30];
	private int					count		= 0;
	private long minValue = Long.MAX_VALUE;

	
	/** Adds a new sample to list of samples. */
	public void addSample(long sample) {
		if(sample > maxValue) {
			maxValue = sample;
		} else  if (sample < minValue) {
			minValue = sample;
		}
		
		// Ring buffer: the 31st sample overwrites slot 0.
		int index = count % samples.length;
		samples[index] = sample;
		count++;
	}

	/** Average of the 30 last samples given. */
	public long getAverage() {
		long sum = 0;
		// Until 30 samples exist only filled slots are averaged; integer division truncates, e.g.
		// 1 and 2 give 1.
		long totalCount = count < samples.length? count : samples.length;

		if(totalCount == 0) {
			return 0;
		}
		
		for(int i = 0; i < totalCount; i ++) {
			sum += samples[i];
		}
		
		return sum / totalCount;
	}
	
	/** Max of all samples given. */
	public long getMaxValue() {
		return maxValue;
	}

}
