/*
 * A text field wrapped in a button that shows placeholder text when it is empty. Each render moves
 * both the hit box and the field to the given position, draws a translucent backing, and then
 * draws either the field or the default text. The colour depends on focus, content and hover.
 * Focus, text and listener calls pass straight to the field.
 */
package rtr.gui.buttons;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.gui.AbstractComponent;
import org.newdawn.slick.gui.ComponentListener;
import org.newdawn.slick.gui.TextField;

import rtr.font.Text;
import rtr.font.Text.FontType;

public class GUIButtonInputText extends GUIButton {
	
	private GameContainer gc;
	private String defaultText;
	private TextField textInput;
	private int fontSize;
	
	/**
	 * The box is as wide as the character limit.
	 */
	public GUIButtonInputText(GameContainer gc, String bName, String dText, int maxChar, int fS) throws SlickException {
		this(gc, bName, dText, maxChar, maxChar, fS);
	}
	
	public GUIButtonInputText(GameContainer gc, String bName, String dText, int maxChar, int boxSize, int fS) throws SlickException {
		fontSize = fS;
		this.gc = gc;
		
		// The hit box is (boxSize + 1) widths of "M" wide and one "M" high. Example: boxSize 10
		// and an 8 px "M" gives 88 px.
		intersectBox = new Rectangle(0, 0, (boxSize + 1) * Text.getWidth("M", FontType.BODY, fontSize), Text.getHeight("M", FontType.BODY, fontSize));
		
		buttonName = bName;
		defaultText = dText;
		textInput = new TextField(gc, font.getFont(FontType.BODY, fontSize), 0, 0, (boxSize + 1) * Text.getWidth("M", FontType.BODY, fontSize), Text.getHeight("M", FontType.BODY, fontSize), new ComponentListener() {
			@Override
			public void componentActivated(AbstractComponent source) {
				// When the field fires its activation event, it gives up focus.
				textInput.setFocus(false);
			}
		});
		// maxChar caps the typed length separately from boxSize, which only sets the drawn width.
		textInput.setMaxLength(maxChar);
	}
	
	public void render(Graphics g, Rectangle mouse, int positionX, int positionY, boolean debug) {
		// The hit box and the field are moved on every render, so both follow wherever the caller
		// draws the button.
		intersectBox.setX(positionX);
		intersectBox.setY(positionY);
		
		// Update position of text input box
		textInput.setLocation(positionX, positionY);
		
		// Render backing
		g.setColor(new Color(0, 0, 0, 100));
		g.fillRect(positionX, positionY, intersectBox.getWidth(), intersectBox.getHeight());
		
		// A focused field is shown in white and a filled unfocused field in green. An empty
		// unfocused field shows the default text instead, in a different colour tag when hovered.
		if (mouse.intersects(intersectBox)) {
			if (textInput.hasFocus()) {
				g.setColor(new Color(255, 255, 255, 255));
				textInput.render(gc, g);
			} else {
				if (textInput.getText().equals("")) {
					font.drawString(positionX + 3, positionY + 1, "$ORA1" + defaultText, FontType.BODY, fontSize);
				} else {
					g.setColor(new Color(0, 255, 0, 255));
					textInput.render(gc, g);
				}
			}
		} else {
			if (textInput.hasFocus()) {
				g.setColor(new Color(255, 255, 255, 255));
				textInput.render(gc, g);
			} else {
				if (textInput.getText().equals("")) {
					font.drawString(positionX + 3, positionY + 1, "$RED1" + defaultText, FontType.BODY, fontSize);
				} else {
					g.setColor(new Color(0, 255, 0, 255));
					textInput.render(gc, g);
				}
			}
		}
		
		if (debug) {
			g.setColor(Color.cyan);
			g.draw(intersectBox);
		}
	}
	
	public void setFocus(boolean focus) {
		textInput.setFocus(focus);
	}
	
	public boolean hasFocus() {
		return textInput.hasFocus();
	}
	
	/** Stops the text field taking mouse and key input, for a field that is being replaced. */
	public void removeListener() {
		gc.getInput().removeListener(textInput);
	}
	
	public String getText() {
		return textInput.getText();
	}
	
	public void setText(String text) {
		textInput.setText(text);
		// Puts the cursor after the last character, so typing continues at the end.
		textInput.setCursorPos(text.length());
	}
	
}
