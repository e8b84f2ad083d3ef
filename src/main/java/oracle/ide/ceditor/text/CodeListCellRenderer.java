/*
 * Draws list cells as syntax-colored text: a subclass supplies an AttributedString for each item,
 * and when one is available it replaces the label's usual text painting.
 * getListCellRendererComponent lets the default renderer choose colors, stores them with the
 * selection and focus state in a PaintContext, and sizes the component from the string. paint
 * later reads that same context. Both methods are synchronized on the renderer because they share
 * the one context.
 */
package oracle.ide.ceditor.text;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * ListCellRenderer implementation which uses a DefaultListCellRenderer,
 * the CodeRenderUtils utility functions, and an implementation which
 * produces a fully syntax colored (in color only) AttributedString.
 * If the AttributedString cannot be so produced, the implementation
 * returned for getAttributedStringForItem() must return null.
 */
public abstract class CodeListCellRenderer<T> extends DefaultListCellRenderer {
  /**
   * One context is reused for every cell, and each configure call overwrites it, so it only
   * describes the most recently configured cell.
   */
  private final CodeRendererUtils.PaintContext paintContext =
    new CodeRendererUtils.PaintContext();

  public CodeListCellRenderer() {
    super();
    // CodeRendererUtils.paint reads this component's font, size, insets and icon through the
    // context, so it must point at this renderer.
    paintContext.component = this;
  }

  /**
   * Returning null or an empty string makes the cell fall back to ordinary label painting.
   */
  public abstract AttributedString getAttributedStringForItem(T item);

  @Override
  public synchronized Component getListCellRendererComponent(
    JList list, Object value, int index,
    boolean isSelected, boolean cellHasFocus)
  {
    Component res =
      super.getListCellRendererComponent(list, 
                                         value, 
                                         index, 
                                         isSelected, 
                                         cellHasFocus);

    // Cleared first, so a string from the previous cell cannot remain if the subclass call below
    // throws.
    paintContext.aString = null;
    paintContext.isSelected = isSelected;
    paintContext.hasFocus = cellHasFocus;
    // Taken from the component the superclass just configured, so these colors already reflect
    // selection and focus.
    paintContext.foreground = res.getForeground();
    paintContext.background = res.getBackground();

    T item = (T)value;
    paintContext.aString = getAttributedStringForItem(item);
    
    if ( isSelected && 
         paintContext.aString != null && 
         !isZeroLength(paintContext.aString) ) {
      // The copy keeps the subclass's string unchanged, and the selection foreground then covers
      // the whole copy, replacing its syntax colors.
      paintContext.aString = new AttributedString(paintContext.aString.getIterator());
      paintContext.aString.addAttribute(TextAttribute.FOREGROUND, 
                                        paintContext.foreground);
    }

    if (paintContext.aString != null && 
        !isZeroLength(paintContext.aString)) {
      CodeRendererUtils.configureRenderer(this, paintContext.aString);
    } else if (EventQueue.isDispatchThread()) {
        // With no colored string, the preferred size left by an earlier colored cell is cleared so
        // the label measures itself again.
        setPreferredSize(null);
    }
    
    return res;
  }

  @Override
  public synchronized void paint(Graphics g) {
    if (paintContext.aString != null && !isZeroLength(paintContext.aString)) {
      CodeRendererUtils.paint(g, paintContext);
    }
    else {
      super.paint(g);
    }
  }

  /**
   * A zero-length string is kept out of configureRenderer, because TextLayout does not accept
   * empty text.
   */
  private static boolean isZeroLength(AttributedString as) {
    return as.getIterator().getEndIndex() == 0;
  }
}
