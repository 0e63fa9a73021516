package DrawFunction;

/**
 * Decimal number made of a long mantissa and a base-10 exponent,
 * with a small math library built on it.
 *
 * The mantissa is an integer. The exponent is an integer. thus
 * 3.4578e4 = 34578e1
 *
 */
public class DecimalNumber {
	/**
	 * mantissas below this magnitude are multiplied by 10 when aligning exponents
	 */
	private long ten_max = 92233720368547758L;

	/**
	 * Not A Number
	 */
	private static final DecimalNumber NAN = new DecimalNumber(Long.MAX_VALUE,
			Long.MAX_VALUE);
	/**
	 * 0
	 */
	public static final DecimalNumber ZERO = new DecimalNumber();
	/**
	 * 1
	 */
	public static final DecimalNumber ONE = new DecimalNumber(1);
	/**
	 * e
	 */
	public static final DecimalNumber E = new DecimalNumber(271828182845904512L,
			-17);
	/**
	 * ln10
	 */
	public static final DecimalNumber LN10 = new DecimalNumber(
			2302585092994045684L, -18);
	/**
	 * Pi
	 */
	public static final DecimalNumber PI = new DecimalNumber(3141592653589793238L,
			-18);
	/**
	 * Pi/2
	 */
	public static final DecimalNumber HALF_PI = PI.divide(2);
	/**
	 * Pi/4
	 */
	public static final DecimalNumber QUARTER_PI = HALF_PI.divide(2);
	/**
	 * Pi/6
	 */
	public static final DecimalNumber PI_OVER_6 = HALF_PI.divide(3);
	/**
	 * Pi/12
	 */
	public static final DecimalNumber PI_OVER_12 = PI_OVER_6.divide(2);
	/**
	 * 2 Pi
	 */
	public static final DecimalNumber TWO_PI = PI.multiply(2);
	/**
	 * 4 Pi
	 */
	public static final DecimalNumber FOUR_PI = PI.multiply(4);
	/**
	 * 1 as an int
	 */
	private static final int ONE_AS_INT = 1;
	/**
	 * Square root of 3.
	 */
	public static final DecimalNumber SQRT3 = new DecimalNumber(
			1732050807568877294L,-18);

	/**
	 * The mantissa, ie: for 1234567e-4 this is 1234567
	 */
	public long mantissa;
	/**
	 * The exponent, ie: for 1234567e-4 this is -4
	 */
	public long exponent;

	/**
	 *
	 * @param old DecimalNumber
	 */
	public DecimalNumber(DecimalNumber old) {
		mantissa = old.mantissa;
		// A zero mantissa always gets exponent 0, so zero has one representation.
		if (mantissa == 0) {
			exponent = 0;
		}
		else {
			exponent = old.exponent;
		}
	}

	/**
	 *
	 * @param m long The mantissa, ie: for 1234567e-4 this is 1234567
	 * @param e long The exponent, ie: for 1234567e-4 this is -4
	 */
	public DecimalNumber(long m, long e) {
		mantissa = m;
		if (mantissa == 0) {
			exponent = 0;
		}
		else {
			exponent = e;
		}
	}

	/**
	 *
	 * @param m long The mantissa, ie: for 1234567e-4 this is 1234567
	 * with an exponent of 0.
	 */
	public DecimalNumber(long m) {
		mantissa = m;
		exponent = 0;
	}

	/**
	 * uninitilized number. Only the representation is initilized. So:
	 * mantissa = 0; exponent = 0;
	 *
	 */
	public DecimalNumber() {
		exponent = 0;
		mantissa = 0;
	}

	/**
	 *
	 * @param that DecimalNumber
	 * @return a DecimalNumber
	 */
	public DecimalNumber add(DecimalNumber that) {
		if (that.isEqualTo(ZERO)) {
			return new DecimalNumber(this);
		}

		long e1 = exponent;
		long e2 = that.exponent;
		long m1 = mantissa;
		long m2 = that.mantissa;
		// Align exponents before adding. ten_max is Long.MAX_VALUE / 100, so a mantissa below it
		// can take another factor of 10; otherwise the other mantissa loses its last digit
		// instead. Example: 12e2 + 5e0 becomes 1200e0 + 5e0.
		while (e1 != e2) {
			if (e1 > e2) {
				if (Math.abs(m1) < ten_max) {
					m1 *= 10;
					e1--;
				}
				else {
					m2 /= 10;
					e2++;
				}
			}
			else if (e1 < e2) {
				if (Math.abs(m2) < ten_max) {
					m2 *= 10;
					e2--;
				}
				else {
					m1 /= 10;
					e1++;
				}
			}

		}

		// If the sum would leave the long range, both mantissas drop one digit and the test is
		// repeated once; a sum that still overflows gives NaN.
		if (m1 > 0 && m2 > Long.MAX_VALUE - m1 ||
			m1 < 0 && m2 < Long.MIN_VALUE - m1) {
			m1 /= 10;
			e1++;
			m2 /= 10;
			e2++;
		}
		if (m1 > 0 && m2 > Long.MAX_VALUE - m1) {
			return new DecimalNumber(NAN);
		}
		if (m1 < 0 && m2 < Long.MIN_VALUE - m1) {
			return new DecimalNumber(NAN);
		}

		return new DecimalNumber(m1 + m2, e1);
	}

