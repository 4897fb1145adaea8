/*
 * Static helpers for parsing and formatting numbers, dates and ids. Most parsers swallow errors
 * and return a sentinel: NaN for floats and doubles, null for longs, 0 for dates. parseInt throws
 * IntParseException instead. The formatters round with BigDecimal HALF_EVEN and return an empty
 * string for NaN or a missing date.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.quamemex.MyHTC.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class ValueConverter {


	public static float parseFloatSafe(String str) {
		float res = Float.NaN;
		try {
			res = Float.parseFloat(str);
		} catch (Exception e) {

		}
		return res;
	}

	public static int toInt(Long longValue) {
    // Range check before narrowing: 3000000000L throws, 2147483647L passes unchanged, and null
    // throws on unboxing.
    if (longValue < Integer.MIN_VALUE || longValue > Integer.MAX_VALUE) {
        throw new IllegalArgumentException
            (longValue + " cannot be cast to int without changing its value.");
    }
    return longValue.intValue();
}

		

	public static long parseDateToMillis(String userdate, String patternDate)
	{
		/** для преобразования строки даты в миллисекунды */


		long f = 0;
		// The pattern is applied with the default locale and time zone; on a ParseException the
		// trace is printed and 0, the epoch instant, is returned.
		DateFormat df = new SimpleDateFormat(patternDate);
		try {
			f = df.parse(userdate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return f;
	}

	public static String formatDouble(Double value, int numDigits) {
		return ValueConverter.formatDouble(value, numDigits, true);
	}

	private static String formatDouble(Double value, int numDigits, Boolean showZero) {
		String res = "";
		// NaN always gives an empty string, and zero does too when showZero is false. Past this
		// check, -err- is returned unless the BigDecimal steps succeed.
		if (!Double.isNaN(value)  &&
				(value != 0 || showZero)) {
			res = "-err-";
			try {
				// new BigDecimal(double) keeps the exact binary value, so 2.675 rounded to 2
				// digits gives 2.67, because the stored value is just below 2.675.
				BigDecimal bd = new BigDecimal(value);
				bd = bd.setScale(numDigits, RoundingMode.HALF_EVEN);
				res = bd.toString();
			} catch (Exception e) {

			}
		}
		return res;
	}

	public static String formatFloat(Float value, int numDigits) {
		return ValueConverter.formatFloat(value, numDigits, true);
	}

  public static String formatFloat(Float value, int numDigits, Boolean showZero) {
    String res = "";
    if (!Float.isNaN(value)  &&
        (value != 0 || showZero)) {
      res = "-err-";
      try {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(numDigits, RoundingMode.HALF_EVEN);
        res = bd.toString();
      } catch (Exception e) {

      }
    }
    return res;
  }

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Long dt, String format) {
		String res = "";
		// Both null and -1 mean no date and give an empty string; other millis values are
		// formatted with the pattern in the default time zone.
		if (dt != null && dt != -1) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			res = sdf.format(dt);	
		}
		return res;
	}

  public static List toList(long[] array) {
    List list = new ArrayList();
    for(long i : array){
       list.add(i);
    }
    return list;
  }

  public static byte[] readSampleCarData(Context context) throws IOException {
    InputStream is = null;
    ByteArrayOutputStream out = null;
    is = context.getResources().openRawResource(R.raw.samplecar);
    out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int bytesRead;
    try {
      while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
        out.write(buffer, 0, bytesRead);
      }
    } finally {
      is.close();
    }
    return out.toByteArray();
  }

	public static long[] toLongArray(List<Long> listing) {
	  long[] ret = new long[listing.size()];
	  int i = 0;
	  for(Long e : listing)  
	      ret[i++] = e.longValue();
	  return ret;
	}

	public static Double parseDouble(String str) {
		double res = Double.NaN;
		try {
			res = Double.parseDouble(str);
		} catch (Exception e) {

		}
		return res;
	}
	
	public static String longToString(Long longValue) {
    String result = "";
    if (longValue != null) {
      result = longValue.toString();
    }
		return result;
	}

	public static Long nullIfZero(Long value) {
		Long result = value;
		if (value != null && value == 0L) {
			result = null;
		}
		return result;
	}	
	
	/**
	 * Only plain decimal text parses: "12" gives 12, while "1.5", "" or null give null.
	 */
	public static Long parseLong(String str) {
		Long res = null;
		try {
			res = Long.valueOf(str);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Null or empty text throws IntParseException, but other non-numeric text reaches
	 * Integer.parseInt and throws NumberFormatException.
	 */
	public static int parseInt(String text) throws IntParseException {
		if (text == null || text.equals("")) {
			throw new IntParseException("conStrToInt  obj = ["
					+ text + "] ");
		}
		return Integer.parseInt(text);
	}
}
