/*
 * Reads the file named by the first argument, prints its whole text as coloured HTML, then shows
 * each line coloured two ways side by side. Line offsets let the tree's lines be coloured in one
 * call over the full text, while the list colours each line string separately as it is rendered.
 * The Swing parts are built later on the event dispatch thread, after the tree's colouring is
 * done.
 */
import java.awt.GridLayout;
import java.io.File;
import java.nio.file.Files;
import java.text.AttributedString;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.ceditor.text.CodeListCellRenderer;
import oracle.ide.ceditor.text.CodeTreeCellRenderer;
import oracle.ide.ceditor.text.SourceColorizer;
import oracle.javatools.util.Pair;

/**
 * Prints a .java or .cpp FILE as coloured HTML, and shows its lines coloured
 * in a JTree and a JList, side by side.
 * Run after the build: java -cp target/classes example/Colorize.java FILE
 */
public class Colorize {
  public static void main(String[] args) throws Exception {
    File file = new File(args[0]);
    String text = Files.readString(file.toPath());
    String language = SourceColorizer.getLanguage(file.toURI().toURL());
    System.out.println(SourceColorizer.toHTML(language, true, text, null));

    // The limit -1 keeps trailing empty strings, so a text ending in a newline gets a final empty
    // line; a "\r" from CRLF text stays at each line's end.
    String[] lines = text.split("\n", -1);
    int[] starts = new int[lines.length];
    int[] ends = new int[lines.length];
    // Offsets assume a one-char separator: for "ab\ncd" starts are 0 and 3, ends 2 and 5.
    for (int i = 0, pos = 0; i < lines.length; pos += lines[i].length() + 1, i++) {
      starts[i] = pos;
      ends[i] = pos + lines[i].length();
    }
    AttributedString[] coloured =
      CodeTreeCellRenderer.getCodeTreeNodes(text, starts, ends, language);

    SwingUtilities.invokeLater(() -> {
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(file.getName());
      for (int i = 0; i < lines.length; i++) {
        root.add(new DefaultMutableTreeNode(new Pair<>(coloured[i], i + 1)));
      }
      JTree tree = new JTree(root);
      tree.setCellRenderer(new CodeTreeCellRenderer());

      JList<String> list = new JList<>(lines);
      list.setCellRenderer(new CodeListCellRenderer<String>() {
        @Override
        public AttributedString getAttributedStringForItem(String item) {
          // Only the line itself is passed, so each line is coloured without knowing what earlier
          // lines opened, such as a multi-line comment.
          return SourceColorizer.toAttributedString(language, item);
        }
      });

      JFrame frame = new JFrame(file.getName());
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setLayout(new GridLayout(1, 2));
      frame.add(new JScrollPane(tree));
      frame.add(new JScrollPane(list));
      frame.setSize(1000, 600);
      frame.setVisible(true);
    });
  }
}
