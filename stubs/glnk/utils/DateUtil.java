// Stand-in for the glnk camera SDK (glnk.utils): date text helpers.
package glnk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/** Now, in the given pattern. */
	public static String getDateOfString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The text read with the pattern, or null when it does not match. */
	public static Date getDateFromString(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
