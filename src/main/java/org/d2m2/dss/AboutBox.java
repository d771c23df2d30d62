/*
 * Modal dialog that shows an image, three tabs and a close button: an About tab whose text comes
 * from the framework resource map, plus Libraries and changes tabs whose HTML labels the
 * constructor fills. The constructor builds every component in initComponents, then places the
 * dialog over the middle of its parent, then sets the two HTML texts. The version and build
 * numbers come from a properties bundle through getVersionBuildToken. The close button and the
 * framework action closeAboutBox both end in dispose.
 */
package org.d2m2.dss;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;

import org.jdesktop.application.Action;

public class AboutBox extends JDialog {
    
    /**
     * The parent must be non-null, since its position and size are read to place the dialog.
     */
    public AboutBox(Frame parent) {
        super(parent);
        // Must run first: it creates librariesLabel and changesLabel, which the later setText
        // calls need. It ends with pack, so the bounds set below replace the packed size.
        initComponents();
        int height = 435;
        int width = 440;
        // Centers on the parent: a parent at x 100 with width 1000 gives 100 + 500 - 220 = 380.
        // The y value works the same way with the heights.
        int x = parent.getX() + parent.getWidth() / 2 - width / 2;
        int y = parent.getY() + parent.getHeight() / 2 - height / 2;
        setBounds(x, y, height, width);
        
        // Swing renders label text that begins with <html> as HTML, so the style block sets the
        // font and list margins.
        String text = "<html><style type='text/css'>body {font: 8px Tahoma;} ul {margin-top: 0; margin-bottom: 0; margin-left: 12; }</style><body>D2M2 DSS Module uses the following libraries:<br><ul><li>Better Swing Application Framework</li><li>DockingFrames</li><li>Simple XML</li><li>jSimpleChart</li><li>jSimpleViz</li></ul></body></html>";
        librariesLabel.setText(text);
        
        // A missing key gives an empty string, so the header would then read just v and build with
        // no numbers.
        text = "<html><style type='text/css'>body {font: 8px Tahoma;}</style><body><b>v " + getVersionBuildToken("VERSION") + " build " + getVersionBuildToken("BUILD") + "</b><br/><br/>"
                + "<div><u>v4.0.1</u><br/><ul><li>manual link added, some text changes</li></ul></div>"
                + "<div><u>v4.0.0</u><br/><ul><li>bug fix</li><li>added confirmation dialogs for delete criterion/alternative</li></ul></div>"
                + "<div><u>v4.0.0 alpha</u><br/><ul><li>bug fix</li><li>project extension changed</li><li>integration dialogs updated (new buttons AddAll, DeleteAll)</li></ul></div>"
                + "</body></html>";
        
        changesLabel.setText(text);
    }
    
    /**
     * Declared as a framework action, so it can be bound through the application's action map; it
     * releases the dialog.
     */
    @Action
    public void closeAboutBox() {
        dispose();
    }
    
