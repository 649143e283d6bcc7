/*
 * Parses a dotted version string into three integer parts and compares versions by those parts.
 * Each string overload parses its argument into a new Version first. The other comparisons are
 * built from isHigher and isEqual.
 */
package shop.ultracore.core.nms;

import it.ralrator.utilities.Integers;

public class Version {

	private final String versionString;

	private final int first;
	private final int second;
	private final int third;

	public Version(String versionString) {
		this.versionString = versionString;

		// "1.16.5-R0.1-SNAPSHOT" splits into "1", "16", "5-R0" and "1-SNAPSHOT", and the third
		// part keeps only the first character of "5-R0", giving 5. With "1.17-R0.1-SNAPSHOT" the
		// second part carries the dash, so it is cut to "17" and the third part is 0. At least two
		// parts are required.
		String[] versionSplit = versionString.split("\\.");
		this.first = Integers.getInteger(versionSplit[0]);
		if (versionSplit[1].contains("-")) {
			versionSplit[1] = versionSplit[1].substring(0, versionSplit[1].indexOf("-"));
			this.third = 0;
		} else {
			this.third = versionSplit.length > 2 ? Integers.getInteger(versionSplit[2].substring(0, 1)) : 0;
		}
		this.second = Integers.getInteger(versionSplit[1]);
	}

	public boolean isHigher(String version) {
		return this.isHigher(new Version(version));
	}

	public boolean isLower(String version) {
		return this.isLower(new Version(version));
	}

	public boolean isEqual(String version) {
		return this.isEqual(new Version(version));
	}

	public boolean isHigherOrEqual(String version) {
		return this.isHigherOrEqual(new Version(version));
	}

	public boolean isLowerOrEqual(String version) {
		return this.isLowerOrEqual(new Version(version));
	}

	/**
	 * For 1.16.5 against 1.16.4 the first two parts tie, so the third decides and the result is
	 * true.
	 */
	public boolean isHigher(Version version) {
		if (this.first > version.first) {
			return true;
		} else if (this.second > version.second && this.first == version.first) {
			return true;
		}
		if (this.third > version.third && (this.second >= version.second && this.first >= version.first)) {
			return true;
		}
		return false;
	}

	public boolean isLower(Version version) {
		if (!this.isHigher(version) && !this.isEqual(version)) {
			return true;
		}
		return false;
	}

	public boolean isLowerOrEqual(Version version) {
		// This returns false only when this version is strictly higher, since a higher version is
		// never equal.
		if (this.isHigher(version) && !this.isEqual(version)) {
			return false;
		}
		return true;
	}

	public boolean isHigherOrEqual(Version version) {
		if (!this.isHigher(version) && !this.isEqual(version)) {
			return false;
		}
		return true;
	}

	public boolean isEqual(Version version) {
		if (this.third == version.third && this.second == version.second && this.first == version.first) {
			return true;
		}
		return false;
	}


	/**
	 * Get is legacy
	 *
	 * @return if it's lower than 1.13
	 */
	public boolean isLegacy() {
		// 1.12.2 is legacy and 1.13 is not, because only the second part is compared against 13
		// once the first is at most 1.
		if (this.first <= 1 && this.second < 13) {
			return true;
		}
		return false;
	}

	public String getVersionString() {
		return this.versionString;
	}

	public String getVersionStringTrim() {
		// Expects a dash in the string, since everything before the first one is kept;
		// "1.16.5-R0.1-SNAPSHOT" gives "1_16_5".
		return this.versionString.substring(0, this.versionString.indexOf("-")).replace(".", "_");
	}

	public String getVersionStringDisplay() {
		return this.versionString.substring(0, this.versionString.indexOf("-"));
	}

	public int getFirst() {
		return this.first;
	}

	public int getSecond() {
		return this.second;
	}

	public int getThird() {
		return this.third;
	}

	public int getAsNumber() {
		return Integers.getInteger(this.first + "" + this.second + this.third);
	}

}
