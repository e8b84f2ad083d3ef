/*
 * Draws tree nodes that carry an AttributedString through CodeRendererUtils and falls back to the
 * standard tree label for every other node. The string may be the value itself, the user object of
 * a DefaultMutableTreeNode, or the first element of a Pair user object. Colors come from the
 * renderer's selection settings, with a separate background for selected nodes that lack focus. As
 * in the list renderer, configuring and painting share one PaintContext through synchronized
 * methods.
 */
package oracle.ide.ceditor.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.text.AttributedString;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import oracle.javatools.util.Pair;

public class CodeTreeCellRenderer extends DefaultTreeCellRenderer  {
  private final CodeRendererUtils.PaintContext paintContext =
    new CodeRendererUtils.PaintContext();
  private final Color _inactiveBackgroundSelectionColor;

  public CodeTreeCellRenderer() {
    super();
    paintContext.component = this;
    // If the look and feel defines no such key, the ordinary selection background is used for
    // unfocused selections too.
    Color c =
      UIManager.getColor("oracle.ide.explorer.TreeExplorer.inactiveSelectionBackground");
    // don't change 'this', just get its value and use that
    _inactiveBackgroundSelectionColor =
      c == null ? backgroundSelectionColor : c;
    // Read once here, so a later change to the border selection color does not reach colored
    // painting.
    paintContext.borderColor = getBorderSelectionColor();

  }

  /**
   * Yields one string per offset pair, and empty ranges give SourceColorizer's shared placeholder.
   */
  public static AttributedString[] getCodeTreeNodes(String code, int[] startOffsets, int[] endOffsets, String language) {
    return SourceColorizer.toAttributedString(language, code, startOffsets, endOffsets);
  }

  @Override
  public synchronized Component getTreeCellRendererComponent(
                                      JTree tree,
                                      Object value,
                                      boolean isSelected,
                                      boolean isExpanded,
                                      boolean isLeaf,
                                      int row,
                                      boolean hasFocus)
  {    
    paintContext.aString = null;  
    paintContext.isSelected = isSelected;
    paintContext.hasFocus = hasFocus;

    if (isSelected) {
      paintContext.foreground = getTextSelectionColor();
      // Selected nodes without focus use the inactive color so they look different from the
      // focused selection.
      paintContext.background =
        hasFocus ? getBackgroundSelectionColor() :
          _inactiveBackgroundSelectionColor;
    }
    else {
      paintContext.foreground = getTextNonSelectionColor();
      paintContext.background = getBackgroundNonSelectionColor();
    }

    if (value instanceof DefaultMutableTreeNode) {
      Object userObject =
        ((DefaultMutableTreeNode)value).getUserObject();
      if (userObject instanceof AttributedString) {
        paintContext.aString = (AttributedString) userObject;
      } else if (userObject instanceof Pair) {
        Pair<?, ?> pair = (Pair<?, ?>)userObject;
        Object first = pair.getFirst();
        if (first instanceof AttributedString) {
          paintContext.aString = (AttributedString) first;
        }
      }
    }
    else if (value instanceof AttributedString) {
      paintContext.aString = (AttributedString) value;
    }


    if (paintContext.aString != null) {
      CodeRendererUtils.configureRenderer(this, paintContext.aString);
      // The superclass is not called on this path, so the label keeps the icon and text set by the
      // last plain node, and that icon is what paint draws.
      return this;
    }

    if (EventQueue.isDispatchThread()) {
      // Clears any preferred size left by an earlier colored node, so the standard label measures
      // itself.
      setPreferredSize(null);
    }
    
    return super.getTreeCellRendererComponent(tree, value, isSelected,
                                             isExpanded, isLeaf, row, hasFocus);  
  }
  
  @Override
  public synchronized void paint(Graphics g) {
    if (paintContext.aString == null) {
      super.paint(g);
    }
    else {
      CodeRendererUtils.paint(g, paintContext);
    }
  }
}
