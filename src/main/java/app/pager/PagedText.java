package app.pager;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PagedText{

	/** Lines of text to display. */
	private String lines[];
	/** X-coordinate of text origin. */
	private int originX;
	/** Y-coordinate of text origin. */
	private int originY;
	/** Width of lines of text. */
	private int lineWidth;
	/** Distance between lines of text. */
	private int lineHeight;
	/** Lines on each page. */
	private int linesPerPage;
	/** Page count. */
	private int pageCount;
	/** Current page number (0 based). */
	private int currentPage;
	/** Text color. */
	private int textColor = 0xFFFFFF;
	/** Text font. */
	private Font font;
	/** Frame count for layout. */
	private int frameCount;
	/** When set, input and painting are skipped. */
	private boolean hidden = false;
	/** Step of the wave text animation. */
	private static int waveStep = 0;
	/**
	 * Initializes the paged text.
	 *
	 * @param text the text to page
	 * @param width ignored, lines are always 240 wide
	 * @param h the height between lines
	 * @param lpp the number of lines per page
	 * @param font the font to display the text with
	 * @param hidden ignored, the text always starts visible
	 */
	public PagedText(String text, int width, int h, int lpp,Font font,boolean hidden) {
		lineWidth = 240;
		lineHeight = h;
		linesPerPage = lpp;
		
		this.font = font;
		this.hidden = false;

		// Parse the text for things like line breaks.
		int len = text.length();
		int start = 0;
		Vector v = new Vector();
		for(int i = 0; i < len; i++) {
			

			// Check for the delimiter character and append the corresponding
			// line.
			String c = text.substring(i,i+1);
			// Empty text adds no lines, so pageCount ends up 0.
			if(c.equals("\n")) {
				v.addElement(text.substring(start,i));
				// A trailing newline ends the loop before the end-of-text branch runs, so an empty
				// last line is added here. For example, "a\n" gives "a" and "".
				if(i == len - 1)
					v.addElement("");
				start = i + 1;
				continue;
			}
			
			// If the index is at the end of the text, add the final line.
			if(i+1 >= len) {
				v.addElement(text.substring(start,i+1));
			}
		}

		// Parse the text again to divide lines by width.
		String[] tmp = new String[v.size()];
		v.copyInto(tmp);
		v = new Vector();
		for(int i = 0; i < tmp.length; i++) {
			// Skip empty lines.
			if(tmp[i].length() == 0) {
				v.addElement(tmp[i]);
				continue;
			}

			// If the line is still too long, wrap it at the nearest space
			// backwards from the point where the text exceeds the width.
			// Widths are measured with this.font against a fixed 240, whatever width was passed
			// in.
			String[] lineWraps = wrapText(tmp[i],240,this.font);
			for(int j = 0; j < lineWraps.length; j++) {
				v.addElement(lineWraps[j]);
			}
		}
	
		// Copy the vector of lines to a string array.
		lines = new String[v.size()];
		v.copyInto(lines);
		
		// Set the page count.
		pageCount = lines.length / linesPerPage;
		if(lines.length % linesPerPage != 0)
			pageCount++;
		
		// Set the current page number (0 based).
		currentPage = 0;
	}

	
	/**
	 * Handle user input.
	 *
	 * @param key the key code pressed
	 * @param subKey unused
	 * @return true if the text was done paging
	 */
	public final boolean handleKey(int key,byte subKey){
		if(!hidden){
			// Handle the user input.
			switch(key) {
			// Key -4 moves forward a page. On the last page it returns true to report paging done
			// instead.
			case -4:
				if(currentPage < pageCount-1)
					currentPage++;
				else
					return true;
				break;
			case -3:
				if(currentPage > 0)
					currentPage--;
				break;
			}
		}
		
		return false;
	}

	/**
	 * Draw the text page.
	 *
	 * @param g graphics context
	 * @param x unused, text always starts at x = 2
	 * @param y y-coordinate of the first line
	 */
	public final void paint(Graphics g,int x, int y) {
		// Set the origin variables.
		originX = 2;
		originY = y;
		
		if(!hidden){
			// Animate the page.
			frameCount++;
			
			// Nothing to draw without lines.
			if(lines == null) 
				return;
			
			// Set the font.
			g.setFont(font);
			
			// Draw lines of text on the current page.
			for(int i = 0; i < linesPerPage; i++) {
				// Skip line indices past the end of the text.
				int lineToDraw = (linesPerPage*currentPage)+i;
				if(lineToDraw < lines.length) {
					drawStyledText(g,lines[lineToDraw],originX,originY+(lineHeight*i),textColor,0,0);
				}
			}
		}
	}

	
	/**
	 * Wrap text by width.
	 *
	 * @param text the text to wrap
	 * @param width the width of a line of text
	 * @return array of strings
	 */
	private static String[] wrapText(String text,int width,Font font) {
		// Parse the text.
		int start = 0,end = 0, len = text.length();
		Vector v = new Vector();
		// lastSpace is not reset for each new line. The lastSpace > start check ignores spaces
		// left over from earlier lines.
		int lastSpace = 0;
		for(int i = 0; i < len; i++) {
			// Check if we just have to end the line.
			boolean writeLine = false;
			
			char c = text.charAt(i);
			
			// At the end of the text, break, unless its last character overflows the line
			if(i != len - 1 || font.substringWidth(text,start,i-start+1)>= width) {
				// If the character at this point is a space, store it.
				if(c == ' ')
					lastSpace = i;
				
				// If the width of the text from the beginning of the line to the
				// end of the text so far is longer than the width break it.
				if(font.substringWidth(text,start,i-start+1)>= width) {
					// If we're already at a space just go to the next line at
					// this point, otherwise backtrack to the last known space and
					// go to the next line there.
					if(c == ' ') {
						// The space stays at the end of the finished line.
						end = i+1;
					} else {
						if(lastSpace > start) {
							end = lastSpace+1;
						} else {
							// With no space in this line, the word is cut before char i, and char
							// i starts the next line.
							end = i;
						}
					}
					
					writeLine = true;
				}
			} else {
				end = i+1;
				writeLine = true;
			}
			
			// If the line should be written out, write it.
			if(writeLine) {
				v.addElement(text.substring(start,end));
				
				// Start at the end of the last line.
				start = end;
				// A line broken at the last character leaves the rest of the text as a last line.
				if(i == len - 1 && start < len)
					v.addElement(text.substring(start,len));
			}
		}
		
		// Copy the text to a strings array.
		String[] tmp = new String[v.size()];
		v.copyInto(tmp);
		
		return tmp;
	}

	/**
	 * Draw text in the text's font with an effect.
	 *
	 * @param style 0 for outlined text, 1 for plain text, otherwise wave text
	 * @param outlineColor outline color, negative for none
	 */
	private void drawStyledText(Graphics g,String text,int x,int y,int color,int outlineColor,int style) {
		g.setFont(font);
		if(style == 0) {
			drawOutlinedText(g,text,x,y,color,outlineColor);
		} else if(style == 1) {
			drawText(g,text,x,y,color);
		} else {
			int[] wave0 = {-4, -4, -4, -4};
			int[] wave1 = {-3, -3, -3, -3};
			int[] wave2 = {-2, -2, -2, -2};
			int[] wave3 = {-1, -1, -1, -1};
			int[] wave4 = {0, 0, 0, 0};
			// waveStep is static, so every wave-styled draw on any line moves it one step further.
			switch(waveStep % 4) {
			case 0:
				drawWaveText(g,text,x,y,color,wave0);
				waveStep++;
				break;
			case 1:
				drawWaveText(g,text,x,y,color,wave1);
				waveStep++;
				break;
			case 2:
				drawWaveText(g,text,x,y,color,wave2);
				waveStep++;
				break;
			case 3:
				drawWaveText(g,text,x,y,color,wave3);
				waveStep++;
				break;
			case 4:
				drawWaveText(g,text,x,y,color,wave4);
				waveStep++;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Draw text character by character, each shifted vertically by the offsets.
	 */
	private static void drawWaveText(Graphics g,String text,int x,int y,int color,int[] offsets) {
		for(int i = 0; i < text.length(); i++) {
			// Each char is placed at the width of all chars before it, measured from the string
			// start.
			int offsetX = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL).substringWidth(text,0,i);
			// i & 3 cycles 0 to 3, so each offsets array needs at least 4 entries.
			drawText(g,text.substring(i,i+1),x+offsetX,y+offsets[i & 3],color);
		}
	}

	/**
	 * Draw text surrounded by a one pixel outline.
	 *
	 * @param outlineColor outline color, negative for none
	 */
	private void drawOutlinedText(Graphics g,String text,int x,int y,int color,int outlineColor) {
		g.setFont(font);
		// The eight surrounding copies are drawn first so the main text, drawn last, lands on top.
		if(outlineColor >= 0) {
			g.setColor(outlineColor);
			g.drawString(text,x-1,y-1,Graphics.TOP | Graphics.LEFT);
			g.drawString(text,x,y-1,Graphics.TOP | Graphics.LEFT);
			g.drawString(text,x+1,y-1,Graphics.TOP | Graphics.LEFT);
			g.drawString(text,x-1,y,Graphics.TOP | Graphics.LEFT);
			g.drawString(text,x+1,y,Graphics.TOP | Graphics.LEFT);
			g.drawString(text,x-1,y+1,Graphics.TOP | Graphics.LEFT);
			g.drawString(text,x,y+1,Graphics.TOP | Graphics.LEFT);
			g.drawString(text,x+1,y+1,Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(color);
		g.drawString(text,x,y,Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draw text.
	 *
	 * @param originX x-coordinate
	 * @param originY y-coordinate
	 */
	private static void drawText(Graphics g,String text,int originX,int originY,int color) {
		// Draw the text.
		g.setColor(color);
		g.drawString(text,originX,originY,Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draw page hints.
	 *
	 * @param g graphics context
	 */
	public final void drawPageHints(Graphics g) {
		// Draw flipping page hints.
		if(currentPage < pageCount-1){
			g.drawString("右翻页-->",120,320-lineHeight,Graphics.RIGHT|Graphics.TOP);
		}else if(currentPage > 0){
			g.drawString("<--左翻页",120,320-lineHeight,Graphics.LEFT|Graphics.TOP);
		}
	}
}
