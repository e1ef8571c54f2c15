package fi.braretec.games.luftwooffen.level;

public enum LevelElementDensityCurve$DensityOperator {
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
				finalResult.values[i] *= toAdd.values[i] * ratio;
				if (finalResult.values[i]<0)
					finalResult.values[i] = 0;
			}
		}
	}, div {
		@Override
		public void apply(LevelElementDensityCurve finalResult, LevelElementDensityCurve toAdd, float ratio) {
			for (int i = 0; i < finalResult.values.length ; i++) {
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
