/*
 * Runs a graph-plotting MIDlet: the constructor builds a canvas that plots one formula, plus three
 * forms for editing the formula, editing scale, zoom step and pan, and reading help, then shows
 * the canvas. Every screen reports its commands to commandAction, which switches the display,
 * copies values between the forms and the canvas's scale and pan fields, and repaints. The
 * expression string and the zoom factors are kept here, while the canvas holds its own parser, so
 * each formula change must also reach it through setFunction. Each form gets this listener only
 * when it is shown, and the canvas gets it again on every return.
 */
package DrawFunction;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class DrawFunction_2 extends MIDlet 
	implements CommandListener
{
  Display display;
  
  /**
   * Starting formula: it seeds the parser, the function form and the canvas, and is replaced by
   * the lowercased form text on OK.
   */
  String expression = "(x+2)*sin(x+2)";
  FormulaParser function;

  GraphCanvas graphCanvas;
  FunctionForm functionForm;
  ScaleOffsetForm optionsForm;
  HelpForm helpForm;
  
  private Command zoomInCommand;
  private Command zoomOutCommand;
  private Command functionCommand;
  private Command optionsCommand;
  private Command functionOkCommand;
  private Command helpCommand;
  private Command helpOkCommand;
  private Command functionCancelCommand;
  private Command optionsCancelCommand;
  private Command optionsOkCommand;
  private Command exitCommand;
  
  /**
   * Factors applied per zoom step to the canvas scales, in pixels per unit: with the default 2, a
   * scale of 10 becomes 20 after zoom in and 5 after zoom out. The options form can replace them.
   */
  DecimalNumber zoomX = new DecimalNumber(2L);
  DecimalNumber zoomY = new DecimalNumber(2L);

  public static void initialize()
  {

  }
  
  public DrawFunction_2()
  {
	 function = new FormulaParser( expression );
	 
	 // If a constructor in this block throws IOException, the message is printed and the later
	 // fields, the commands and the listener remain unset.
	 try
	 {
		  functionForm = new FunctionForm( "Функция", expression );
		  optionsForm = new ScaleOffsetForm( "Опции" );
		  helpForm = new HelpForm( "Справка" );
		  
		  graphCanvas = new GraphCanvas( expression );
		  
		  Display.getDisplay( this ).setCurrent( graphCanvas );

			zoomInCommand = new Command("Увеличить", Command.ITEM, 1);
		    zoomOutCommand = new Command("Уменьшить", Command.ITEM, 1);
			functionCommand = new Command("Функция", Command.ITEM, 1);
		    optionsCommand = new Command("Опции", Command.ITEM, 1);
		    helpCommand = new Command("Справка", Command.ITEM, 1);
		    // Each form gets its own OK and cancel objects, even with the same labels, because
		    // commandAction tells commands apart only by object identity.
		    functionOkCommand = new Command("OK", Command.OK, 1);
		    helpOkCommand = new Command("OK", Command.OK, 1);
		    functionCancelCommand = new Command("Отмена", Command.CANCEL, 1);
		    optionsOkCommand = new Command("OK", Command.OK, 1);
		    optionsCancelCommand = new Command("Отмена", Command.CANCEL, 1);
		    exitCommand = new Command("Выход", Command.EXIT, 1);
		    
			graphCanvas.addCommand(zoomInCommand);
			graphCanvas.addCommand(zoomOutCommand);
			graphCanvas.addCommand(functionCommand);
			graphCanvas.addCommand(optionsCommand);
			graphCanvas.addCommand(helpCommand);
			graphCanvas.addCommand(exitCommand);
	
			functionForm.addCommand(functionCancelCommand);
			functionForm.addCommand(functionOkCommand);
	
			optionsForm.addCommand(optionsCancelCommand);
			optionsForm.addCommand(optionsOkCommand);
			
			helpForm.addCommand(helpOkCommand);
	
			// Only the canvas gets the listener here; each form is given it when it is shown.
			graphCanvas.setCommandListener(this);
			
	 }
	 catch(IOException e)
	 {
		 System.out.println(e.toString());
	 }
  }

  public void startApp() 
  	throws MIDletStateChangeException
  {
  }	
  
  public void pauseApp()
  {
  }
  
  public void destroyApp(boolean unconditional)
  {
  }

  /**
   * Compares c against every command object with independent ifs; since each object is distinct,
   * at most one branch runs.
   */
  public void commandAction(Command c, Displayable  d) 
  {
	  if (c == exitCommand) 
	  {
	      destroyApp(true);
	      notifyDestroyed();
	  }
	  
	  if (c == zoomInCommand) 
	  {
	      // A larger scale means more pixels per unit, so the same screen shows a narrower range
	      // of x and y.
	      graphCanvas.scaleX = graphCanvas.scaleX.multiply( zoomX );
	      graphCanvas.scaleY = graphCanvas.scaleY.multiply( zoomY );
	      graphCanvas.repaint();
	  }
	  
	  if (c == zoomOutCommand) 
	  {
	      graphCanvas.scaleX = graphCanvas.scaleX.divide( zoomX );
	      graphCanvas.scaleY = graphCanvas.scaleY.divide( zoomY );
	      graphCanvas.repaint();
	  }
	  
	  if (c == functionCommand) 
	  {
	      // Refilled from expression each time, so text left in the field after a cancel is
	      // discarded.
	      functionForm.functionField.setString( expression );
	      Display.getDisplay(this).setCurrent(functionForm);
	      functionForm.setCommandListener(this);
	  }
	  
	  if (c == helpCommand) 
	  {
	      graphCanvas.setFullScreenMode( false );
	      Display.getDisplay(this).setCurrent(helpForm);
	      helpForm.setCommandListener(this);
	  }
	  
	  if (c == optionsCommand) 
	  {
	      // Writes the current state into the form as text, so the OK branch below can parse it
	      // back.
	      optionsForm.scaleX.setString( graphCanvas.scaleX.toString() );
	      optionsForm.scaleY.setString( graphCanvas.scaleY.toString() );
	      
	      optionsForm.scaleChangeX.setString( zoomX.toString() );
	      optionsForm.scaleChangeY.setString( zoomY.toString() );
	      
	      optionsForm.offsetX.setString(Integer.toString( graphCanvas.panX ));
	      // The Y offset is shown negated. It is negated back when read under optionsOkCommand, so
	      // the two signs must change together.
	      optionsForm.offsetY.setString(Integer.toString( -graphCanvas.panY ));
	      
	      Display.getDisplay(this).setCurrent(optionsForm);
	      optionsForm.setCommandListener(this);
	  }
	  
	  if (c == functionOkCommand) 
	  {
	      // The text is lowercased before parsing, and the canvas is given the new formula
	      // separately because it holds its own parser.
	      expression = functionForm.functionField.getString().toLowerCase();
	      function = new FormulaParser( expression );
	      graphCanvas.setFunction(expression);
	      Display.getDisplay(this).setCurrent(graphCanvas);
	      graphCanvas.setCommandListener(this);
	      graphCanvas.repaint();
	  }

	  
	  if (c == functionCancelCommand) 
	  {
	      Display.getDisplay(this).setCurrent(graphCanvas);
	      graphCanvas.setCommandListener(this);
	  }
	  
	  if (c == optionsOkCommand) 
	  {
	      // All six fields are parsed in base 10; the pan values are converted with scaleToInteger
	      // and cast to int.
	      graphCanvas.scaleX = DecimalNumber.parse(optionsForm.scaleX.getString(), 10 );
	      graphCanvas.scaleY = DecimalNumber.parse(optionsForm.scaleY.getString(), 10 );
	      
	      zoomX = DecimalNumber.parse( optionsForm.scaleChangeX.getString(), 10 );
	      zoomY = DecimalNumber.parse( optionsForm.scaleChangeY.getString(), 10 );
	      
	      graphCanvas.panX = (int)DecimalNumber.parse(optionsForm.offsetX.getString(), 10 ).scaleToInteger();
	      graphCanvas.panY = -(int)DecimalNumber.parse(optionsForm.offsetY.getString(), 10 ).scaleToInteger();
	      
	      Display.getDisplay(this).setCurrent(graphCanvas);
	      graphCanvas.setCommandListener(this);
	      graphCanvas.repaint();
	  }
	  
	  if (c == optionsCancelCommand) 
	  {
	      Display.getDisplay(this).setCurrent(graphCanvas);
	      graphCanvas.setCommandListener(this);
	  }
	  
	  if (c == helpOkCommand) 
	  {
	      Display.getDisplay(this).setCurrent(graphCanvas);
	      graphCanvas.setCommandListener(this);
	  }
  }
}
