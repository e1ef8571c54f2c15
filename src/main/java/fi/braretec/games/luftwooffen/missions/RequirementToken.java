package fi.braretec.games.luftwooffen.missions;

/**
 * One "name:amount" entry of a mission's requires or reward text, e.g.
 * "distance:2000" or "diamonds:500".
 */
public class RequirementToken {
	public final String name;
	public final int amount;

	public RequirementToken(String token) {
		String[] parts = token.trim().split(":");
		name = parts[0].trim();
		// No amount means 1; a non-numeric amount throws NumberFormatException.
		amount = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 1;
	}

	/** a requirement holds when its counter has reached the amount */
	public boolean isSatisfied() {
		return MissionData.valueOf(name).getValue() >= amount;
	}

	@Override
	public String toString() {
		return name + ":" + amount;
	}
}
