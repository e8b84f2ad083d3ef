/*
 * Sizes and paints Swing renderer components that show an AttributedString in place of plain label
 * text. configureRenderer measures the string with a TextLayout and adds the icon and insets to
 * get a preferred size, then copies the characters into the accessible name. paint fills the
 * background, draws the string vertically centered beside any icon and outlines focused cells.
 * Both read text through getIterator, which wraps the string so tabs come out as spaces. Renderers
 * fill a PaintContext for each cell, and paint reads it.
 */
package oracle.ide.ceditor.text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.Map;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.bali.ewt.graphics.GraphicUtils;

/**
 * Utilities to assist in rendering subsets of source constructing
 * the AttributedString directly from existing AttributedString 
 * instances.  Colors and fonts are not overridden.  Any tabs 
 * are relaced by spaces.
 */
final class CodeRendererUtils  {
  private CodeRendererUtils() {}
  
  /**
   * Renderers fill these fields for each cell before painting; component must be set, and a null
   * borderColor means no focus rectangle is drawn.
   */
  static class PaintContext {
    AttributedString aString;
    JComponent component;
    boolean isSelected;
    boolean hasFocus;
    Color borderColor;
    Color background;
    Color foreground;    
  }  

  static void configureRenderer(JComponent rendererComponent,
                                AttributedString aString) {
    // The preferred size is only changed on the event dispatch thread, while the accessible name
    // below is set on any thread.
    if (EventQueue.isDispatchThread()) {
      AttributedCharacterIterator iterator =
          getIterator(aString);
      // Identity transform without antialiasing or fractional metrics, so the measurement does not
      // depend on any screen Graphics.
      FontRenderContext fontRenderContext =
          new FontRenderContext(null, false, false);
      TextLayout textLayout = 
          new TextLayout(iterator, fontRenderContext);
      Rectangle2D bounds = textLayout.getBounds();

      // Width runs from the layout origin to the right edge of the bounds. getY is usually
      // negative, the top lying above the baseline, so subtracting it adds that distance: y = -9
      // and height 12 give 21.
      int prefWidth = (int)(bounds.getX() + bounds.getWidth());
      int prefHeight = (int)(bounds.getHeight() - bounds.getY());
      if (rendererComponent instanceof JLabel) {
          Icon icon = ((JLabel)rendererComponent).getIcon();
          // The icon sits left of the text, separated by the gap, so the widths add while the
          // height becomes the larger of the two.
          if (icon != null) {
              int iconGap = ((JLabel)rendererComponent).getIconTextGap();
              prefHeight = Math.max(prefHeight, icon.getIconHeight());
              prefWidth += (icon.getIconWidth() + iconGap);
          }
      }

      Insets insets = rendererComponent.getInsets();
      prefWidth += (insets.left + insets.right);
      prefHeight += (insets.top + insets.bottom);

      rendererComponent.setPreferredSize(new Dimension(prefWidth, prefHeight));
    }

    AccessibleContext ac = rendererComponent.getAccessibleContext();
    
    if (ac != null) {
      AttributedCharacterIterator aci = getIterator(aString);
      StringBuffer strBuffer = new StringBuffer();
      // Characters come through the tab-converting iterator, so the accessible name has spaces
      // where the source had tabs.
      for (char c = aci.first(); c != CharacterIterator.DONE; c = aci.next()) {
        strBuffer.append(c);
      }
      ac.setAccessibleName(strBuffer.toString());
    }
  }

