/*
 * Checks that zooming in and then out with the default factor of 2 takes both scales from 10 to 20
 * and back.
 */
package DrawFunction;

import static org.junit.Assert.*;

import org.junit.Test;

public class ZoomTest
{
	@Test
	public void zoomInAndOutMultiplyAndDivideTheScalesByTheZoomFactors() throws Exception
	{
		DrawFunction_2 midlet = Emulator.start();
		GraphCanvas canvas = midlet.graphCanvas;
		Emulator.choose(midlet, "zoomInCommand");
		assertTrue(canvas.scaleX.isEqualTo(new DecimalNumber(20)));
		assertTrue(canvas.scaleY.isEqualTo(new DecimalNumber(20)));
		Emulator.choose(midlet, "zoomOutCommand");
		assertTrue(canvas.scaleX.isEqualTo(new DecimalNumber(10)));
		assertTrue(canvas.scaleY.isEqualTo(new DecimalNumber(10)));
	}
}
