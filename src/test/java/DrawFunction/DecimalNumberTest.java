/*
 * Checks the decimal number type against expected text and against java.lang.Math. It covers
 * building from a mantissa and a power of ten, parsing, printing, rounding and the math functions.
 * Values are compared as toString output or read back as doubles from that text, and each
 * tolerance shows how many digits an operation keeps.
 */
package DrawFunction;

import static org.junit.Assert.*;

import org.junit.Test;

public class DecimalNumberTest
{
	private static DecimalNumber d(String text)
	{
		return DecimalNumber.parse(text, 10);
	}

	/**
	 * Goes through toString, so printing must round-trip through Double.parseDouble for the
	 * numeric checks to hold.
	 */
	private static double value(DecimalNumber n)
	{
		return Double.parseDouble(n.toString());
	}

	@Test
	public void arithmeticAndComparison()
	{
		// The second constructor argument is a power of ten: 12 with 2 is 1200, and adding 5 gives
		// 1205.
		assertEquals("1205", new DecimalNumber(12, 2).add(new DecimalNumber(5)).toString());
		assertEquals("-0.75", d("0.25").subtract(DecimalNumber.ONE).toString());
		assertEquals("-6", d("1.5").multiply(-4).toString());
		assertEquals("0.25", DecimalNumber.ONE.divide(4).toString());
		// A tolerance of 1e-17 requires division to keep about as many digits as a double holds.
		assertEquals(1.0 / 3, value(DecimalNumber.ONE.divide(3)), 1e-17);
		assertTrue(DecimalNumber.ONE.divide(DecimalNumber.ZERO).isNaN());
		assertEquals("-2.5", d("2.5").negate().toString());
		// The product is thrown away; the next line checks that multiplying left the shared
		// constant's 19-digit mantissa as it was.
		DecimalNumber.PI.multiply(d("1.23456789"));
		assertEquals(3141592653589793238L, DecimalNumber.PI.mantissa);
		assertTrue(new DecimalNumber(120, -1).isEqualTo(new DecimalNumber(12)));
		// Values sixty powers of ten apart must still compare unequal.
		assertFalse(new DecimalNumber(1, 30).isEqualTo(new DecimalNumber(1, -30)));
		assertTrue(d("0.3").isLessThan(d("0.31")));
		assertTrue(d("-2").isLessThan(-1));
		assertTrue(d("1e3").isGreaterThan(999));
	}

	@Test
	public void parsing()
	{
		assertTrue(d("12.5e3").isEqualTo(new DecimalNumber(12500)));
		assertEquals("-0.005", d("-0.005").toString());
		assertEquals("0.001", d("1E-3").toString());
		// Twenty-five digits are accepted but only about seventeen significant ones survive, hence
		// the loose 1e9 tolerance on a value near 1.2e24.
		assertEquals(1.2345678901234567e24, value(d("1234567890123456789012345")), 1e9);
		// In base 16, ff is 15 times 16 plus 15, which is 255.
		assertEquals(255, DecimalNumber.parse("ff", 16).scaleToInteger());
		assertEquals(1.2345678901234567, value(d("1.2345678901234567890123")), 1e-15);
	}

	@Test
	public void printing()
	{
		assertEquals("0.005", new DecimalNumber(5, -3).toString());
		assertEquals("123.45", new DecimalNumber(12345, -2).toString());
		assertEquals("-123.45", new DecimalNumber(-12345, -2).toString());
		assertEquals("123000", new DecimalNumber(123, 3).toString());
		assertEquals("1.234567E6", new DecimalNumber(1234567).toString());
		assertEquals("1.0E7", new DecimalNumber(1, 7).toString());
		assertEquals("0", DecimalNumber.ZERO.toString());
		assertEquals("NaN", DecimalNumber.ONE.divide(0).toString());
		// -12345 with -1 is -1234.5; integerPart cuts toward zero and gives -1234 as text.
		assertEquals("-1234", new DecimalNumber(-12345, -1).integerPart());
		assertEquals("0", new DecimalNumber(5, -3).integerPart());
		assertEquals("1200", new DecimalNumber(12, 2).integerPart());
	}

