/*
 * Splits a requires element's text on ';' into RequirementTokens; isSatisfied holds only when
 * every token holds. A missing, null or blank element gives no tokens, and no tokens are always
 * satisfied.
 */
package fi.braretec.games.luftwooffen.missions;

import fi.braretec.utils.XmlElement;

/** all the requirements of a mission; "a:1;b:2" in the requires element */
public class Requirements {
	private final RequirementToken[] tokens;

	private Requirements(RequirementToken[] tokens) {
		this.tokens = tokens;
	}

	public static Requirements parse(XmlElement element) {
		if (element == null || element.getText() == null || element.getText().trim().isEmpty()) {
			return new Requirements(new RequirementToken[0]);
		}
		// "distance:2000;games:3" gives two tokens; a trailing ';' adds no empty token, because
		// String.split drops trailing empty strings.
		String[] parts = element.getText().trim().split(";");
		RequirementToken[] tokens = new RequirementToken[parts.length];
		for (int i = 0; i < parts.length; i++) {
			tokens[i] = new RequirementToken(parts[i]);
		}
		return new Requirements(tokens);
	}

	public boolean isSatisfied() {
		for (RequirementToken token : tokens) {
			if (!token.isSatisfied()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (RequirementToken token : tokens) {
			s.append(token).append(';');
		}
		// Every token is followed by ';', so "a:1;b:2" prints as "a:1;b:2;".
		return s.toString();
	}
}