    /**
     * Loads the bundle on every call; only a missing key is caught, reported on standard error and
     * turned into an empty string.
     */
    private static String getVersionBuildToken(String PropToken) {
        String msg = "";
        
        ResourceBundle rb = ResourceBundle.getBundle("org/d2m2/dss/resources/version");
        try {
            msg = rb.getString(PropToken);
        } catch (MissingResourceException e) {
            System.err.println("Token ".concat(PropToken).concat(" not in Propertyfile!"));
        }
        return msg;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        imageLabel = new javax.swing.JLabel();
        closeButton = new javax.swing.JButton();
        aboutTabbedPane = new javax.swing.JTabbedPane();
        aboutPanel = new javax.swing.JPanel();
        aboutScrollPane = new javax.swing.JScrollPane();
        aboutTextArea = new javax.swing.JTextArea();
        librariesPanel = new javax.swing.JPanel();
        librariesScrollPane = new javax.swing.JScrollPane();
        librariesLabel = new javax.swing.JLabel();
        changesPanel = new javax.swing.JPanel();
        changesScrollPane = new javax.swing.JScrollPane();
        changesLabel = new javax.swing.JLabel();

        // Closing through the window frame disposes the dialog, the same result as the close
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The title, icon, colors, font and texts below are looked up by key in this class's
        // framework resource map.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(AboutBox.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        setLocationByPlatform(true);
        setMinimumSize(new java.awt.Dimension(620, 520));
        // Modal, so the application's other windows get no input until the dialog is disposed.
        setModal(true);
        setName("aboutBox"); // NOI18N
        setResizable(false);

        imageLabel.setIcon(resourceMap.getIcon("imageLabel.icon")); // NOI18N
        imageLabel.setName("imageLabel"); // NOI18N

        closeButton.setText(resourceMap.getString("closeButton.text")); // NOI18N
        closeButton.setAlignmentX(0.5F);
        closeButton.setName("closeButton"); // NOI18N
        closeButton.setSelected(true);
        // Routes clicks through closeButtonActionPerformed to closeAboutBox, so the button and the
        // framework action share one close path.
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        aboutTabbedPane.setMinimumSize(new java.awt.Dimension(140, 128));
        aboutTabbedPane.setName("tabbedPane"); // NOI18N

        aboutPanel.setName("aboutPanel"); // NOI18N

        aboutScrollPane.setName("aboutScrollPane"); // NOI18N

        // Read-only area whose text, font and background all come from the resource map, so the
        // About text changes in the resources, not here.
        aboutTextArea.setBackground(resourceMap.getColor("aboutTextArea.background")); // NOI18N
        aboutTextArea.setColumns(20);
        aboutTextArea.setEditable(false);
        aboutTextArea.setFont(resourceMap.getFont("aboutTextArea.font")); // NOI18N
        aboutTextArea.setRows(5);
        aboutTextArea.setText(resourceMap.getString("aboutTextArea.text")); // NOI18N
        aboutTextArea.setName("aboutTextArea"); // NOI18N
        aboutScrollPane.setViewportView(aboutTextArea);

        // Each tab page holds one scroll pane that fills it, with a preferred size of 595 by 112
        // and no upper bound.
        javax.swing.GroupLayout aboutPanelLayout = new javax.swing.GroupLayout(aboutPanel);
        aboutPanel.setLayout(aboutPanelLayout);
        aboutPanelLayout.setHorizontalGroup(
            aboutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(aboutScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE)
        );
        aboutPanelLayout.setVerticalGroup(
            aboutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(aboutScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
        );

        aboutTabbedPane.addTab("About", aboutPanel); // NOI18N

        librariesPanel.setName("librariesPanel"); // NOI18N

        librariesScrollPane.setName("librariesScrollPane"); // NOI18N

        librariesLabel.setName("librariesLabel"); // NOI18N
        librariesScrollPane.setViewportView(librariesLabel);

        javax.swing.GroupLayout librariesPanelLayout = new javax.swing.GroupLayout(librariesPanel);
        librariesPanel.setLayout(librariesPanelLayout);
        librariesPanelLayout.setHorizontalGroup(
            librariesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(librariesScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE)
        );
        librariesPanelLayout.setVerticalGroup(
            librariesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(librariesScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
        );

        aboutTabbedPane.addTab("Libraries", librariesPanel);

        changesPanel.setName("changesPanel"); // NOI18N

        changesScrollPane.setName("changesScrollPane"); // NOI18N

        changesLabel.setName("changesLabel"); // NOI18N
        changesScrollPane.setViewportView(changesLabel);

        javax.swing.GroupLayout changesPanelLayout = new javax.swing.GroupLayout(changesPanel);
        changesPanel.setLayout(changesPanelLayout);
        // This scroll pane keeps its preferred width of 595 instead of stretching, and a trailing
        // gap takes the remaining width.
        changesPanelLayout.setHorizontalGroup(
            changesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(changesPanelLayout.createSequentialGroup()
                .addComponent(changesScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 595, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        changesPanelLayout.setVerticalGroup(
            changesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(changesScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
        );

        // Unlike the literal About and Libraries titles, this tab title is looked up in the
        // resource map.
        aboutTabbedPane.addTab(resourceMap.getString("changesPanel.TabConstraints.tabTitle"), changesPanel); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Across, the tabs and image stretch from 600 between container gaps, and the close button
        // sits at the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(aboutTabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(imageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(closeButton, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Downward the order is image, then tabs held at a fixed height of 140, then the close
        // button, with spare height left at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(imageLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(aboutTabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog from the layout's preferred sizes; the constructor then replaces these
        // bounds.
        pack();
    }// </editor-fold>

    /**
     * Listener target for the close button; the event is ignored.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        closeAboutBox();
    }
    // Variables declaration
    private javax.swing.JPanel aboutPanel;
    private javax.swing.JScrollPane aboutScrollPane;
    private javax.swing.JTabbedPane aboutTabbedPane;
    private javax.swing.JTextArea aboutTextArea;
    private javax.swing.JLabel changesLabel;
    private javax.swing.JPanel changesPanel;
    private javax.swing.JScrollPane changesScrollPane;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel imageLabel;
    private javax.swing.JLabel librariesLabel;
    private javax.swing.JPanel librariesPanel;
    private javax.swing.JScrollPane librariesScrollPane;
    // End of variables declaration
}