	@Test
	public void roundingAndParts()
	{
		assertEquals("2", DecimalNumber.ceil(d("1.25")).toString());
		assertEquals("-1", DecimalNumber.ceil(d("-1.25")).toString());
		assertEquals("1", DecimalNumber.floor(d("1.25")).toString());
		assertEquals("-2", DecimalNumber.floor(d("-1.25")).toString());
		assertEquals("-1", DecimalNumber.truncate(d("-1.75")).toString());
		assertEquals("0.75", DecimalNumber.fractionPart(d("3.75")).toString());
		assertEquals("0", DecimalNumber.fractionPart(d("12")).toString());
		// A value far below one has no integer part, so fractionPart gives it back unchanged.
		assertTrue(DecimalNumber.fractionPart(d("5e-20")).isEqualTo(d("5e-20")));
		assertEquals(-3, d("-3.9").scaleToInteger());
		assertEquals(120, new DecimalNumber(12, 1).scaleToInteger());
		assertEquals("3", DecimalNumber.abs(d("-3")).toString());
	}

	@Test
	public void squareRootToTwelveSignificantDigits()
	{
		for (String v : new String[] { "9", "2", "0.0004", "1e10", "12345.678" })
		{
			double root = Math.sqrt(Double.parseDouble(v));
			// The tolerance is the root times 1e-12, which is twelve significant digits at any
			// magnitude.
			assertEquals(v, root, value(DecimalNumber.sqrt(d(v))), root * 1e-12);
		}
		assertTrue(DecimalNumber.sqrt(d("-4")).isNaN());
	}

	@Test
	public void mathFunctions()
	{
		for (double x : new double[] { -7, -2, 0.5, 3 })
		{
			DecimalNumber v = d(Double.toString(x));
			// Sine and cosine are checked only to a few thousandths, while arctangent and exp are
			// held much tighter.
			assertEquals(Math.sin(x), value(DecimalNumber.sin(v)), 1e-3);
			assertEquals(Math.cos(x), value(DecimalNumber.cos(v)), 2e-3);
			assertEquals(Math.atan(x), value(DecimalNumber.atan(v)), 1e-6);
			assertEquals(Math.exp(x), value(DecimalNumber.exp(v)), Math.exp(x) * 1e-8);
		}
		assertEquals(Math.tan(1), value(DecimalNumber.tan(DecimalNumber.ONE)), 1e-3);
		// Tangent at half pi has no value and must come back as NaN.
		assertTrue(DecimalNumber.tan(DecimalNumber.HALF_PI).isNaN());
		assertEquals(Math.asin(-0.5), value(DecimalNumber.asin(d("-0.5"))), 1e-6);
		assertEquals(Math.acos(0.3), value(DecimalNumber.acos(d("0.3"))), 1e-6);
		assertTrue(DecimalNumber.asin(d("1.5")).isNaN());
		assertTrue(DecimalNumber.acos(d("-2")).isNaN());
		assertEquals(Math.atan2(1, -1), value(DecimalNumber.atan2(DecimalNumber.ONE, d("-1"))), 1e-6);
		assertEquals(Math.atan2(-1, -1), value(DecimalNumber.atan2(d("-1"), d("-1"))), 1e-6);
		assertTrue(DecimalNumber.atan2(DecimalNumber.ONE, DecimalNumber.ZERO).isNaN());
		assertEquals(Math.PI, value(DecimalNumber.atan2(DecimalNumber.ZERO, d("-1"))), 1e-9);
		assertEquals(Math.log(250), value(DecimalNumber.naturalLog(d("250"))), 1e-7);
		assertEquals(Math.log(0.6), value(DecimalNumber.naturalLog(d("0.6"))), 1e-7);
		assertEquals(Math.log(0.001), value(DecimalNumber.naturalLog(d("0.001"))), 1e-7);
		assertTrue(DecimalNumber.naturalLog(DecimalNumber.ZERO).isNaN());
		assertEquals(Math.log10(250), value(DecimalNumber.log10(d("250"))), 1e-7);
		assertEquals(-2, value(DecimalNumber.log10(d("0.01"))), 1e-12);
		assertTrue(DecimalNumber.log10(d("-1")).isNaN());
		// A negative integer exponent gives an exact result: 2 to -3 is 1/8, printed 0.125.
		assertEquals("0.125", DecimalNumber.pow(d("2"), d("-3")).toString());
		assertEquals(Math.pow(2, 0.5), value(DecimalNumber.pow(d("2"), d("0.5"))), 1e-8);
		assertTrue(DecimalNumber.pow(d("-2"), d("0.5")).isNaN());
		assertEquals("1", DecimalNumber.pow(d("7"), DecimalNumber.ZERO).toString());
	}
}
