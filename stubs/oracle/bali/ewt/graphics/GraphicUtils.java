/*
 * Stand-in for Oracle EWT's GraphicUtils, which cannot be had here.
 * Written from this project's one caller (CodeRendererUtils.paint): draws
 * attributed text with its own colours and fonts, through AWT.
 */
package oracle.bali.ewt.graphics;

import java.awt.Graphics;
import java.text.AttributedCharacterIterator;

public final class GraphicUtils {
  private GraphicUtils() {}

  public static void drawString(Graphics g, AttributedCharacterIterator text,
                                int x, int y) {
    g.drawString(text, x, y);
  }
}
