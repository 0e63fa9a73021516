/*
 * Holds the single text field, capped at 200 characters, where f(x) is edited; DrawFunction_2
 * reads functionField directly.
 */
package DrawFunction;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class FunctionForm extends Form
{
  public TextField functionField;
  
	public FunctionForm(String title, String expression) 
	{
	  super(title);
	  functionField = new TextField("f(x)=", expression, 200, TextField.ANY);
      append(functionField);
	}
}
