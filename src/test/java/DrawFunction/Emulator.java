package DrawFunction;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator without a window, once for each test JVM, and hands the tests
 * its parts.
 */
final class Emulator
{
	static DrawFunction_2 start() throws Exception
	{
		if (!(MIDletBridge.getCurrentMIDlet() instanceof DrawFunction_2))
			new Thread(() -> Headless.main(new String[] {
				"--rms", "memory", "--appclassloader", "system", "DrawFunction.DrawFunction_2" })).start();
		for (int i = 0; i < 300 && !(MIDletBridge.getCurrentMIDlet() instanceof DrawFunction_2); i++)
			Thread.sleep(100);
		DrawFunction_2 midlet = (DrawFunction_2)MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 300 && current(midlet) != midlet.graphCanvas; i++)
			Thread.sleep(100);
		return midlet;
	}

	/** Runs the call on the emulator's event thread, where the canvas paints, and waits for it. */
	static <T> T onDisplay(DrawFunction_2 midlet, Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(call);
		Display.getDisplay(midlet).callSerially(task);
		return task.get(10, TimeUnit.SECONDS);
	}

	/** Paints the canvas into an image of its size and gives the image's pixels. */
	static int[] paint(DrawFunction_2 midlet) throws Exception
	{
		GraphCanvas canvas = midlet.graphCanvas;
		int w = canvas.getWidth(), h = canvas.getHeight();
		int[] rgb = new int[w * h];
		return onDisplay(midlet, () -> {
			Image image = Image.createImage(w, h);
			canvas.paint(image.getGraphics());
			image.getRGB(rgb, 0, w, 0, 0, w, h);
			return rgb;
		});
	}

	static Displayable current(DrawFunction_2 midlet) throws Exception
	{
		return onDisplay(midlet, () -> Display.getDisplay(midlet).getCurrent());
	}

	/** Gives the command that the MIDlet created under this field name to its listener. */
	static void choose(DrawFunction_2 midlet, String field) throws Exception
	{
		java.lang.reflect.Field f = DrawFunction_2.class.getDeclaredField(field);
		f.setAccessible(true);
		midlet.commandAction((Command)f.get(midlet), current(midlet));
	}
}
