/*
 * A density profile of 100 samples, where a position in 0..1 maps to an index by rounding position
 * times 99. reduceDensity lowers a window of samples and getDensity sums one, and both skip
 * indices outside the array. DensityOperator combines two curves sample by sample, scaled by a
 * ratio, and clamps each result at zero.
 */
package fi.braretec.games.luftwooffen.level;

import com.badlogic.gdx.math.MathUtils;

public class LevelElementDensityCurve {
	public static SpawnerFactory spawnerFactory = new SpawnerFactory();
	
	final float[] values;

	public static LevelElementDensityCurve fromCurve(int zone, Spawner spawner, int seed) {		
		return spawner.densityCurve.densityAt(seed);
	}

	public LevelElementDensityCurve(float initialValue) {
		// All 100 samples start at 0.
		values = new float[100];
	}

	public void reduceDensity(float position, int decreaseX) {
		// A decreaseX below 100 widens the window to 100/decreaseX samples, each lowered by 1/dX;
		// for example, 25 gives four samples lowered by 0.25 each. At 100 or above, one sample is
		// lowered by 100/decreaseX.
		float amountY = 100f / decreaseX;
		int dX = 1;
		if (amountY > 1) {
			dX = (int) amountY;
			amountY = 1;
		}
		// The window starts about half its width before the centre; for example, position 0.5 with
		// dX 4 gives 50-2=48 and covers 48 to 51.
		int i = MathUtils.round(position * (values.length - 1))
				- MathUtils.round(dX / 2f);
		float valueChange = 1f/dX;
		for (int j = 0; j < dX; j++) {
			int idx = i + j;
			if (idx < 0 || idx >= values.length)
				continue;
			values[idx] -= valueChange * amountY;
			if (values[idx] < 0)
				values[idx] = 0;

		}
	}

	public float getDensity(float position, int range) {
		float amount = 1f;
		// This uses the same window rule as reduceDensity. With a range above 100, the single
		// sample is scaled by 100/range, so 200 halves it.
		float amountY = 100f / range;
		int dX = 1;
		if (amountY > 1) {
			amount = 1;
			dX = (int) amountY;
		}
		else
			amount = amountY;

		int i = MathUtils.round(position * (values.length - 1))
				- MathUtils.round(dX / 2f);

		float out = 0;
		for (int j = 0; j < dX; j++) {
			int idx = i + j;
			if (idx < 0 || idx >= values.length)
				continue;
			out += values[idx];
		}

		// A multi-sample window returns its sum unscaled, so wider windows give larger totals.
		return out * amount;
	}

	/**
	 * Negative values are stored as 0. An index outside 0..99 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setValue(int index, float value) {
		if (value < 0)
			value = 0;
		values[index] = value;
	}

	public enum DensityOperator {
		add {
			@Override
			public void apply(LevelElementDensityCurve finalResult, LevelElementDensityCurve toAdd, float ratio) {
				for (int i = 0; i < finalResult.values.length ; i++) {
					finalResult.values[i] += toAdd.values[i] * ratio;
					if (finalResult.values[i]<0)
						finalResult.values[i] = 0;
				}
			}
		}, minus{
			@Override
			public void apply(LevelElementDensityCurve finalResult, LevelElementDensityCurve toAdd, float ratio) {
				for (int i = 0; i < finalResult.values.length ; i++) {
					finalResult.values[i] -= toAdd.values[i] * ratio;
					if (finalResult.values[i]<0)
						finalResult.values[i] = 0;
				}
			}
		}, mul {
			@Override
			public void apply(LevelElementDensityCurve finalResult, LevelElementDensityCurve toAdd, float ratio) {
				for (int i = 0; i < finalResult.values.length ; i++) {
					// A zero sample in toAdd, or a zero ratio, sets the result sample to 0.
					finalResult.values[i] *= toAdd.values[i] * ratio;
					if (finalResult.values[i]<0)
						finalResult.values[i] = 0;
				}
			}
		}, div {
			@Override
			public void apply(LevelElementDensityCurve finalResult, LevelElementDensityCurve toAdd, float ratio) {
				for (int i = 0; i < finalResult.values.length ; i++) {
					// Samples with a zero divisor are left unchanged instead of being divided.
					if (toAdd.values[i] * ratio == 0)
						continue;
					finalResult.values[i] /= toAdd.values[i] * ratio;
					if (finalResult.values[i]<0)
						finalResult.values[i] = 0;
				}
			}
		};

		public abstract void apply(LevelElementDensityCurve finalResult, LevelElementDensityCurve toAdd, float ratio);
	}

}
