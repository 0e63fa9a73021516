/*
 * Paints the canvas right after start and samples pixels for the default curve, the axes, the grid
 * and a label.
 */
package DrawFunction;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startPlotsTheDefaultFunctionWithGridAxesAndLabels() throws Exception
	{
		DrawFunction_2 midlet = Emulator.start();
		assertSame(midlet.graphCanvas, Emulator.current(midlet));
		int[] rgb = Emulator.paint(midlet);
		int w = midlet.graphCanvas.getWidth(), h = midlet.graphCanvas.getHeight();
		int cx = w / 2, cy = h / 2;
		// at x = 0, (0+2)*sin(0+2) = 1.82 lies 18 pixels above the zero line at scale 10
		assertEquals(0x000000, rgb[(cy - 18) * w + cx] & 0xffffff);
		// Axes are drawn in red: the horizontal one through the middle row, the vertical one down
		// the middle column.
		assertEquals(0xff4040, rgb[cy * w + 40] & 0xffffff);
		assertEquals(0xff4040, rgb[(h - 5) * w + cx] & 0xffffff);
		assertEquals(0xc0c0c0, rgb[(cy + 10) * w + cx - 5] & 0xffffff);
		boolean label = false;
		// Any pixel with strong blue and weak red counts as label text.
		for (int p : rgb)
			label |= (p & 0xff) > 0xc0 && (p & 0xff0000) < 0x800000;
		assertTrue(label);
	}
}
