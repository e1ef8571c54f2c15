/*
 * Tests LevelElementDensityCurve, whose values array holds a density for each of 100 slots, so
 * position 0.5 is slot 50. The filled helper writes every slot through setValue, which clamps
 * negative values to zero.
 */
package fi.braretec.games.luftwooffen.level;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelElementDensityCurveTest {

	private static LevelElementDensityCurve filled(float value) {
		LevelElementDensityCurve curve = new LevelElementDensityCurve(0);
		for (int i = 0; i < curve.values.length; i++)
			curve.setValue(i, value);
		return curve;
	}

	@Test
	public void spawnerStartAndEndBoundTheUniformCurve() {
		Spawner spawner = LevelElementDensityCurve.spawnerFactory.newSpawner();
		spawner.setStart(0.2f, 0.4f);

		// A start window of 0.2 to 0.4 covers slots 20 to 39, so 40 elements give 40 / 20 = 2 per
		// slot, with 0 just outside on both sides.
		LevelElementDensityCurve curve = LevelElementDensityCurve.fromCurve(0, spawner, 40);

		// 40 elements spread over 20 of the 100 slots
		assertEquals(0, curve.values[19], 0);
		assertEquals(2, curve.values[20], 0);
		assertEquals(2, curve.values[39], 0);
		assertEquals(0, curve.values[40], 0);
	}

	@Test
	public void reducingDensityLowersTheWindowAroundThePosition() {
		LevelElementDensityCurve curve = filled(1);

		// Starting from all ones, a reduction of range 10 at 0.5 leaves slot 50 at 0.9, so the
		// density summed over that window is 10 × 0.9 = 9, while slot 30 keeps 1.
		curve.reduceDensity(0.5f, 10);

		// a range of 10 spans 10 slots, each lowered by a tenth
		assertEquals(9, curve.getDensity(0.5f, 10), 1e-4f);
		assertEquals(0.9f, curve.values[50], 1e-6f);
		assertEquals(1, curve.values[30], 0);
		// a wide range touches one slot by the share of the range
		assertEquals(0.45f, curve.getDensity(0.5f, 200), 1e-4f);
	}

	@Test
	public void densityNeverGoesBelowZero() {
		LevelElementDensityCurve curve = filled(0.05f);
		curve.reduceDensity(0.5f, 10);
		assertEquals(0, curve.values[50], 0);

		curve.setValue(3, -4);
		assertEquals(0, curve.values[3], 0);
	}

	@Test
	public void operatorsCombineCurvesAndClampAtZero() {
		LevelElementDensityCurve result = filled(1);
		LevelElementDensityCurve other = filled(2);

		// Traced: add with factor 0.5 gives 1 + 2 × 0.5 = 2. minus with factor 3 would give 2 − 6
		// and clamps to 0. mul with factor 2 gives 3 × 2 × 2 = 12.
		LevelElementDensityCurve.DensityOperator.add.apply(result, other, 0.5f);
		assertEquals(2, result.values[0], 0);

		LevelElementDensityCurve.DensityOperator.minus.apply(result, other, 3);
		assertEquals(0, result.values[0], 0);

		result = filled(3);
		LevelElementDensityCurve.DensityOperator.mul.apply(result, other, 2);
		assertEquals(12, result.values[7], 0);

		// division by a zero slot leaves the value as it was
		other.setValue(7, 0);
		LevelElementDensityCurve.DensityOperator.div.apply(result, other, 2);
		assertEquals(12, result.values[7], 0);
		assertEquals(3, result.values[8], 0);
	}
}
