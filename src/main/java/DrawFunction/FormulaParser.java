/*
 * Parses a formula in x once, into postfix token form, and then evaluates it for any x with
 * DecimalNumber arithmetic. The constructor runs normalize, tokenize and toPostfix in that order,
 * because each step reads what the previous one wrote into expression, tokens/values and
 * output/outputValues. normalize strips spaces, pads the text and marks unary minus as '_'.
 * tokenize turns characters into integer codes paired with DecimalNumber values, and toPostfix
 * reorders them with an operator stack. evaluate walks the postfix list, and when a step fails it
 * returns a marker value built from two Long.MAX_VALUE arguments.
 */
package DrawFunction;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Token codes: 0 is a number; 1 to 5 are + - * / ^; 6 is unary minus; 7 and 8 are the parentheses;
 * 20, 21 and 22 are pi, x and e; 9 to 16, 19 and 23 to 26 are named functions.
 */
public class FormulaParser
{
/**
 * Holds the formula after normalize, or the literal "empty" for an empty input, which the other
 * methods compare by reference.
 */
String expression;
/**
 * Parallel stacks: the code at index i pairs with the value at i, which is the parsed number for
 * code 0 and a default DecimalNumber otherwise.
 */
Stack tokens,values;
/**
 * Postfix codes, parallel to outputValues; toPostfix builds them and evaluate only reads them.
 */
Stack output;
Stack outputValues;
/**
 * Natural log of E, computed once here; evaluate divides by it for token 24.
 */
DecimalNumber logDivisor;
/**
 * Scratch stacks shared by toPostfix (operators) and evaluate (operands); each method clears them
 * first.
 */
Stack opStack;
Stack opValues;
// precedence by token code; a lower value binds tighter
byte []precedence =
{0,8,8,5,5,3,4,10,
 0,1,1,1,1,1,1,1,1,1,1,1,
 0,0,0,1,1,1,1,};
	public FormulaParser(String formula)
	{
		opStack=new Stack();
		tokens=new Stack();
		output=new Stack();
		opValues=new Stack();
		values=new Stack();
		outputValues=new Stack();
		logDivisor=DecimalNumber.naturalLog(DecimalNumber.E);
		expression=formula;
		normalize();
		tokenize();
		toPostfix();
	}
	// converts the token list into postfix order
	public void toPostfix()
	{
		int i;
		output.setSize(0);
		outputValues.setSize(0);
		opStack.setSize(0);
		opValues.setSize(0);
		// This compares references, so it matches only the literal that normalize assigns to an
		// empty formula; normalize pads every other formula with spaces, so a typed one never matches.
		if (expression=="empty")
			return;
		// Example: "2+3*4" gives the output 2 3 4 * +, because '*' (precedence 5) does not pop '+'
		// (precedence 8).
		for (i=0; i<tokens.size(); i++)
		{
		if ((Integer)tokens.elementAt(i)==0)
		{
		output.addElement(tokens.elementAt(i));
		outputValues.addElement(values.elementAt(i));
		}
		else
		if (opStack.size()< 1)
		{
		// The first operator is pushed directly, so that precedence is never read for an empty
		// stack.
		opStack.addElement(tokens.elementAt(i));
		opValues.addElement(values.elementAt(i));
		}
		else
		// '(' and the unary minus come before their operand, so they are pushed without popping.
		if (((Integer)tokens.elementAt(i)==7) ||
		((Integer)tokens.elementAt(i)==6))
		{
		opStack.addElement(tokens.elementAt(i));
		opValues.addElement(values.elementAt(i));
		}
		else
		if ((Integer)tokens.elementAt(i)==8)
		{
		// A ')' with no matching '(' empties the stack and is dropped, as an unmatched '(' is.
		while ((topOperator() !=7) && (topOperator() >= 0))
		{
		output.addElement(opStack.pop());
		outputValues.addElement(opValues.pop());
		}
		// If no '(' remained, the stack is already empty and there is nothing to discard.
		if (opStack.size()>0)
		{
		opStack.pop();
		opValues.pop();
		}
		}
		else
		if (topOperator()>=0)
		{
		// Pop while the top binds at least as tightly as the incoming token, so equal precedence
		// is left-associative: 2^3^2 gives (2^3)^2 = 64. '^' binds tighter than the unary minus,
		// so -2^2 gives -(2^2) = -4.
		if (precedence[topOperator()] <=
		precedence[(Integer)tokens.elementAt(i)])
		{
		while (precedence[topOperator()] <=
		precedence[(Integer)tokens.elementAt(i)])
		{
		output.addElement(opStack.pop());
		outputValues.addElement(opValues.pop());
		// Stops before topOperator would return -1 and index precedence at -1.
		if (opStack.size()< 1) break;
		}
		// pi, x and e have code 20, 21 or 22 and precedence 0, so they sit here as operators until
		// any later operator or ')' moves them to output, where they act as operands.
		opStack.addElement(tokens.elementAt(i));
		opValues.addElement(values.elementAt(i));
		}
		else
		{
		opStack.addElement(tokens.elementAt(i));
		opValues.addElement(values.elementAt(i));
		}
		}
		else
		{
		opStack.addElement(tokens.elementAt(i));
		opValues.addElement(values.elementAt(i));
		}
		}
		// Operators left on the stack, including any unmatched '(', are flushed into output.
		while (opStack.size()>0)
		{
		output.addElement(opStack.pop());
		outputValues.addElement(opValues.pop());
		}
	}
	public void tokenize()
	{
	String element;
	int i;
	boolean isNumber,isName;
	element="";
	isNumber=false;
	isName=false;
	// Both stacks are cleared together to keep their indices aligned.
	tokens.setSize(0);
	values.setSize(0);
	if (expression=="empty")
		return;
	int l=expression.length();
	if (l<1) return;
	for (i=0; i<l; i++)
	{
	// A name grows while letters follow. The first non-letter ends it and, with no continue, is
	// then handled by the checks below. A name not in this list adds no token.
	if (isName)
	{
	if (isLetter(expression.charAt(i)))
		{
		element=""+element+expression.charAt(i);
		continue;
		}
	else
		{
		isName=false;
		if (element.equals("sin"))
		{
		tokens.addElement(new Integer(9));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("cos"))
		{
		tokens.addElement(new Integer(10));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("lg"))
		{
		tokens.addElement(new Integer(11));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("log2"))
		{
		tokens.addElement(new Integer(12));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("tg"))
		{
		tokens.addElement(new Integer(13));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("arctg"))
		{
		tokens.addElement(new Integer(14));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("arccos"))
		{
		tokens.addElement(new Integer(15));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("arcsin"))
		{
		tokens.addElement(new Integer(16));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("sqrt"))
		{
		tokens.addElement(new Integer(19));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("pi"))
		{
		tokens.addElement(new Integer(20));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("x"))
		{
		tokens.addElement(new Integer(21));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("e"))
		{
		tokens.addElement(new Integer(22));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("abs"))
		{
		tokens.addElement(new Integer(23));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("ln"))
		{
		tokens.addElement(new Integer(24));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("log"))
		{
		tokens.addElement(new Integer(25));
		values.addElement(new DecimalNumber());
		}
		if (element.equals("ctg"))
		{
		tokens.addElement(new Integer(26));
		values.addElement(new DecimalNumber());
		}
		}
	}
	// A number takes digits and dots. Example: "3.25" has f=1, mantissa 325 and exponent
	// -(4-1-1)=-2, so DecimalNumber(325,-2).
	if (isNumber)
		{
		if (isDigit(expression.charAt(i)) || (expression.charAt(i)=='.'))
		{
		element=""+element+expression.charAt(i);
		continue;
		}
		else
		{
		isNumber=false;
		int f=element.indexOf('.');
		if (f>-1)
		{
		tokens.addElement(new Integer(0));
		values.addElement
		(new DecimalNumber(
		Long.parseLong(element.substring(0,f)+element.substring(f+1)),
		-(element.length()-f-1)));
		}
		else
		{
		tokens.addElement(new Integer(0));
		// A number without a dot that is too large for an int makes Integer.parseInt throw a
		// NumberFormatException out of the constructor.
		values.addElement(
		new DecimalNumber(Integer.parseInt(element)));
		}
		}
		}
	// Spaces and commas add no token; the comma only separates the two arguments of log.
	if (expression.charAt(i)==' ' || expression.charAt(i)==',')
		{
		}
	 else
	if (isNegationSign(expression.charAt(i)))
		{
		tokens.addElement(new Integer(6));
		values.addElement(new DecimalNumber());
       }
    // '_' is not in isOperator, so the unary sign adds only code 6.
    if (isOperator(expression.charAt(i)))
       	{
	    if (expression.charAt(i)=='+')
	        {
			tokens.addElement(new Integer(1));
			values.addElement(new DecimalNumber());
		}
		if (expression.charAt(i)=='-')
	        {
			tokens.addElement(new Integer(2));
			values.addElement(new DecimalNumber());
		}
		if (expression.charAt(i)=='*')
	        {
			tokens.addElement(new Integer(3));
			values.addElement(new DecimalNumber());
		}
   		if (expression.charAt(i)=='/')
	        {
			tokens.addElement(new Integer(4));
			values.addElement(new DecimalNumber());
		}
		if (expression.charAt(i)=='^')
	        {
			tokens.addElement(new Integer(5));
			values.addElement(new DecimalNumber());
		}
   		}
		else
	 if (expression.charAt(i)=='(')
        {
				tokens.addElement(new Integer(7));
				values.addElement(new DecimalNumber());
		}
		else
    if (expression.charAt(i)==')')
        {
				tokens.addElement(new Integer(8));
				values.addElement(new DecimalNumber());
		}
	// A digit or a letter starts a new element. The trailing space that normalize adds makes sure
	// the last element is flushed.
	if (isDigit(expression.charAt(i)))
		{
		isNumber=true;
		element=""+expression.charAt(i);
		}
	else
	if (isLetter(expression.charAt(i)))
		{
		isName=true;
		element=""+expression.charAt(i);
		}
	}
	}
   private int topOperator()
   {
   // Returning -1 lets the loops in toPostfix test for an empty stack without peek throwing.
   if (opStack.size() < 1) return -1;
   return (Integer)opStack.peek();
   }
	// pads the expression with spaces and marks unary minus signs as '_'
	public void normalize()
	{
	int i;
	String result="";
	int l=expression.length();
	// An empty formula becomes the literal "empty", which the other methods detect by reference.
	if (l<1)
	{
	expression="empty";
	return;
	}
	for (i=0; i<l; i++)
	{
	if (expression.charAt(i) != ' ')
    result=result+expression.charAt(i);
	}
	// The leading space keeps charAt(i-1) valid, because index 0 is never '-'. The trailing space
	// ends the last number or name in tokenize.
	expression=' '+result+' ';
   for (i=0; i<expression.length() ; i++)
	{
	// A '-' after ')', a digit or a name stays binary. Any other '-' becomes '_', the unary sign,
	// so "2*-3" becomes "2*_3".
	if (expression.charAt(i)=='-')
	{
	// Example: "-x+1" becomes " _x+1 ", because the first '-' follows the pad space.
	if ((expression.charAt(i-1)==')') ||
	isDigit((expression.charAt(i-1))) || isLetter(expression.charAt(i-1))) continue;
	else expression=expression.substring(0,i)+
	'_'+expression.substring(i+1);
	}
	}
	}
	public boolean isDigit(char theChar)
	{if ((theChar>='0') && (theChar<='9')) return true; return false;}
	// evaluates the postfix expression for the given x
	public DecimalNumber evaluate(DecimalNumber x)
	{
	int i;
	DecimalNumber b=new DecimalNumber();
	DecimalNumber c=new DecimalNumber();
	// Clears stacks that toPostfix also used, so evaluations on one instance must not overlap.
	opStack.setSize(0);
	opValues.setSize(0);
	if (expression=="empty")
		return new DecimalNumber(0L);
	// An operator or function that lacks an operand, as in "x*", leaves the value undefined.
	try {
	// Example: "x^2-1" has the postfix x 2 ^ 1 -. With x=3, ^ gives 9 and - gives 8.
	for (i=0; i<output.size(); i++)
	{
	int k=(Integer)output.elementAt(i);
	switch (k)
	{
	case 0:opStack.addElement(output.elementAt(i));
	opValues.addElement(outputValues.elementAt(i));
	break;
	case 6:
	c=(DecimalNumber)opValues.pop();
	c=c.negate();
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 1:
	b=(DecimalNumber)opValues.pop();
	c=(DecimalNumber)opValues.pop();
	c=b.add(c);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 2:
	// The right operand is popped first. b-c negated gives left minus right: with 9 and 1, b=1 and
	// c=9, so 1-9=-8 is negated to 8.
	b=(DecimalNumber)opValues.pop();
	c=(DecimalNumber)opValues.pop();
	c=b.subtract(c);
	c=c.negate();
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 3:
	b=(DecimalNumber)opValues.pop();
	c=(DecimalNumber)opValues.pop();
	c=b.multiply(c);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 4:
	b=(DecimalNumber)opValues.pop();
	// A zero divisor returns the marker before the dividend is popped.
	if (b.isEqualTo(DecimalNumber.ZERO))
	{
	return new DecimalNumber(Long.MAX_VALUE,Long.MAX_VALUE);
	}
	c=(DecimalNumber)opValues.pop();
	c=c.divide(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 5:
	b=(DecimalNumber)opValues.pop();
	c=(DecimalNumber)opValues.pop();
	// A negative base with a power whose exponent field is below zero returns the marker instead
	// of calling pow.
	if (c.isLessThan(DecimalNumber.ZERO)&&(b.exponent<0))
	{return new DecimalNumber(Long.MAX_VALUE,Long.MAX_VALUE);
	}
	c=DecimalNumber.pow(c,b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 9:
	b=(DecimalNumber)opValues.pop();
	c=DecimalNumber.sin(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 10:
	b=(DecimalNumber)opValues.pop();
	c=DecimalNumber.cos(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 11:
	b=(DecimalNumber)opValues.pop();
	c=DecimalNumber.log10(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 12:
	b=(DecimalNumber)opValues.pop();
	c=DecimalNumber.naturalLog(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 13:
	b=(DecimalNumber)opValues.pop();
	c=DecimalNumber.tan(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 14:
	b=(DecimalNumber)opValues.pop();
	c=DecimalNumber.atan(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 15:
	b=(DecimalNumber)opValues.pop();
	c=DecimalNumber.acos(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
    case 16:
	b=(DecimalNumber)opValues.pop();
	c=DecimalNumber.asin(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
	// tokenize never produces 17 or 18, and the parentheses never reach output, so these cases do
	// nothing.
	case 17:
	case 18:
	break;
	// ctg is computed as 1 divided by tan.
	case 26:
	b=(DecimalNumber)opValues.pop();
	b=DecimalNumber.tan(b);
	c=DecimalNumber.ONE.divide(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
	case 19:
	b=(DecimalNumber)opValues.pop();
	c=DecimalNumber.sqrt(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
	case 24:
	b=(DecimalNumber)opValues.pop();
	b=DecimalNumber.naturalLog(b);
	b=b.divide(logDivisor);
	opStack.addElement(new Integer(0));
	opValues.addElement(b);
	break;
	case 25:
	// The first pop gives the second argument. log(2,8) has the postfix 2 8 log, so the result is
	// ln 8 / ln 2 = 3.
	b=(DecimalNumber)opValues.pop();
	b=DecimalNumber.naturalLog(b);
	c=(DecimalNumber)opValues.pop();
	c=DecimalNumber.naturalLog(c);
	c=b.divide(c);
	opStack.addElement(new Integer(0));
	opValues.addElement(c);
	break;
	// Constants and x push a value without popping anything.
	case 20:
	b=DecimalNumber.PI;
	opStack.addElement(new Integer(0));
	opValues.addElement(b);
	break;
	case 22:
	b=DecimalNumber.E;
	opStack.addElement(new Integer(0));
	opValues.addElement(b);
	break;
	case 21:
	b=x;
	opStack.addElement(new Integer(0));
	opValues.addElement(b);
	break;
	case 23:
	b=(DecimalNumber)opValues.pop();
	b=DecimalNumber.abs(b);
	opStack.addElement(new Integer(0));
	opValues.addElement(b);
	break;
	case 7:
	break;
	case 8:
	break;
    default:
		break;
	}
	// An undefined result of any step returns at once, as division by zero does.
	if ((opValues.size()>0)&&((DecimalNumber)opValues.peek()).isNaN())
	return new DecimalNumber(Long.MAX_VALUE,Long.MAX_VALUE);
	}
	} catch (EmptyStackException e) {
	// A missing operand makes pop throw EmptyStackException, which is mapped to the marker.
	return new DecimalNumber(Long.MAX_VALUE,Long.MAX_VALUE);
	}
	// A formula that leaves no value, for example only spaces, gives 0 as the empty one does.
	if (opValues.size()<1)
		return new DecimalNumber(0L);
	// If extra values remain, as with "2 3", the last one pushed (3) is returned.
	return (DecimalNumber)opValues.pop();
	}
    /**
     * '_' is handled by isNegationSign, not here.
     */
    public boolean isOperator(char theChar)
    {if ((theChar=='+') || (theChar=='-') ||
	(theChar=='*') || (theChar=='/') || (theChar=='^'))
	return true;
    else return false;}
	/**
	 * Only ASCII letters count, so a digit always ends a name.
	 */
	public boolean isLetter(char theChar)
	{
		if (((theChar>='a') && (theChar<='z')) ||
		((theChar>='A') && (theChar<='Z')))
			return true;
		return false;
	}
	public boolean isNegationSign(char theChar)
	 {if (theChar=='_') return true;else return false;}
}