	/**
	 *
	 * @param that DecimalNumber
	 * @return a DecimalNumber
	 */
	public DecimalNumber divide(DecimalNumber that) {
		// An undefined dividend or divisor gives an undefined quotient.
		if (isNaN() || that.isNaN()) {
			return new DecimalNumber(NAN);
		}
		if (that.isEqualTo(ONE)) {
			return new DecimalNumber(this);
		}

		/**
		 * exponent
		 */
		long e1 = exponent;
		/**
		 * exponent of the divisor
		 */
		long e2 = that.exponent;
		/**
		 * divisor
		 */
		long m2 = that.mantissa;
		if (m2 == 0) {
			return new DecimalNumber(NAN);
		}

		/**
		 * dividend
		 */
		long m1 = mantissa;
		if (m1 == 0) {
			return new DecimalNumber(ZERO);
		}

		/**
		 * quotient
		 */
		long quotient = 0;
		// Long division, one decimal digit per pass. Example 1/4: the quotient goes 0, 2, 25 while
		// e1 goes 0, -1, -2, giving 25e-2. It stops on a zero remainder or once the quotient
		// cannot take another factor of 10.
		while (true) {
			quotient += m1 / m2;
			m1 = m1 % m2;
			/**
			 * if remainder is zeo iterations are finished .....
			 */
			if (m1 == 0) {
				break;
			}
			/**
			 * if quotient is too large, then iterations are finished .....
			 */
			if (Math.abs(quotient) > Long.MAX_VALUE / 10) {
				break;
			}
			/**
			 * shift the remainder one digit further, or shrink the divisor
			 * when the remainder is too large to be shifted
			 */
			if (Math.abs(m1) > Long.MAX_VALUE / 10) {
				// Shrinking the divisor raises e2 instead of lowering e1, so the quotient keeps
				// its scale while a low divisor digit is lost.
				m2 /= 10;
				e2++;
			}
			else {
				m1 *= 10;
				e1--;
			}
			quotient *= 10;
		}

		// normalize removes the trailing zeros left by the shifting.
		DecimalNumber dn = new DecimalNumber(quotient, e1 - e2);
		dn.normalize();
		return dn;
	}

	/**
	 *
	 * @param that long
	 * @return a DecimalNumber
	 */
	public DecimalNumber divide(long that) {
		return divide(new DecimalNumber(that, 0));
	}

