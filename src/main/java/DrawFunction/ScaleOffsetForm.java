/*
 * Builds a form of six decimal text fields, kept public so other code can read what was entered;
 * they appear on screen in the order the constructor appends them.
 */
package DrawFunction;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ScaleOffsetForm extends Form {
	/**
	 * Created at declaration, so it already exists when the constructor appends it first; holds at
	 * most 8 characters.
	 */
	public TextField scaleX=new TextField("Масштаб по X","",8,TextField.DECIMAL);
	public TextField scaleY;
	public TextField scaleChangeX;
	public TextField scaleChangeY;
	public TextField offsetX;
	public TextField offsetY;
	public ScaleOffsetForm(String s) {
		super(s);
		append(scaleX);
		scaleY=new TextField("Масштаб по Y","",8,TextField.DECIMAL);
		append(scaleY);
		scaleChangeX=new TextField("Изменение масштаба по X","",8,TextField.DECIMAL);
		append(scaleChangeX);
		scaleChangeY=new TextField("Изменение масштаба по Y","",8,TextField.DECIMAL);
		append(scaleChangeY);
		// Offset fields take up to 10 characters, two more than the scale fields.
		offsetX=new TextField("Смещение по X","",10,TextField.DECIMAL);
		append(offsetX);
		offsetY=new TextField("Смещение по Y","",10,TextField.DECIMAL);
		append(offsetY);
	}
}
