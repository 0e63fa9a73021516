/*
 * Evaluates formulas at whole-number x and compares the results, read as doubles, with expected
 * values. The cases cover precedence, grouping, unary minus, decimal literals, the listed
 * functions and constants, and empty, malformed or undefined input.
 */
package DrawFunction;

import static org.junit.Assert.*;

import org.junit.Test;

public class FormulaParserTest
{
	/**
	 * Parses the formula anew for each call and evaluates it at x, turning the result into a
	 * double through its text.
	 */
	private static double f(String formula, long x)
	{
		return Double.parseDouble(new FormulaParser(formula).evaluate(new DecimalNumber(x)).toString());
	}

	@Test
	public void operatorsAndTheirOrder()
	{
		assertEquals(14, f("2+3*4", 0), 0);
		assertEquals(20, f("(2+3)*4", 0), 0);
		assertEquals(18, f("2*3^2", 0), 0);
		assertEquals(2.5, f("10/4", 0), 0);
		assertEquals(4, f("7-2-1", 0), 0);
		// Powers group from the left: (2^3)^2 is 64, whereas 2^(3^2) would be 512.
		assertEquals(64, f("2^3^2", 0), 0);
		// Power binds tighter than a leading minus, so this is -(2^2).
		assertEquals(-4, f("-2^2", 0), 0);
		assertEquals(-6, f("2*-3", 0), 0);
		assertEquals(-4, f("-x", 4), 0);
		assertEquals(0.25, f("x^-1", 4), 0);
	}

	@Test
	public void minusAfterANameOrBetweenSpacesIsBinary()
	{
		assertEquals(1, f("x-3", 4), 0);
		// After a name such as pi, a minus is subtraction rather than a sign.
		assertEquals(Math.PI - 1, f("pi-1", 0), 1e-9);
		assertEquals(-1, f("2 - 3", 0), 0);
		assertEquals(5, f(" x  +  1 ", 4), 0);
	}

	@Test
	public void decimalNumbers()
	{
		assertEquals(2, f("0.5*x", 4), 0);
		assertEquals(2.5, f("2.5", 0), 0);
		assertEquals(12.56, f("3.14*x", 4), 0);
		assertEquals(2, f("x^0.5", 4), 1e-8);
		assertEquals(Math.PI / 6, f("arcsin(0.5)", 0), 1e-6);
	}

	@Test
	public void functionsAndConstantsOfTheHelpScreen()
	{
		assertEquals(Math.PI, f("pi", 0), 1e-9);
		assertEquals(Math.E, f("e", 0), 1e-9);
		assertEquals(Math.sin(2), f("sin(x)", 2), 1e-3);
		assertEquals(Math.cos(2), f("cos(x)", 2), 1e-3);
		assertEquals(Math.tan(1), f("tg(x)", 1), 1e-3);
		assertEquals(1 / Math.tan(1), f("ctg(x)", 1), 1e-3);
		assertEquals(Math.atan(2), f("arctg(x)", 2), 1e-6);
		assertEquals(Math.acos(0.5), f("arccos(0.5)", 0), 1e-6);
		assertEquals(4, f("sqrt(x)", 16), 1e-12);
		assertEquals(1, f("ln(e)", 0), 1e-12);
		assertEquals(3, f("lg(1000)", 0), 1e-12);
		assertEquals(3, f("log2(x)", 8), 1e-12);
		assertEquals(3, f("log(2, 8)", 0), 1e-12);
		assertEquals(3, f("abs(x)", -3), 0);
	}

	@Test
	public void divisionByZeroIsUndefinedAndTheEmptyFormulaIsZero()
	{
		assertTrue(new FormulaParser("1/(x-1)").evaluate(DecimalNumber.ONE).isNaN());
		assertTrue(new FormulaParser("(-8)^0.5").evaluate(DecimalNumber.ONE).isNaN());
		// An empty or blank formula evaluates to zero rather than NaN.
		assertEquals(0, f("", 5), 0);
		assertEquals(0, f("   ", 5), 0);
	}

	@Test
	public void aStrayParenthesisIsDroppedAndAMissingOperandIsUndefined()
	{
		// The unmatched closing parenthesis is ignored, leaving x+1, which is 2 at x = 1.
		assertEquals(2, f("x+1)", 1), 0);
		assertTrue(new FormulaParser("x*").evaluate(DecimalNumber.ONE).isNaN());
	}

	/**
	 * The timeout fails the test if an undefined intermediate result leaves evaluation stuck
	 * instead of ending it.
	 */
	@Test(timeout = 10000)
	public void anUndefinedStepEndsTheEvaluation()
	{
		assertTrue(new FormulaParser("sqrt(x)+1").evaluate(new DecimalNumber(-1)).isNaN());
		assertTrue(new FormulaParser("ln(x)+1").evaluate(new DecimalNumber(-1)).isNaN());
		assertTrue(new FormulaParser("arcsin(x)+1").evaluate(new DecimalNumber(2)).isNaN());
		assertTrue(new FormulaParser("ctg(x)+1").evaluate(DecimalNumber.ZERO).isNaN());
		assertEquals(3, f("sqrt(x)+1", 4), 1e-12);
	}
}
