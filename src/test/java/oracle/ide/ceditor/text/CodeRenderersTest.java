/*
 * Checks that the tree and list cell renderers draw syntax-coloured code. Each test builds
 * renderer components on the Swing event thread through invokeAndWait. It then checks their
 * preferred size, or renders them offscreen with paints and looks for a colour. The tree test
 * covers an AttributedString node, a Pair node holding one, and a plain String node. The list test
 * covers an unselected item, a selected item and an empty item.
 */
package oracle.ide.ceditor.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.text.AttributedString;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.javatools.util.Pair;
import org.junit.jupiter.api.Test;

class CodeRenderersTest {
  /**
   * Same value SourceColorizerTest expects on keywords; paints matches it pixel for pixel.
   */
  private static final Color KEYWORD = new Color(0x31659C);

  /** Paints the component at its preferred size and tells whether any pixel is <code>color</code>. */
  private static boolean paints(Component c, Color color) {
    // Sizing comes first because a new component can be 0×0, and BufferedImage throws on a zero
    // width or height.
    c.setSize(c.getPreferredSize());
    BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    c.paint(g);
    g.dispose();
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        // Both sides are opaque, since TYPE_INT_RGB reads back with full alpha and Color(int) has
        // full alpha. So a plain int compare works, but it needs at least one pixel drawn in
        // exactly this colour.
        if (image.getRGB(x, y) == color.getRGB()) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  void treeRendererPaintsCodeNodesAndLeavesOthersPlain() throws Exception {
    AttributedString code = SourceColorizer.toAttributedString("java", "int x;");
    SwingUtilities.invokeAndWait(() -> {
      JTree tree = new JTree();
      CodeTreeCellRenderer renderer = new CodeTreeCellRenderer();
      // The second node holds the code as the first value of a Pair, so the renderer must reach
      // through the pair to draw it.
      Object[] nodes = {new DefaultMutableTreeNode(code),
                        new DefaultMutableTreeNode(new Pair<>(code, 1))};
      for (Object node : nodes) {
        // Arguments: not selected, not expanded, leaf, row 0, no focus.
        Component c = renderer.getTreeCellRendererComponent(tree, node, false, false, true, 0, false);
        // A width above 10 shows the size comes from the code text rather than an empty label.
        assertTrue(c.getPreferredSize().width > 10, "sized from the text");
        assertTrue(paints(c, KEYWORD), "keyword colour");
      }

      // A String user object is not code, so it comes back as a JLabel with no keyword colour.
      Component c = renderer.getTreeCellRendererComponent(
        tree, new DefaultMutableTreeNode("plain"), false, false, true, 0, false);
      assertEquals("plain", ((JLabel)c).getText());
      assertFalse(paints(c, KEYWORD));
    });
  }

  @Test
  void listRendererPaintsItemsInTheirColoursOrTheSelectionForeground() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      Color selected = new Color(0x00AA00);
      JList<String> list = new JList<>();
      list.setSelectionForeground(selected);
      // The anonymous subclass supplies each item's coloured text by running it through the java
      // colorizer.
      CodeListCellRenderer<String> renderer = new CodeListCellRenderer<String>() {
        @Override
        public AttributedString getAttributedStringForItem(String item) {
          return SourceColorizer.toAttributedString("java", item);
        }
      };

      Component c = renderer.getListCellRendererComponent(list, "int x;", 0, false, false);
      assertTrue(paints(c, KEYWORD));

      // When selected, the whole item takes the list's selection foreground, so no keyword pixel
      // remains.
      c = renderer.getListCellRendererComponent(list, "int x;", 0, true, false);
      assertTrue(paints(c, selected));
      assertFalse(paints(c, KEYWORD));

      // a zero-length string falls back to the plain label, sized as one
      c = renderer.getListCellRendererComponent(list, "", 0, false, false);
      Component plain = new DefaultListCellRenderer().getListCellRendererComponent(list, "", 0, false, false);
      assertEquals(plain.getPreferredSize(), c.getPreferredSize());
    });
  }
}
