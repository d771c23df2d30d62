/*
 * Lets the user pick a rank in the latest ranked results and writes screening flags into a chosen
 * project XML file. The constructor builds the controls, then fills the combo box with one "rank:
 * name = score" line per result from the shared Results instance. On OK the file is read into a
 * ProjectModel and its disposal sites are matched by name to the ranked alternatives. Each matched
 * site is flagged as passing the first or second screening when its rank is at or above the chosen
 * one, and the model is written back to the same file.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

import org.d2m2.data.DisposalSite;
import org.d2m2.data.ProjectModel;
import org.d2m2.data.Site;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.Results;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.BaseDialog;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.CycleStrategy;

public final class ExportScreeningDialog extends BaseDialog {

  private JButton jButtonCancel;
  private JButton jButtonOk;
  private JComboBox jComboBoxAlternative;
  private JLabel jLabelChooseAlt;
  private JPanel jPanelButtons;
  private JPanel jPanelControls;
  private JPanel jPanelMain;
  private JPanel jPanelMethod;
  private Model fModel;
  
  /**
   * Chooses which flag actionOkRoutine writes: true sets the second-screening flag, false the
   * first.
   */
  private boolean isSecond = false;
  private FileFilter filter = null;
  /**
   * Ranked results, best first, keyed by alternative id with the score as value. The combo box
   * rows share this order, so a selected row index is also an index into this list. Stays null
   * when there is no successful calculation.
   */
  private List<Map.Entry<Long, Double>> sortedRez = null;       
  
  public ExportScreeningDialog(Frame parent, boolean isSecond, FileFilter filter) {
      super(parent, true, true, true);
      this.parent = parent;
      this.isSecond = isSecond;
      this.filter = filter;
      this.setTitle(LangManager.getString("integration_export_title"));
    this.fModel = Model.getInstance();
    // initUI must run before fillDialogWithData, which replaces the model of the combo box created
    // in initUI.
    initUI();
    centerOnScreen();
    fillDialogWithData();
  }
    
  
    private void fillDialogWithData() {
      // Without a successful calculation the combo box stays empty and sortedRez stays null.
      if (fModel.getCalcResult() != Helper.CALC_SUCCESS) {
        //No successful calculation
        return;
      }
      
      // The pattern comes from the model's accuracy setting, so scores show with the configured
      // precision.
      DecimalFormat df = new DecimalFormat(fModel.getParamAccuracyPattern());
      
      //Fill 1st alt combobox
      this.sortedRez = Results.getInstance().getSortedResults();
         
      String rankLabels[] = new String[sortedRez.size()];
      Alternative alt = null;                    
      Map.Entry<Long, Double> ae = null;
    
      for (int i = 0; i < sortedRez.size(); i++) {
        ae = sortedRez.get(i);
        alt = fModel.getAlternativeById(ae.getKey());
        // Ranks in the label are 1-based: the top entry reads "1: <name> = <score>", with the
        // score formatted by df.
        rankLabels[i] = "" + (i + 1) + ": " + alt.getName() + " = " + df.format(ae.getValue());        
      }
      jComboBoxAlternative.setModel(new DefaultComboBoxModel(rankLabels));
    }
    
    @Override
  protected void initUI() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        jPanelMain = new JPanel();
        jPanelControls = new JPanel();
        jPanelMethod = new JPanel();
        jLabelChooseAlt = new JLabel();
        jComboBoxAlternative = new JComboBox();
        jPanelButtons = new JPanel();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();
        jPanelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanelMain.setLayout(new BorderLayout(5, 5));
        jPanelControls.setLayout(new GridLayout(1, 1, 0, 10));
        jPanelMethod.setLayout(new BorderLayout(5, 0));
        jLabelChooseAlt.setText(LangManager.getString("integration_export_choose_alt"));
        jPanelMethod.add(jLabelChooseAlt, BorderLayout.NORTH);
        jPanelMethod.add(jComboBoxAlternative, BorderLayout.CENTER);
        jPanelMethod.setPreferredSize(new Dimension(390, 40));
        jPanelControls.add(jPanelMethod);
        jPanelMain.add(jPanelControls, BorderLayout.CENTER);
        getContentPane().add(jPanelMain, BorderLayout.CENTER);
        jPanelButtons.setPreferredSize(new Dimension(100, 35));
        jPanelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBorder(new EmptyBorder(0, 0, 5, 5));
        jButtonOk.setText(LangManager.getString("core_button_ok"));
        jButtonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionOk();
            }
        });
        jPanelButtons.add(jButtonOk);
        jButtonCancel.setText(LangManager.getString("core_button_cancel"));
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        jPanelButtons.add(jButtonCancel);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        pack();
    }

    @Override
  protected void actionOkRoutine() { 
      // The chooser opens in the working directory and shows files accepted by the filter given to
      // the constructor; dismissing it does nothing.
      String wd = System.getProperty("user.dir");
      JFileChooser flChooser = new JFileChooser(wd);
      flChooser.setFileFilter(filter);
      flChooser.setMultiSelectionEnabled(false);
        
      int rc = flChooser.showOpenDialog(parent);
        
      if (rc == JFileChooser.APPROVE_OPTION) {
        File file = flChooser.getSelectedFile();
            
          // A missing file is reported with the same error message as a read or write failure.
          if (file.exists()) {
          try {
            // CycleStrategy with "id" and "ref" attributes keeps shared object references in the
            // XML, so objects referenced from several places stay single objects after reading and
            // are written back the same way.
            Serializer serializer = new Persister(new AnnotationStrategy(new CycleStrategy("id", "ref")));           
            ProjectModel prj = serializer.read(ProjectModel.class, file);
            
            ArrayList<Site> ndSites = prj.getNetworkDiagram().getSites();
            ArrayList<DisposalSite> filteredSites = new ArrayList<DisposalSite>();
            
            Site site = null;
            
            //Filter disposal sites only
            for (int i = 0; i < ndSites.size(); i++) {
              site = ndSites.get(i);
              
              // Only disposal sites take screening flags; other site kinds in the network diagram
              // are left unchanged.
              if (site instanceof DisposalSite) {
                filteredSites.add((DisposalSite)site);
              }
            }

            
            // Selected row index, 0-based; with index 2 the alternatives ranked 1 to 3 are marked
            // true and all lower-ranked ones false.
            int ind = jComboBoxAlternative.getSelectedIndex();
            Alternative alt = null;
            Map.Entry<Long, Double> ae = null;
            DisposalSite dsite = null;
            
            // Every ranked alternative is visited, not only those up to the selection, so
            // lower-ranked sites are explicitly set to false. The updated model is then written
            // back over the same file.
            for (int i = 0; i < sortedRez.size(); i++) {
              ae = sortedRez.get(i);
              alt = fModel.getAlternativeById(ae.getKey());  
              
              //Search filtered
              for (int j = 0; j < filteredSites.size(); j++) {
                dsite = filteredSites.get(j);
                
                // Matching is by name, ignoring case. Every site with a matching name is updated,
                // and sites matching no ranked alternative keep their previous flags.
                if (dsite.getName().equalsIgnoreCase(alt.getName())) {
                  if (isSecond) {
                    dsite.setSecondScreened(i <= ind);
                  } else {
                    dsite.setFirstScreened(i <= ind);
                  } 
                }
              }        
            }
            
            //Write to file
            serializer.write(prj, file);
            
          } catch (Exception ex) {
            //Problem with XML read or write
            ex.printStackTrace();
            // Any exception from reading, matching or writing is printed and shown as one generic
            // error, in which case the file may not have been written.
            JOptionPane.showMessageDialog(parent, LangManager.getString("msg_err_export_screening"),
                    LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
          } 
        } else {
          JOptionPane.showMessageDialog(parent, LangManager.getString("msg_err_export_screening"),
                  LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
        }
      }
  }

    /**
     * Cancel does no extra work here.
     */
    @Override
  protected void actionCancelRoutine() {
        
  }  

}
