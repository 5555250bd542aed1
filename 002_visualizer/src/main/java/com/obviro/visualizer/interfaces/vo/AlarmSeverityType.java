/*
 * Alarm severities ranked 0 to 6, where NO_SEVERITY is 0 and CRITICAL is 6. Strings and ints are
 * converted to a constant through the two as methods.
 */
package com.obviro.visualizer.interfaces.vo;

public enum AlarmSeverityType {
	INFORMATIONAL(1), INDETERMINATE(2), WARNING(3), MINOR(4), MAJOR(5), CRITICAL(6), NO_SEVERITY(0);

	final int severityValue;

	AlarmSeverityType(int severityValue) {
		this.severityValue = severityValue;
	}

	public static AlarmSeverityType as(String severityValue) {
		// Null, empty, or any text starting with "-", maps to NO_SEVERITY.
		if (severityValue == null || severityValue.isEmpty() || severityValue.startsWith("-"))
			return NO_SEVERITY;
		try {
			// Only the first character is read, so "5xyz" gives 5 and MAJOR, and "12" gives 1 and
			// INFORMATIONAL. A first character such as "x" throws, is caught, and the method
			// returns NO_SEVERITY.
			int sev = severityValue.length() == 1 ? Integer.parseInt(severityValue) : Integer.parseInt(severityValue
					.substring(0, 1));
			return as(sev);
		} catch (NumberFormatException e) {
		}
		return NO_SEVERITY;
	}

	public static AlarmSeverityType as(int severityValue) {
		// Only 1 to 6 match a real severity. Any other number, including 0, 7 or a negative one,
		// gives NO_SEVERITY.
		switch (severityValue) {
		case 1:
			return INFORMATIONAL;
		case 2:
			return INDETERMINATE;
		case 3:
			return WARNING;
		case 4:
			return MINOR;
		case 5:
			return MAJOR;
		case 6:
			return CRITICAL;
		default:
			return NO_SEVERITY;
		}
	}

	public int value() {
		return severityValue;
	}

}
