/*
 * Draws a pixel grid with axis labels and the curve of one formula, and pans or resets the view
 * from key presses. scaleX and scaleY are pixels per unit and panX and panY are pixel offsets;
 * DrawFunction_2 writes these fields directly and then calls repaint. paint walks every pixel
 * column, drawing its grid line and evaluating the formula there, and joins points in consecutive
 * visible columns with segments.
 */
package DrawFunction;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GraphCanvas extends Canvas
{
	/**
	 * A curve value v lands at screen row centerY - (v*scaleY + panY).
	 */
	DecimalNumber scaleX = new DecimalNumber( 10L );
	DecimalNumber scaleY = new DecimalNumber( 10L );
	
	/**
	 * A larger panX shifts the visible x range right; a larger panY moves both grid and curve up
	 * on screen.
	 */
	int panX = 0;
	int panY = 0;
	
	FormulaParser function;
	
	/**
	 * Refreshed on every paint and read by keyPressed, so pan steps are zero until the first
	 * paint.
	 */
	int width;	
	int height;
	int centerX;
	int centerY;

	public GraphCanvas( String expression )
	throws IOException
	{
		function = new FormulaParser( expression );	
	}

	/**
	 * A value whose exponent lies outside -1000..1000 is treated as undefined and breaks the
	 * curve.
	 */
	private boolean isOutOfRange( DecimalNumber n )
	{
		return !( (n.exponent >= -1000L) && (n.exponent <= 1000L) );
	}

	// raw key codes of the navigation keys and the select key
	public void keyPressed(int keyCode) 
	{
		switch ( keyCode )
		{
			case -3:
				// Each step pans by a quarter of the screen: on a 240-pixel-wide screen panX moves
				// by 60.
				panX -= width >> 2;
				repaint();
				break;
				
			case -4:
				panX += (width >> 2);
				repaint();
				break;
				
			case -2:
				panY += height >> 2;
				repaint();
				break;
				
			case -1:
				panY -= (height >> 2);
				repaint();
				break;
				
			// Select resets the scales to the starting 10 and clears the pan.
			case -5:
				scaleX = new DecimalNumber( 10L );
				scaleY = new DecimalNumber( 10L );
				panX = 0;
				panY = 0;
				repaint();
				break;
				
			default:
				break;
		}
	}

	public void paint( Graphics g )
	{
		int x, y, ax, yp;
		DecimalNumber y_math;
		int prev_val = 0;
		boolean newline = false;
		boolean undef = true;
		boolean out = false;
		
		width = getWidth();
		height = getHeight();

		centerX = getWidth() >> 1;
		centerY = getHeight() >> 1;
		
		// очистка
		g.setColor( 255, 255, 255 );
		// The fill leaves the 1-pixel border, which is redrawn at the end.
		g.fillRect( 1, 1, width-2, height-2 );
		
		// рисование сетки по оси Y
		g.setColor( 192, 192, 192 );
		for ( y = 0; y < height; y++ ) {
			// A row gets a line only when its offset y-centerY+panY is a multiple of 10 pixels:
			// strong red at offset 0, pink with a label at multiples of 100, grey otherwise.
			y_math = new DecimalNumber( y-centerY+panY ).divide(10L);
			if ( y_math.isEqualTo( DecimalNumber.truncate(y_math)) )
				if ( y_math.scaleToInteger() == 0 ) {

		        	g.setColor( 255, 64, 64 );
		          g.drawLine( 1, y, width-2, y );
		          
		          // рисуем надпись
		          g.setColor( 0, 0, 255 );
		          // The label is the value at that row, -offset/scaleY: with scaleY 10 and no pan,
		          // the row 100 pixels above the centre reads 10.
		          g.drawString( y_math.negate().divide(scaleY).multiply(10L).toString(), 2, y, Graphics.LEFT|Graphics.BASELINE );
			      g.setColor( 192, 192, 192 );
			      
				} else {
					DecimalNumber y_major = y_math.divide(10L);
					if ( y_major.isEqualTo( DecimalNumber.truncate(y_major)) ) {

			        	g.setColor( 255, 128, 128 );
			          g.drawLine( 1, y, width-2, y );
			          
			          // рисуем надпись
		          g.setColor( 0, 0, 255 );
		          g.drawString( y_math.negate().divide(scaleY).multiply(10L).toString(), 2, y, Graphics.LEFT|Graphics.BASELINE );
			          
				      g.setColor( 192, 192, 192 );

					} else  g.drawLine( 1, y, width-2, y );
				}
		}
		
		// рисование сетки по оси X
		g.setColor( 0, 0, 0 );
		// Columns follow the same multiple-of-10 rule on x-centerX+panX, and the same loop also
		// plots the curve for that column.
		for ( x = 0; x < width; x++ ) 
		{
			DecimalNumber x_math = new DecimalNumber( x-centerX+panX );

			y_math = x_math.divide(10L);
			if ( y_math.isEqualTo( DecimalNumber.truncate(y_math)) )
				if ( y_math.scaleToInteger() == 0 ) {

	          g.setColor( 255, 64, 64);
	          g.drawLine( x, 1, x, height-2 );
	          
	          // рисуем надпись
	          g.setColor( 0, 0, 255 );
	          g.drawString( y_math.divide(scaleX).multiply(10L).toString(), x, 0, Graphics.HCENTER|Graphics.TOP );
	          g.setColor( 0, 0, 0 );
			      
			  } else {
			  	DecimalNumber x_major = y_math.divide(10L);
					if ( x_major.isEqualTo( DecimalNumber.truncate(x_major)) ) {

			        	g.setColor( 255, 128, 128);
			          g.drawLine( x, 1, x, height-2 );
			          
			          // рисуем надпись
		          g.setColor( 0, 0, 255);
		          g.drawString( y_math.divide(scaleX).multiply(10L).toString(), x, 0, Graphics.HCENTER|Graphics.TOP );
		          g.setColor( 0, 0, 0 );
					      
					} else { 
						g.setColor(192, 192, 192);
						g.drawLine( x, 1 , x, height-2 );
						g.setColor(0, 0, 0);
					}
				}
		
			// вычисляем координаты
			y_math = new DecimalNumber( function.evaluate(x_math.divide(scaleX)) );
			
			if( isOutOfRange( y_math ) )
			{
			    undef = true;
			}
	    else
	    {
				yp = (int)y_math.multiply(scaleY).scaleToInteger() + panY;
				
				// Points above or below the screen set both out and undef, so the curve breaks
				// there.
				if ( (yp > centerY) || (yp < -centerY) ) 
				{
					out = true;
					undef = true;
				}
				else 
				{
				 	ax = -yp;
					// After a gap the first visible point is a single pixel; if the gap was
					// off-screen, newline is set and out cleared below, so the next column is
					// joined to this point through the newline branch.
					if ( undef )
					{
						if (newline && !out)
						{
							g.drawLine( x-1, prev_val+centerY, x, ax+centerY );
						 	newline = false;
						} else
							g.drawLine( x, ax+centerY, x, ax+centerY );
				
						prev_val = ax;
						
						if ( out ) 
						{
							newline = true;
						}
			    }
					
					else
					{        		
			    	// With no gap, each column is joined to the previous column's point.
			    	g.drawLine( x-1, prev_val+centerY, x, ax+centerY );
			    	prev_val = ax;
			    }
				
			    undef = false;
			    if ( out ) {
						out = false;
			      undef = true;
			    }
				}
			}
		}
		
		g.setColor( 0, 128, 255 );
		g.drawRect( 0, 0, width-1, height-1 );
	}

	/**
	 * Rebuilds only this canvas's parser; the caller repaints.
	 */
	public void setFunction(String expression)
	{
		function = new FormulaParser( expression );
	}	
}