	/**
	 *
	 * @param that DecimalNumber
	 * @return a boolean
	 */
	public boolean isEqualTo(DecimalNumber that) {
		long e1 = exponent;
		long e2 = that.exponent;
		long m1 = mantissa;
		long m2 = that.mantissa;
		if (m1 == 0 && m2 == 0) {
			return true;
		}
		if (m1 == m2 && e1 == e2) {
			return true;
		}

		/**
		 * check the difference of the exponents.
		 */
		long e = e1 - e2;
		// Exponents more than 20 apart are reported unequal without aligning.
		if (Math.abs(e) > 20) {
			return false;
		}

		// Alignment truncates dropped digits, so equality is judged on the shortened mantissas.
		while (e1 != e2) {
			if (e1 > e2) {
				if (Math.abs(m1) < ten_max) {
					m1 *= 10;
					e1--;
				}
				else {
					m2 /= 10;
					e2++;
				}
			}
			else if (e1 < e2) {
				if (Math.abs(m2) < ten_max) {
					m2 *= 10;
					e2--;
				}
				else {
					m1 /= 10;
					e1++;
				}
			}

		}

		if (m1 == m2) {
			return true;
		}
		return false;
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return a DecimalNumber the fractional part of a decimal;
	 */
	public static DecimalNumber fractionPart(DecimalNumber v) {

		long man = v.mantissa;
		if (v.exponent < 0) {
			long a = 1;
			//avoid over flow: with exponent -19 or lower the magnitude is below 1, so all of it is
			//fraction.
			if (v.exponent <= -19) {
				return new DecimalNumber(v);
			}

			//a = 10^-exponent
			for (long i = 0; i < -v.exponent; i++) {
				a *= 10;
			}
			//now get the integer part:
			long b = man / a;
			man = (v.mantissa) - (b * a);
		}
		else {
			// An exponent of zero or more leaves a whole number, whose fraction is zero.
			man = 0;
		}

		return new DecimalNumber(man, v.exponent);
	}

	/**
	 *
	 * @param that DecimalNumber
	 * @return a boolean
	 */
	public boolean isGreaterThan(DecimalNumber that) {
		long e1 = exponent;
		long e2 = that.exponent;
		long m1 = mantissa;
		long m2 = that.mantissa;

		// Same alignment as add; digits dropped here can make close values compare as not greater.
		while (e1 != e2) {
			if (e1 > e2) {
				if (Math.abs(m1) < ten_max) {
					m1 *= 10;
					e1--;
				}
				else {
					m2 /= 10;
					e2++;
				}
			}
			else if (e1 < e2) {
				if (Math.abs(m2) < ten_max) {
					m2 *= 10;
					e2--;
				}
				else {
					m1 /= 10;
					e1++;
				}
			}

		}

		return (m1 > m2);
	}

	/**
	 *
	 * @param that long
	 * @return a boolean
	 */
	public boolean isGreaterThan(long that) {
		return isGreaterThan(new DecimalNumber(that, 0));
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return a DecimalNumber
	 */
	public static DecimalNumber truncate(DecimalNumber v) {

		long a = v.mantissa;
		if (v.exponent < 0) {
			long b = 1;
			//avoid over flow:
			if (v.exponent <= -19) {
				// With exponent -19 or lower the magnitude is below 1, since a long mantissa has
				// at most 19 digits, so the integer part is zero.
				return ZERO;
			}
			//b = 10^-exponent
			for (long i = 0; i < -v.exponent; i++) {
				b *= 10;
			}
			//now get the integer part after dividing numerator
			a = (a / b) * b;
		}

		// Example: 12345e-2 gives a = 12300, returned as 12300e-2 = 123; the exponent is kept.
		return new DecimalNumber(a, v.exponent);
	}

	/**
	 *
	 * @param that DecimalNumber
	 * @return boolean
	 */
	public boolean isLessThan(DecimalNumber that) {
		long e1 = exponent;
		long e2 = that.exponent;
		long m1 = mantissa;
		long m2 = that.mantissa;

		while (e1 != e2) {
			if (e1 > e2) {
				if (Math.abs(m1) < ten_max) {
					m1 *= 10;
					e1--;
				}
				else {
					m2 /= 10;
					e2++;
				}
			}
			else if (e1 < e2) {
				if (Math.abs(m2) < ten_max) {
					m2 *= 10;
					e2--;
				}
				else {
					m1 /= 10;
					e1++;
				}
			}

		}

		return (m1 < m2);
	}

	/**
	 *
	 * @param that long
	 * @return boolean
	 */
	public boolean isLessThan(long that) {
		return isLessThan(new DecimalNumber(that, 0));
	}

	/**
	 *
	 * @param that DecimalNumber
	 * @return a DecimalNumber
	 */
	public DecimalNumber multiply(DecimalNumber that) {
		// Zero operands are handled first, which also keeps the loop below from dividing by a zero
		// mantissa.
		if (that.isEqualTo(ZERO) || this.isEqualTo(ZERO)) {
			return new DecimalNumber(ZERO);
		}
		if (that.isEqualTo(ONE)) {
			return new DecimalNumber(this);
		}

		// The digits are trimmed on copies, so neither operand, nor a shared constant such as PI,
		// is changed.
		DecimalNumber a = new DecimalNumber(this);
		that = new DecimalNumber(that);

		// Signs are stripped so the overflow test works on magnitudes, and they are put back
		// before the product is formed.
		boolean n1 = a.mantissa < 0;
		if (n1) {
			a.mantissa = -a.mantissa;
		}
		boolean n2 = that.mantissa < 0;
		if (n2) {
			that.mantissa = -that.mantissa;
		}

		/**
		 * drop digits of the larger mantissa until the product fits in a long
		 */
		while (true) {
			// Long.MAX_VALUE / a < b detects an overflowing product without computing it; the
			// larger mantissa loses digits until the product fits.
			if (that.mantissa > a.mantissa) {
				if (Long.MAX_VALUE / a.mantissa < that.mantissa) {
					that.mantissa /= 10;
					that.exponent++;
				}
				else {
					break;
				}
			}
			else if (Long.MAX_VALUE / that.mantissa < a.mantissa) {
				a.mantissa /= 10;
				a.exponent++;
			}
			else {
				break;
			}
		}

		if (n1) {
			a.mantissa = -a.mantissa;
		}
		if (n2) {
			that.mantissa = -that.mantissa;
		}

		long e = a.exponent + that.exponent;
		long m = a.mantissa * that.mantissa;
		return new DecimalNumber(m, e);
	}

	/**
	 *
	 * @param that long
	 * @return a DecimalNumber
	 */
	public DecimalNumber multiply(long that) {
		return multiply(new DecimalNumber(that, 0));
	}

	/**
	 *
	 * @return a DecimalNumber
	 */
	public DecimalNumber negate() {
		return new DecimalNumber(-mantissa, exponent);
	}

	/**
	 * instance method. normalize the exponent by peeling off trailing 0's
	 */
	public void normalize() {
		// Zero must return here: 0 % 10 is 0, so the loop below would never end.
		if (mantissa == 0) {
			return;
		}
		// Example: 1200e-3 becomes 12e-1.
		while (mantissa % 10 == 0) {
			mantissa /= 10;
			exponent++;
		}
		return;
	}

	/**
	 *
	 * @param that DecimalNumber
	 * @return a DecimalNumber
	 */
	public DecimalNumber subtract(DecimalNumber that) {
		if (that.isEqualTo(ZERO)) {
			return new DecimalNumber(mantissa, exponent);
		}
		return add(new DecimalNumber(-that.mantissa, that.exponent));
	}

	//**************************************************************************************************************
	//*************** math library, now with DecimalNumber :) **************************************************
	//**************************************************************************************************************
	/**
	 * Static utility method. ln(z) = 2 * (y + y^3/3 + y^5/5 + ...) with y = (z-1)/(z+1)
	 */
	private static DecimalNumber lnSeries(DecimalNumber z) {
		// The series is only used for z > 0; zero and negatives give NaN.
		if (!z.isGreaterThan(ZERO)) {
			return new DecimalNumber(NAN);
		}
		DecimalNumber s = new DecimalNumber(ZERO);
		/**
		 * (z - 1) / (z + 1)
		 */
		DecimalNumber y = z.subtract(ONE).divide(z.add(ONE));
		/**
		 * y^1, y^3, y^5 ...
		 */
		DecimalNumber t = new DecimalNumber(y);
		/**
		 * y^2
		 */
		DecimalNumber y2 = t.multiply(y);
		/**
		 * limit = maximum value for k.
		 */
		long limit = 50;
		long k = 1;
		// Sums the odd powers k = 1, 3, ..., 49, so 25 terms; y lies in (-1, 1) for z > 0.
		while ( (k < limit)) {
			s = s.add(t.divide(k));
			t = t.multiply(y2);
			k += 2;
		}

		s = s.multiply(2);
		return s;
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber abs(DecimalNumber v) {
		if (v.mantissa < 0) {
			return v.negate();
		}
		return new DecimalNumber(v);
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber acos(DecimalNumber v) {
		DecimalNumber r = asin(v);
		// NaN from asin passes through unchanged.
		if (r.isNaN()) {
			return r;
		}
		return HALF_PI.subtract(r);
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber asin(DecimalNumber v) {
		if (v.isLessThan(ONE.negate()) || v.isGreaterThan(ONE)) {
			return new DecimalNumber(NAN);
		}

		// ±1 are handled apart because 1 - v*v is zero there and the divide below would give NaN.
		if (v.isEqualTo(ONE.negate())) {
			return HALF_PI.negate();
		}

		if (v.isEqualTo(ONE)) {
			return HALF_PI;
		}
		return atan(v.divide(sqrt(ONE.subtract(v.multiply(v)))));
	}

	/**
	 * Arc tangent. The argument is made positive and not above 1, then
	 * reduced below PI/12 by steps of PI/6:
	 * x' = (x*sqr3 - 1) / (x + sqr3) --- adds PI/6 to atan result...
	 * and finished with a rational approximation.
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber atan(DecimalNumber v) {
		boolean n = false;
		if (v.isLessThan(ZERO)) {
			n = true;
			v = v.negate();
		}

		boolean m = false;
		if (v.isGreaterThan(ONE)) {
			m = true;
			// For x > 1, atan x = PI/2 - atan(1/x); this is undone below.
			v = ONE.divide(v);
		}
		int p = 0;

		// Each pass applies atan x - PI/6 = atan((x*sqrt3 - 1)/(x + sqrt3)), counted in p and
		// added back below.
		while (v.isGreaterThan(PI_OVER_12)) {
			p++;
			DecimalNumber vPlusSqrt3 = v.add(SQRT3);
			DecimalNumber inverse = ONE.divide(vPlusSqrt3);
			v = v.multiply(SQRT3).subtract(ONE).multiply(inverse);
		}
		DecimalNumber vSquared = v.multiply(v);
		DecimalNumber denominator = vSquared.add(new DecimalNumber(14087812, -7L));
		DecimalNumber r = (new DecimalNumber(55913709, -8L).divide(denominator)).
			add(new DecimalNumber(60310579, -8L)).subtract(vSquared.multiply(new
			DecimalNumber(5160454, -8L))).multiply(v);

		//undo the PI/6 reductions
		while (p > 0) {
			r = r.add(PI_OVER_6);
			p--;
		}
		//change domain back
		if (m) {
			r = HALF_PI.subtract(r);
		}
		//reflect result from the y axis
		if (n) {
			r = r.negate();
		}
		return r;
	}

	/**
	 *
	 * @param vy DecimalNumber
	 * @param vx DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber atan2(DecimalNumber vy, DecimalNumber vx) {
		// Any zero vx returns NaN, whatever vy is.
		if (vx.isEqualTo(ZERO)) {
			return new DecimalNumber(NAN);
		}
		/*
		 * in domain(-PI/2,+PI/2) so arguments in other domains
		 * can't return proper result.
		 */
		DecimalNumber r = atan(vy.divide(vx));
		//add PI if vy is not negative and vx is negative
		if (vy.mantissa >= 0 && vx.mantissa < 0) {
			r = r.add(PI);
		}
		//subtract PI if vy and vx are negative.
		if (vy.mantissa < 0 && vx.mantissa < 0) {
			r = r.subtract(PI);
		}
		return r;
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber ceil(DecimalNumber v) {
		long a = v.mantissa;
		if (v.exponent < 0) {
			long b = 1;
			//avoid over flow:
			if (v.exponent <= -19) {
				//if positive round up
				if (a > 0) {
					// The magnitude is below 1 here, so positives round up to 1 and the rest to 0.
					return ONE;
				}
				//round negatives up to . . 0:
				return ZERO;
			}
			//b = 10^-exponent
			for (long i = 0; i < -v.exponent; i++) {
				b *= 10;
			}
			//now get the integer part after dividing numerator
			a = (a / b) * b;
			// Division truncates toward zero, so only a positive remainder needs one more step up.
			// Example: 125e-2 gives 100, then 200e-2 = 2; -125e-2 stays at -100e-2 = -1.
			if ( (v.mantissa - a) > 0) {
				a += b;
			}
		}
		return new DecimalNumber(a, v.exponent);

	}

	/**
	 * Calculates the cosine of v, where v is given in radians.
	 * v is brought into [-PI, PI] and a Taylor series up to x^10 is used.
	 *
	 * @param v X parametar in radians.
	 * @return cosine of v
	 */
	public static DecimalNumber cos(DecimalNumber v) {

		// Reduce into [-PI, PI] by whole turns before the series up to x^10 is used.
		while (v.isGreaterThan(PI)) {
			v = v.subtract(TWO_PI);
		}
		while (v.isLessThan(PI.negate())) {
			v = v.add(TWO_PI);
		}
		//need some squares.
		DecimalNumber vx2 = v.multiply(v);
		DecimalNumber vx2_divide_2 = vx2.divide(2);
		DecimalNumber vx4 = vx2.multiply(vx2);
		DecimalNumber vx4_divide_24 = vx4.divide(24);
		DecimalNumber vx6_divide_720 = vx2.multiply(vx4).divide(720);
		DecimalNumber vx8 = vx4.multiply(vx4);
		DecimalNumber vx8_divide_40320 = vx8.divide(40320);
		DecimalNumber vx10_divide_3628800 = vx8.multiply(vx2).divide(3628800);
		DecimalNumber v_result = ONE.subtract(vx2_divide_2).add(vx4_divide_24).
			subtract(vx6_divide_720).add(vx8_divide_40320).subtract(
				vx10_divide_3628800);

		// Results within 1e-6 of ±1 snap to ±1, and those below 5e-4 in magnitude snap to 0; tan
		// relies on the latter to see a zero cosine.
		if (v_result.isLessThan(new DecimalNumber( -999999, -6L))) {
			return new DecimalNumber( -1);
		}
		if (v_result.isGreaterThan(new DecimalNumber(999999, -6L))) {
			return new DecimalNumber(1);
		}
		if (v_result.isGreaterThan(new DecimalNumber( -5, -4L)) &&
			v_result.isLessThan(new DecimalNumber(5, -4L))) {
			return new DecimalNumber(0);
		}

		return v_result;
	}

	/**
	 * Floors this decimal.
	 * @return this number with no fractional part.
	 */
	public static DecimalNumber floor(DecimalNumber v) {
		long a = v.mantissa;
		if (v.exponent < 0) {
			long b = 1;
			//avoid over flow:
			if (v.exponent <= -19) {
				//if negative round down:
				if (a < 0) {
					// The magnitude is below 1 here, so negatives floor to -1 and the rest to 0.
					return ONE.negate();
				}
				//round positives down to . . 0:
				return ZERO;
			}
			//b = 10^-exponent
			for (long i = 0; i < -v.exponent; i++) {
				b *= 10;
			}
			//now get the integer part after dividing numerator
			a = (a / b) * b;
			// Mirror of ceil: -125e-2 truncates to -100, the remainder -25 is negative, so the
			// result is -200e-2 = -2.
			if ( (v.mantissa - a) < 0) {
				a -= b;
			}
		}
		return new DecimalNumber(a, v.exponent);
	}

	/**
	 * Test if this number is NaN (not a number).
	 * @return true if this Number is NaN (not a number)
	 */
	public boolean isNaN() {
		// Only the exact pair (Long.MAX_VALUE, Long.MAX_VALUE) counts as NaN.
		return this.mantissa == NAN.mantissa && this.exponent == NAN.exponent;
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber naturalLog(DecimalNumber v) {
		if (!v.isGreaterThan(ZERO)) {
			return new DecimalNumber(NAN);
		}

		//ln(x) = ln(x / 2^k) - k * ln(0.5)
		boolean n = false;
		// s is ln(0.5), which is negative, so subtracting it k times adds k ln 2.
		DecimalNumber s = lnSeries(new DecimalNumber(5, -1));
		if (v.mantissa < 0) {
			v.mantissa = -v.mantissa;
			n = true;
		}

		int k = 0;
		// k is the number of times the while loop runs:
		while (v.isGreaterThan(ONE)) {
			// Halving until v <= 1 brings a value that starts above 1 into (0.5, 1].
			v = v.divide(2);
			k++;
		}
		// Doubling brings a value below 0.5 up into [0.5, 1), with k counting down.
		while (v.isLessThan(new DecimalNumber(5, -1))) {
			v = v.multiply(2);
			k--;
		}

		// Example: 8 halves three times to 1, lnSeries(1) is 0, and the result is 3 ln 2.
		DecimalNumber l = lnSeries(v);
		for (int i = 0; i < k; i++) {
			l = l.subtract(s);
		}
		for (int i = 0; i > k; i--) {
			l = l.add(s);
		}

		if (n) {
			l = ONE.divide(l);
		}
		return l;
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber log10(DecimalNumber v) {
		if (!v.isGreaterThan(ZERO)) {
			return new DecimalNumber(NAN);
		}

		//log10(y) = k + ln(y / 10^k) / ln(10)
		boolean n = false;
		if (v.mantissa < 0) {
			v.mantissa = -v.mantissa;
			n = true;
		}

		int k = 0;
		// k is the number of times the while loop runs:

		if (v.isGreaterThan(ONE)) {
			// Scale by powers of 10 until v <= 1 from above, or v >= 1 from below, with k counting
			// the steps.
			while (v.isGreaterThan(ONE)) {
				v = v.divide(10);
				k++;
			}
		}
		else {
			while (v.isLessThan(ONE)) {
				v = v.multiply(10);
				k--;
			}
		}

		// Example: 250 becomes 0.25 with k = 3, giving 3 + ln 0.25 / ln 10, about 2.398.
		DecimalNumber l = new DecimalNumber(k);
		if (!v.isEqualTo(ONE)) {
			l = l.add(naturalLog(v).divide(LN10));
		}

		if (n) {
			l = ONE.divide(l);
		}
		return l;
	}

	/**
	 *
	 * @param v String
	 * @param r int
	 * @return DecimalNumber
	 */
	public static DecimalNumber parse(String v, int r) {
		boolean negative = false;
		// A leading minus is removed here and applied after parsing.
		if (v.charAt(0) == '-') {
			v = v.substring(1);
			negative = true;
		}
		//determine the exponent:
		int a = v.indexOf(".");
		long e2 = 0;
		int l = v.indexOf('E');
		if (l == -1) {
			l = v.indexOf('e');
		}
		if (l != -1) {
			// Everything after 'E' or 'e' is the exponent; Long.parseLong throws on a malformed
			// one.
			e2 = Long.parseLong(v.substring(l + 1));
			v = v.substring(0, l);
		}

		if (a != -1) {
			// Each digit after the point lowers the exponent. Example: "12.5e3" gives e2 = 3, then
			// 2, and mantissa text "125", so 125e2.
			for (int b = a + 1; (b < v.length() && Character.isDigit(v.charAt(b))); b++) {
				e2--;
			}

			v = (v.substring(0, a)) + (v.substring(a + 1));
			while ( (v.length() > 1) && (v.charAt(0) == '0') && !(v.charAt(1) == '.')) {
				v = v.substring(1);
			}
		}
		long m2 = 0;
		/**
		 * the digit counter:
		 */
		int i = v.length();
		/**
		 * drop trailing digits until the rest can be parsed as a long
		 */
		StringBuffer v2 = new StringBuffer(v);
		// Text longer than 20 characters loses trailing characters; dropping a digit, integer or
		// fraction, raises the exponent, since the fraction digits were already counted above.
		while (i > 20) {
			v2 = v2.deleteCharAt(i - 1);
			if (Character.isDigit(v.charAt(i - 1))) {
				e2++;
			}
			i--;
		}

		while (true) {
			try {
				// r is the radix handed to Long.parseLong.
				m2 = Long.parseLong(v2.toString(), r);
				if (negative) {
					m2 = -m2;
				}
				break;
			}
			catch (Exception e) {
				// Any parse failure, overflow included, drops one more trailing character and
				// retries.
				v2 = v2.deleteCharAt(i - 1);
				if (Character.isDigit(v.charAt(i - 1))) {
					e2++;
				}
				i--;
			}
		}

		v = null; //free mem
		DecimalNumber b = new DecimalNumber(m2, e2);
		b.normalize();
		return b;
	}

	/**
	 *
	 * @param v1 DecimalNumber
	 * @param v2 DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber pow(DecimalNumber v1, DecimalNumber v2) {
		if (v1.isEqualTo(ZERO)) {
			return new DecimalNumber(ZERO);
		}

		if (v1.isEqualTo(ONE)) {
			return new DecimalNumber(ONE);
		}

		if (v2.isEqualTo(ZERO)) {
			return new DecimalNumber(ONE);
		}

		if (v2.isEqualTo(ONE)) {
			return new DecimalNumber(v1);
		}

		// Integer part of the exponent, truncated toward zero.
		long m2 = v2.scaleToInteger();

		if (v2.isEqualTo(new DecimalNumber(m2))) {
			boolean b = false;
			if (v2.isLessThan(0)) {
				b = true;
			}

			DecimalNumber m1 = new DecimalNumber(v1);
			// Integral exponents use repeated multiplication; negative ones take the reciprocal.
			// Example: 2^-3 multiplies up to 8 and returns 1/8.
			for (long k = 1; k < (b ? -m2 : m2); k++) {
				m1 = m1.multiply(v1);
			}
			if (b) {
				return ONE.divide(m1);
			}

			return m1;
		}
		else if (v1.isGreaterThan(ZERO)) {
			//exp(y*log x)=x^y {x>0}
			return exp(v2.multiply(naturalLog(v1)));
		}
		else {
			return new DecimalNumber(NAN);
		}
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber sin(DecimalNumber v) {
		if (v.isGreaterThan(PI)) {
			while (v.isGreaterThan(PI)) {
				v = v.subtract(TWO_PI);
			}
		}

		if (v.isLessThan(PI.negate())) {
			while (v.isLessThan(PI.negate())) {
				v = v.add(TWO_PI);
			}
		}

		DecimalNumber v3 = v.multiply(v.multiply(v));
		DecimalNumber v3_divide_6 = v3.divide(6);
		DecimalNumber v5 = v.multiply(v.multiply(v3));
		DecimalNumber v5_divide_120 = v5.divide(120);
		DecimalNumber v7 = v.multiply(v.multiply(v5));
		DecimalNumber v7_divide_5040 = v7.divide(5040);
		DecimalNumber v9 = v.multiply(v.multiply(v7));
		DecimalNumber v9_divide_362880 = v9.divide(362880);
		DecimalNumber v11_divide_39916800 = v.multiply(v.multiply(v9)).divide(
			39916800);
		DecimalNumber v_result = v.subtract(v3_divide_6).add(v5_divide_120).
			subtract(v7_divide_5040).add(v9_divide_362880).subtract(
				v11_divide_39916800);

		// Same snapping as in cos.
		if (v_result.isLessThan(new DecimalNumber( -999999, -6L))) {
			return new DecimalNumber( -1);
		}
		if (v_result.isGreaterThan(new DecimalNumber(999999, -6L))) {
			return new DecimalNumber(1);
		}
		if (v_result.isGreaterThan(new DecimalNumber( -5, -4L)) &&
			v_result.isLessThan(new DecimalNumber(5, -4L))) {
			return new DecimalNumber(0);
		}

		return v_result;
	}

	/**
	 * Square root: the argument is scaled down by powers of 16 and
	 * ten Newton steps S_n+1 = 1/2*(S_n+r/S_n) are taken from S_0 = 2.
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber sqrt(DecimalNumber v) {
		if (v.isLessThan(ZERO)) {
			return new DecimalNumber(NAN);
		}
		if (v.isEqualTo(ZERO)) {
			return new DecimalNumber(ZERO);
		}
		if (v.isEqualTo(ONE)) {
			return new DecimalNumber(ONE);
		}

		boolean b = false;
		// Values below 1 are inverted so r is above 1, and the root is inverted back at the end.
		if (v.isLessThan(ONE)) {
			v = ONE.divide(v);
			b = true;
		}

		// Only an even part of the exponent is split off, so halving it is exact. Example: 25e3
		// gives exponentDiv2 = 1 and r = 25e1 = 250.
		long exponentDiv2 = v.exponent / 2;
		DecimalNumber r = new DecimalNumber(v.mantissa, v.exponent - exponentDiv2 * 2);

		int p = 0;
		// Each division by 16 is undone below by multiplying the root by 4.
		while (r.isGreaterThan(new DecimalNumber(16))) {
			p++;
			r = r.divide(16);
		}

		//S_0 = 2
		DecimalNumber S_n = new DecimalNumber(2);

		// Ten Newton steps from S_0 = 2 reach full precision for r in (1, 16].
		for (int k = 10; k > 0; k--) {
			S_n = S_n.add(r.divide(S_n)).divide(2);
		}

		while (p > 0) {
			p--;
			S_n = S_n.multiply(4);
		}

		S_n.exponent += exponentDiv2;

		if (b) {
			S_n = ONE.divide(S_n);
		}

		return S_n;
	}

	/**
	 *
	 * @param v DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber tan(DecimalNumber v) {
		DecimalNumber y = cos(v);
		// cos snaps small results to exactly 0, so this catches arguments near odd multiples of
		// PI/2.
		if (y.isEqualTo(ZERO)) {
			return new DecimalNumber(NAN);
		}
		return sin(v).divide(y);
	}

	/**
	 *
	 * @param d DecimalNumber
	 * @return DecimalNumber
	 */
	public static DecimalNumber exp(DecimalNumber d) {

		if (d.isEqualTo(ZERO)) {
			return new DecimalNumber(ONE);
		}

		DecimalNumber df = new DecimalNumber(ONE);
		DecimalNumber a2 = null;
		boolean negative = d.isLessThan(ZERO);
		// Negative arguments use exp(-d) = 1 / exp(d).
		if (negative) {
			d = d.negate();
		}
		DecimalNumber d2 = new DecimalNumber(d);
		// Adds 1 + d + d^2/2! + ... + d^48/48!, each term built from the previous one as term * d
		// / k.
		for (long k = 2; k < 50; k++) {
			df = df.add(d2);
			a2 = d2.multiply(d);
			d2 = a2.divide(k);
		}
		if (negative) {
			df = ONE.divide(df);
		}
		return df;
	}

	//*********************end math library**********************************************************

	/**
	 * simple
	 * @return long
	 */
	public long scaleToInteger() {
		long e = exponent;
		long m = mantissa;
		// Truncates toward zero: 125e-2 gives 1, 12e1 gives 120.
		while (e != 0) {
			if (e < 0) {
				m /= 10;
				e++;
			}
			else {
				m *= 10;
				e--;
			}
		}
		return m;
	}

	/**
	 * For instance, if mantissa = 12345 and exponent -1, integerPart() will
	 * return "1234"
	 * @return string representation of the integer part.
	 */
	public String integerPart() {
		if (isNaN()) {
			return "NaN";
		}
		String s = Long.toString(mantissa);
		int l = (int) exponent + s.length();
		// A positive exponent adds its zeros: 12e2 gives "1200".
		while (s.length() < l) {
			s = s + "0";
		}
		// The minus sign counts in the string length, so a negative value needs l > 1 for any
		// digits. Example: -12345e-1 gives l = 5 and "-1234".
		if (mantissa < 0) {
			if (l > 1) {
				return s.substring(0, l);
			}
		}
		else {
			if (l > 0) {
				return s.substring(0, l);
			}
		}
		return "0";
	}

	/**
	 * @return a reasonable string representation
	 */
	public String toString() {
		if (isNaN()) {
			return "NaN";
		}
		// normalize changes this object's mantissa and exponent, not only the text.
		normalize();
		String s = Long.toString(mantissa);
		int l = s.length();
		boolean b = false;
		if (mantissa < 0) {
			s = s.substring(1, l);
			l = s.length();
			b = true;
		}
		StringBuffer sb = new StringBuffer();

		//small ABS(value)
		if (exponent < 0) {
			int a = (int) (Math.abs(exponent));
			// Example: 5e-3 gives "0.005"; 12345e-2 gives "123.45".
			if (a >= l) {
				sb.append(s);
				for (int x = 0; x < a - l; x++) {
					sb.insert(0, "0");
				}
				sb.insert(0, "0.");
			}
			else {
				sb.append(s.substring(0, l - a));
				sb.append(".");
				sb.append(s.substring(l - a));
			}
		}
		else {
			// Up to 6 digits are written in full, more in E notation: 1234567e0 gives
			// "1.234567E6".
			if (l + exponent <= 6) {
				sb.append(s);
				for (int x = 0; x < exponent; x++) {
					sb.append("0");
				}
			}
			else {
				sb.append(s.charAt(0));
				if (s.length() > 1) {
					sb.append(".");
					sb.append(s.substring(1));
				}
				else {
					sb.append(".0");
				}
				sb.append(new StringBuffer().append("E").append( (l - 1) + exponent).
						  toString());
			}
		}

		s = (sb.toString());
		sb = null; //free memory
		if (b) {
			s = new StringBuffer().append("-").append(s).toString();
		}
		return s;
	}

}