  static void paint(Graphics g, PaintContext paintContext) {
    JComponent comp = paintContext.component;
    AttributedString aString = paintContext.aString;
    Icon icon = null;
    Insets insets = null;
    int iconWidthAddition = 0;
    // For a label with an icon, text starts after the left inset, the icon and the gap: inset 2,
    // icon 16 and gap 4 put it at x = 22.
    if (comp instanceof JLabel) {
      icon = ((JLabel)comp).getIcon();
      insets = comp.getInsets();
      iconWidthAddition = (icon == null) ? 0 : insets.left + icon.getIconWidth() + ((JLabel)comp).getIconTextGap();
    }

    g.setColor(paintContext.background);
    // Only the text area is filled; the icon column to its left keeps whatever the component
    // painted there.
    g.fillRect(iconWidthAddition, 0, comp.getWidth() - iconWidthAddition, comp.getHeight());

    // An identity test: segments without text receive this exact shared instance from
    // SourceColorizer, and for them only the background is drawn.
    if (aString != SourceColorizer.EMPTY_ATTRIBUTE_STRING)
    {
      // Work on a copy so the original AttributedString is not modified.
      aString = new AttributedString(aString.getIterator());
      // Only a selected cell that also has focus takes the context colors. A selected cell without
      // focus keeps its syntax colors on the selection background.
      if (paintContext.isSelected && paintContext.hasFocus) {
        // the label is selected.
        aString.addAttribute(TextAttribute.BACKGROUND, paintContext.background);
        aString.addAttribute(TextAttribute.FOREGROUND, paintContext.foreground);
      }

      // Default color; the AttributedString carries its own colors.
      g.setColor(Color.BLACK);

      g.setFont(comp.getFont());
      FontMetrics fontMetrics = g.getFontMetrics();

      AttributedCharacterIterator iterator = getIterator(aString);

      // Use the overall line height of the text.
      LineMetrics lineMetrics =
          fontMetrics.getLineMetrics(iterator,
                                     0, iterator.getEndIndex(), g);
      // The line height is the starting baseline, and the font descent is subtracted when drawing.
      int y = (int)lineMetrics.getHeight();
      int heightWithoutInsets =
          comp.getHeight() - y - insets.top - insets.bottom;
      // Spare height is halved and rounded up. For example, height 24, line height 15 and insets 1
      // and 1 leave 7, so pad is 4 and the baseline is 15 + 4 + 1 minus the descent.
      int pad = (heightWithoutInsets / 2) + (heightWithoutInsets % 2 == 1 ? 1 : 0);
      GraphicUtils.drawString(g, iterator, iconWidthAddition,
                              y + pad + insets.top - fontMetrics.getDescent());
    }

    // The list renderer never sets borderColor, so only tree cells get this rectangle.
    if (paintContext.hasFocus &&
        paintContext.borderColor != null) {
      g.setColor(paintContext.borderColor);
      g.drawRect(iconWidthAddition, 0,
                 comp.getWidth() - 1 - iconWidthAddition,
                 comp.getHeight() - 1);
    }

    // The icon is centered in the height inside the insets, rounding up odd spare space as the
    // text does.
    if (icon != null) {
      int heightWithoutInsets =
          comp.getHeight() - insets.top - insets.bottom - icon.getIconHeight();
      int top =
        (heightWithoutInsets / 2) + insets.top + 
          (heightWithoutInsets % 2 == 1 ? 1 : 0);
      icon.paintIcon(comp, g, insets.left, top);
    }
  }  

  /**
   * Each call wraps a fresh iterator, so callers never share a position.
   */
  static AttributedCharacterIterator getIterator(AttributedString string) {
    return new TabConvertingCharacterIterator(string.getIterator());
  }

  /**
   * Only returned characters change, with tabs becoming spaces. Indices, length and attribute runs
   * pass through untouched, so each space keeps its tab's position and attributes.
   */
  private static final class TabConvertingCharacterIterator
    implements AttributedCharacterIterator 
  {
    private AttributedCharacterIterator wrapped;    

    public TabConvertingCharacterIterator(AttributedCharacterIterator wrapped) {
      super();
      this.wrapped = wrapped;
    }

    public int getRunStart() {
      return wrapped.getRunStart();
    }

    public int getRunStart(Attribute attribute) {
      return wrapped.getRunStart(attribute);
    }

    public int getRunStart(Set<? extends Attribute> attributes) {
      return wrapped.getRunStart(attributes);
    }

    public int getRunLimit() {
      return wrapped.getRunLimit();
    }

    public int getRunLimit(Attribute attribute) {
      return wrapped.getRunLimit(attribute);
    }

    public int getRunLimit(Set<? extends Attribute> attributes) {
      return wrapped.getRunLimit(attributes);
    }

    public Map<Attribute,Object> getAttributes() {
      return wrapped.getAttributes();
    }

    public Object getAttribute(Attribute attribute) {
      return wrapped.getAttribute(attribute);
    }

    public Set<Attribute> getAllAttributeKeys() {
      return wrapped.getAllAttributeKeys();
    }

    public char first() {
      return convertTab(wrapped.first());
    }

    public char last() {
      return convertTab(wrapped.last());
    }

    public char current() {
      return convertTab(wrapped.current());
    }

    public char next() {
      return convertTab(wrapped.next());
    }

    public char previous() {
      return convertTab(wrapped.previous());
    }

    public char setIndex(int position) {
      return convertTab(wrapped.setIndex(position));
    }

    public int getBeginIndex() {
      return wrapped.getBeginIndex();
    }

    public int getEndIndex() {
      return wrapped.getEndIndex();
    }

    public int getIndex() {
      return wrapped.getIndex();
    }

    @Override
    public boolean equals(final Object obj) {
      return wrapped.equals(obj);
    }

    /**
     * The clone wraps a clone of the inner iterator, so it also converts tabs and moves
     * independently.
     */
    public Object clone() {
      return new TabConvertingCharacterIterator((AttributedCharacterIterator)wrapped.clone());
    }

    private char convertTab(char c) {
      return c == '\t' ? ' ' : c;
    }
  }
}
