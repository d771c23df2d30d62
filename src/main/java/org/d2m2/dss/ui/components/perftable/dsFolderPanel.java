/*
 * Shows one folder model as a collapsible block: a clickable title bar sits above the folder's
 * table, stacked vertically. Clicking the bar hides or shows the table panel and swaps the bar's
 * icon. The panel registers as a listener on the table's model, so its minimum and maximum heights
 * are recalculated from the row count when the model changes. init builds everything once, and
 * getFolderTable is the hook through which subclasses supply a different table.
 */
package org.d2m2.dss.ui.components.perftable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class dsFolderPanel extends JPanel implements TableModelListener {
    
    protected dsFolderModel model = null;
    protected dsStructureFolderTable table;
    
    protected JPanel labelPanel;
    protected JPanel tablePanel;
    protected JLabel imageLabel;

    protected ImageIcon iiHide;
    protected ImageIcon iiShow;
    
    protected boolean labelVisible;
    
    public dsFolderPanel(dsFolderModel dataModel) {
        this(dataModel, true);
    }
    
    public dsFolderPanel(dsFolderModel dataModel, boolean labelVisible) {
        this.labelVisible = labelVisible;
        init(dataModel, labelVisible);
    }
    
    private void init(dsFolderModel dataModel, boolean labelVisible) {
        // With a null model nothing is built, so labelPanel, table and tablePanel stay null.
        if (dataModel != null) {
            model = dataModel;
            // Icons must be loaded before constructLabelPanel, which puts iiHide on the image
            // label.
            loadImageIcons();
            removeAll();
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            labelPanel = constructLabelPanel();
            add(labelPanel);
            labelPanel.setVisible(labelVisible);
            // The table field must be set before getTablePanel, which reads the field rather than
            // taking a parameter.
            table = getFolderTable(model);
            JPanel panel = getTablePanel();
            tablePanel = panel;
            add(panel);
            revalidate();
        }
    }

    public boolean isLabelVisible() { return labelVisible; }
    /**
     * This only shows or hides the title bar; the table's own visibility is toggled separately by
     * showhide.
     */
    public void setLabelVisible(boolean labelVisible) { this.labelVisible = labelVisible; labelPanel.setVisible(labelVisible); }

    public dsFolderModel getModel() {
        return model;
    }
    
    public dsStructureFolderTable getTable() {
        return table;
    }
    
    private void loadImageIcons() {
        // Both image paths are resolved relative to this class's package.
        iiHide = new ImageIcon(dsFolderPanel.class.getResource("img/ext_table_hide.png"));
        iiShow = new ImageIcon(dsFolderPanel.class.getResource("img/ext_table_show.png"));
    }

    private JPanel constructLabelPanel() {
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BorderLayout());
        labelPanel.setBorder(new LineBorder(new Color(180,180,200)));
        labelPanel.setBackground(new Color(220,220,240));
        // The bar keeps a fixed 25-pixel height and may stretch to any width within the BoxLayout.
        labelPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, 25));
        labelPanel.setMinimumSize(new Dimension(22, 25));
        labelPanel.setPreferredSize(new Dimension(100, 25));

        JLabel label = new JLabel(model.getTitle());
        labelPanel.add(label, BorderLayout.CENTER);

        imageLabel = new JLabel();
        // The hide icon matches the table's initial visible state; showhide swaps the icons as the
        // state changes.
        imageLabel.setIcon(iiHide);
        imageLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
        labelPanel.add(imageLabel, BorderLayout.EAST);

        labelPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                showhide();
            }
        });
        labelPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));

        return labelPanel;
    }

    protected JPanel getTablePanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        
        dsStructureFolderTable dsTable = table;
        // Rows and columns each get their own selection model instance, both bound to the same
        // table.
        dsStructureSelectionModel dsmsm = new dsStructureSelectionModel(dsTable);
        dsTable.setCellSelectionEnabled(true);
        dsTable.setSelectionModel(dsmsm);
        dsmsm = new dsStructureSelectionModel(dsTable);
        dsTable.getColumnModel().setSelectionModel(dsmsm);
        dsTable.setSelectionBackground(Color.ORANGE);

        // Listening on the table's model lets tableChanged resize this panel when rows come or go.
        dsTable.getModel().addTableModelListener(this);

        panel.add(dsTable);
        adjustPanelSize(panel);

        return panel;
    }

    private void adjustPanelSize(JPanel tablePanel) {
        int rowHeight = table.getRowHeight();
        int spacing = table.getIntercellSpacing().height;
        // The height is row count times row height plus 3; for example, 5 rows of 16 px give 83
        // px. Only the minimum and maximum sizes are set, so BoxLayout holds the panel to exactly
        // that height.
        int height = model.getRowCount() * rowHeight + 3;
        table.getColumnModel().getTotalColumnWidth();
        tablePanel.setMaximumSize(new Dimension(Short.MAX_VALUE, height));
        tablePanel.setMinimumSize(new Dimension(20, height));
    }

    protected dsStructureFolderTable getFolderTable(dsFolderModel model) {
        // Protected factory for the table, so a subclass can return its own table for the same
        // model.
        return new dsStructureFolderTable(model);
    }
    
    private void showhide() {
        // The panel's current visibility is the toggle state, and the icon is kept opposite to it.
        // revalidate lets the enclosing BoxLayout close or reopen the space.
        if (tablePanel.isVisible()) {
            tablePanel.setVisible(false);
            imageLabel.setIcon(iiShow);
        } else {
            tablePanel.setVisible(true);
            imageLabel.setIcon(iiHide);
        }
        revalidate();
    }

    public void tableChanged(TableModelEvent e) {
        // INSERT, UPDATE and DELETE are the only types TableModelEvent defines, so every event
        // resizes the panel, including structure changes, which arrive as UPDATE.
        if (e.getType()==TableModelEvent.DELETE ||
                e.getType()==TableModelEvent.INSERT ||
                e.getType()==TableModelEvent.UPDATE) {
            adjustPanelSize(tablePanel);
        }
    }

}
