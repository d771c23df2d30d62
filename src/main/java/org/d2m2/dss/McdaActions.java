/*
 * Carries out the main window's file, edit and model commands against the shared Model and Project
 * singletons. Every command that starts another project first offers to save a modified one. It
 * then either loads a .dss file or reads an XML source and hands it to a structuring dialog.
 * projectFile and projectModel together decide whether Save can write in place: they are set only
 * after a successful open or save, and cleared whenever the model is replaced. Model edits from
 * here go through remove or paste, each recording an undo Command, and clip holds a packed copy
 * between copy and paste.
 */
package org.d2m2.dss;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.d2m2.data.ProjectModel;
import org.d2m2.data.report.OutputReport;
import org.d2m2.dss.data.Command;
import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.dsmlib.base.Matrix;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.UiUtils;
import org.d2m2.dss.ui.dialogs.integration.ExportScreeningDialog;
import org.d2m2.dss.ui.dialogs.integration.StructuringGISSitesDialog;
import org.d2m2.dss.ui.dialogs.integration.StructuringLPSDisposalCustomDialog;
import org.d2m2.dss.ui.dialogs.integration.StructuringLPSDisposalPrimaryDialog;
import org.d2m2.dss.ui.dialogs.integration.StructuringLPSDisposalSecondaryDialog;
import org.d2m2.dss.ui.dialogs.integration.StructuringLPSDredgeSitesDialog;
import org.d2m2.dss.ui.dialogs.integration.StructuringLPSEquipmentDialog;
import org.d2m2.dss.ui.dialogs.integration.StructuringLPSSolutionsDialog;
import org.d2m2.dss.ui.dialogs.method.MethodSelectDialog;
import org.d2m2.dss.ui.dialogs.promethee.PROMETHEEDialog;
import org.d2m2.dss.ui.dialogs.results.AnalysisDialog;
import org.d2m2.dss.ui.dialogs.results.ResultsBaseDialog;
import org.d2m2.dss.ui.dialogs.settings.SettingsDialog;
import org.d2m2.gis.SpatialAltsLite;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.CycleStrategy;

/**
 * Действия главного окна (меню и панель инструментов).
 * MainFrame sets the enabled state of each button and menu item itself, so no action here
 * changes its own enabled state; each one checks its own preconditions instead.
 */
public class McdaActions
{
    /**
     * Расширение файла проекта MCDA
     */
    public static final String PROJECT_EXT = "dss";
    
    /**
     * The owning window: it is the parent of every dialog here and holds the modified flag and the
     * project name shown to the user.
     */
    private final MainFrame frame;
    /**
     * The file of the open project and the model it was opened or saved as. A structuring dialog
     * replaces the model, and then the project counts as untitled again.
     */
    private File  projectFile  = null;
    /**
     * Compared by identity with Model.getInstance in saveProject; a different instance means the
     * file no longer matches the model on screen, so Save falls back to Save As.
     */
    private Model projectModel = null;
    /**
     * Буфер обмена: упакованный критерий или альтернатива и модель, из которой они взяты.
     */
    private HashMap<String, Object> clip = null;
    /**
     * Tells paste whether clip came from a Criterion or an Alternative; the packed map itself is
     * never inspected for its kind.
     */
    private boolean clipIsCriterion = false;
    /**
     * The model instance copy ran against; paste compares it by identity to decide whether the
     * packed scores can be kept.
     */
    private Model clipModel = null;
    
    /**
     * Shows folders, so the user can navigate, plus files for which UiUtils.getFileExtension
     * returns PROJECT_EXT; the description comes from the language resources.
     */
    private final FileFilter projectFilter = new FileFilter()
    {
        @Override
        public boolean accept(File f)
        {
            // Calling equals on the constant means a null extension simply fails the test instead
            // of throwing.
            return f.isDirectory() || PROJECT_EXT.equals(UiUtils.getFileExtension(f));
        }

        @Override
        public String getDescription()
        {
            return LangManager.getString("file_filter_project");
        }
    };
    
    /**
     * LPS project, LPS output report and GIS data files; the screening export offers it too.
     */
    private final FileFilter xmlFilter = new FileFilter()
    {
        @Override
        public boolean accept(File f)
        {
            // Same pattern as the project filter: directories stay visible, and a null extension
            // fails the literal comparison.
            return f.isDirectory() || "xml".equals(UiUtils.getFileExtension(f));
        }

        @Override
        public String getDescription()
        {
            return LangManager.getString("file_filter_xml");
        }
    };
    
    /**
     * Runs before LangManager.init and before the frame builds its widgets, so it only keeps the
     * frame.
     */
    public McdaActions(MainFrame frame)
    {
        this.frame = frame;
    }
    
    // =========================================================================  FILE
    
    @Action
    public void newUserDefinedProject(ActionEvent e)
    {
        // The save prompt must run while the old model is still current, because saveProject
        // writes Model.getInstance.
        confirmSave();
        // Replaced before reinit, so the frame rebuilds around the new instance rather than the
        // old one.
        Model.getInstance(true);
        frame.reinit();
        // The new model has no file, so the next Save asks for one.
        afterModelReplaced();
    }
    
    @Action
    public void newLPSSolutionsAssessmentProject(ActionEvent e)
    {
        // readXml returns null after a cancel or after it has already reported a read error, so a
        // null just ends the command with the current model kept.
        OutputReport report = readXml(OutputReport.class);
        if(report != null) { new StructuringLPSSolutionsDialog(frame, report).setVisible(true); }
    }
    
    @Action
    public void newLPSEquipmentAssessmentProject(ActionEvent e)
    {
        // Every LPS structuring command reads the same ProjectModel type; only the dialog it opens
        // differs.
        ProjectModel prj = readXml(ProjectModel.class);
        if(prj != null) { new StructuringLPSEquipmentDialog(frame, prj).setVisible(true); }
    }
    
    @Action
    public void newLPSDredgeSitesAssessmentProject(ActionEvent e)
    {
        ProjectModel prj = readXml(ProjectModel.class);
        if(prj != null) { new StructuringLPSDredgeSitesDialog(frame, prj).setVisible(true); }
    }
    
    @Action
    public void newLPSDisposalPrimaryProject(ActionEvent e)
    {
        ProjectModel prj = readXml(ProjectModel.class);
        if(prj != null) { new StructuringLPSDisposalPrimaryDialog(frame, prj).setVisible(true); }
    }
    
    @Action
    public void newLPSDisposalSecondaryProject(ActionEvent e)
    {
        ProjectModel prj = readXml(ProjectModel.class);
        if(prj != null) { new StructuringLPSDisposalSecondaryDialog(frame, prj).setVisible(true); }
    }
    
    @Action
    public void newLPSDisposalCustomProject(ActionEvent e)
    {
        ProjectModel prj = readXml(ProjectModel.class);
        if(prj != null) { new StructuringLPSDisposalCustomDialog(frame, prj).setVisible(true); }
    }
    
    @Action
    public void newGISSitesAssessmentProject(ActionEvent e)
    {
        // GIS data has its own root type but goes through the same reader and XML filter.
        SpatialAltsLite gis = readXml(SpatialAltsLite.class);
        if(gis != null) { new StructuringGISSitesDialog(frame, gis).setVisible(true); }
    }
    
    @Action
    public void openProject(ActionEvent e)
    {
        // The save prompt comes before the chooser, so it runs even if the user then cancels the
        // open.
        confirmSave();
        JFileChooser fc = new JFileChooser(MainApplication.getCurrentDir());
        fc.setFileFilter(projectFilter);
        // Cancelling leaves the current model and its file binding untouched.
        if(fc.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) { return; }
        File f = fc.getSelectedFile();
        
        // A fresh instance, so that reinit does not add a second set of listeners to the old one.
        Model m = Model.getInstance(true);
        // load reports failure only through its boolean; the model is still calculated and the
        // frame rebuilt either way, so the window always shows the new instance.
        boolean loaded = m.load(f.getPath());
        m.calculate();
        frame.reinit();
        afterModelReplaced();
        // On failure the message follows the rebuild, and projectFile stays null from
        // afterModelReplaced, so Save asks for a file rather than writing over the one that failed
        // to open.
        if(!loaded)
        {
            JOptionPane.showMessageDialog(frame, LangManager.getString("msg_err_open_project"),
                    LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Only a successful load binds the file to this exact instance, which is what lets
        // saveProject write in place later.
        frame.setPrjName(f.getName());
        projectFile = f;
        projectModel = m;
    }
    
    /**
     * Also called with a null event by MainFrame.saveProject on exit.
     */
    @Action
    public void saveProject(ActionEvent e)
    {
        // Save As runs when there is no file yet or when the current model is not the instance
        // last opened or saved, for example after New.
        if(projectFile == null || projectModel != Model.getInstance())
        {
            saveProjectAs(e);
        }
        else if(Model.getInstance().save(projectFile.getPath()))
        {
            // Only a successful write clears the modified flag; after a failed one the project
            // still counts as modified.
            frame.setModified(false);
        }
        else
        {
            JOptionPane.showMessageDialog(frame, LangManager.getString("msg_err_save_project"),
                    LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    @Action
    public void saveProjectAs(ActionEvent e)
    {
        JFileChooser fc = new JFileChooser(MainApplication.getCurrentDir());
        fc.setFileFilter(projectFilter);
        if(fc.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) { return; }
        File f = fc.getSelectedFile();
        // The extension is appended only when missing: "plan" becomes "plan.dss", while "plan.dss"
        // is kept, and the overwrite check below sees the final name.
        if(!PROJECT_EXT.equals(UiUtils.getFileExtension(f)))
        {
            f = new File(f.getPath() + "." + PROJECT_EXT);
        }
        // Any answer but Yes, including closing the dialog, cancels without writing.
        if(f.exists())
        {
            int option = JOptionPane.showConfirmDialog(frame, LangManager.getString("msg_file_exists"),
                    LangManager.getString("dlg_title_warning"), JOptionPane.YES_NO_OPTION);
            if(option != JOptionPane.YES_OPTION) { return; }
        }
        // After a failed write the previous file and model bindings are kept.
        if(!Model.getInstance().save(f.getPath()))
        {
            JOptionPane.showMessageDialog(frame, LangManager.getString("msg_err_save_project"),
                    LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Binds the file to the instance just saved, so a later Save writes in place.
        projectFile = f;
        projectModel = Model.getInstance();
        frame.setPrjName(f.getName());
        frame.setModified(false);
    }
    
    @Action
    public void exportPrimaryScreening(ActionEvent e)
    {
        // The flag selects the primary (false) or secondary (true) variant of the same export
        // dialog.
        exportScreening(false);
    }
    
    @Action
    public void exportSecondaryScreening(ActionEvent e)
    {
        exportScreening(true);
    }
    
    /**
     * MainApplication.shutdown asks to save a modified project and saves the session.
     */
    @Action
    public void exit(ActionEvent e)
    {
        // Goes through the application framework rather than closing the frame, so its shutdown
        // handling runs first.
        Application.getInstance().exit(e);
    }
    
    // =========================================================================  EDIT
    
    @Action
    public void undo(ActionEvent e)
    {
        // postEdit must follow, because an undo can remove the selected element and leave a stale
        // selection.
        Project.getInstance().undo();
        postEdit();
    }
    
    @Action
    public void redo(ActionEvent e)
    {
        Project.getInstance().redo();
        postEdit();
    }
    
    @Action
    public void copy(ActionEvent e)
    {
        // Only an element still in the current model can be copied; anything else returns before
        // the clipboard is touched.
        Object sel = selectedInModel();
        if(sel instanceof Criterion)
        {
            // The packed map is kept as it is; paste copies it before each use, so one copy can be
            // pasted many times.
            clip = ((Criterion) sel).compressIt();
            clipIsCriterion = true;
        }
        else if(sel instanceof Alternative)
        {
            clip = ((Alternative) sel).compressIt();
            clipIsCriterion = false;
        }
        else { return; }
        // Remembered so paste can tell a paste into the same model from one into a model opened
        // later.
        clipModel = Model.getInstance();
        // Paste becomes available only once something has been copied.
        frame.updatePasteStatus(true);
    }
    
    @Action
    public void cut(ActionEvent e)
    {
        Object sel = selectedInModel();
        // The root criterion can be neither cut nor deleted; any other selection is copied and
        // then removed, so cut is copy plus delete without the confirmation.
        if(sel == null || (sel instanceof Criterion && ((Criterion) sel).isRoot())) { return; }
        copy(e);
        remove(sel);
    }
    
    @SuppressWarnings("unchecked")
    @Action
    public void paste(ActionEvent e)
    {
        // Nothing has been copied yet, so paste does nothing.
        if(clip == null) { return; }
        final Model model = Model.getInstance();
        // restore* keeps the maps it is given and renames in place, so every paste gets its own copy.
        HashMap<String, Object> data = new HashMap<String, Object>(clip);
        // Identity check: only a paste into the very instance that was copied from keeps the
        // packed scores.
        if(clipModel != model)
        {
            // Scores are keyed by ids of the other model.
            data.put("scores_double", new HashMap<Long, Double>());
            data.put("scores_random", new HashMap<Long, Object>());
        }
        if(clipIsCriterion)
        {
            // The nested maps and the pairwise matrix are cloned too, because the HashMap copy
            // above is shallow and would otherwise share them with clip.
            data.put("params", ((HashMap<String, Object>) clip.get("params")).clone());
            data.put("weights", ((HashMap<Integer, Double>) clip.get("weights")).clone());
            data.put("pw_scores", ((Matrix) clip.get("pw_scores")).clone());
            Object sel = selectedInModel();
            // A selected criterion becomes the new parent; with no criterion selected the copy
            // goes under the root.
            long parentId = (sel instanceof Criterion) ? ((Criterion) sel).getId() : model.getRootId();
            Criterion cr = model.restoreCriterion(data, true, parentId);
            // The command is packed from the restored criterion, not from clip, so it carries the
            // state of the element actually created.
            Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_CREATE_CRITERION, cr.compressIt()));
        }
        else
        {
            Alternative alt = model.restoreAlternative(data, true);
            Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_CREATE_ALTERNATIVE, alt.compressIt()));
        }
        // Paste added a command, so undo/redo availability is refreshed.
        frame.updateUndoRedoStatus();
    }
    
    @Action
    public void delete(ActionEvent e)
    {
        Object sel = selectedInModel();
        // Same root guard as cut; removal happens only after an explicit Yes.
        if(sel == null || (sel instanceof Criterion && ((Criterion) sel).isRoot())) { return; }
        int option = JOptionPane.showOptionDialog(frame, LangManager.getString("msg_delete_entry"),
            LangManager.getString("dlg_title_info"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);
        if(option == JOptionPane.YES_OPTION) { remove(sel); }
    }
    
    // =========================================================================  MODEL
    
    @Action
    public void selectMethod(ActionEvent e)
    {
        new MethodSelectDialog(frame).setVisible(true);
    }
    
    @Action
    public void calculate(ActionEvent e)
    {
        // Recalculated before the correctness check, so the check and the results dialog see
        // current figures.
        Model.getInstance().calculate();
        if(UiUtils.checkModelCorrectness(frame))
        {
            // PROMETHEE has its own results dialog; every other method uses the common one.
            if(Model.getInstance().getCurrentMethod() == Helper.M_PROMETHEE)
            {
                new PROMETHEEDialog(frame).setVisible(true);
            }
            else
            {
                new ResultsBaseDialog(frame).setVisible(true);
            }
        }
    }
    
    @Action
    public void analyse(ActionEvent e)
    {
        Model model = Model.getInstance();
        model.calculate();
        // Calculation and the check come first, so a model that fails the check never reaches the
        // selection message.
        if(!UiUtils.checkModelCorrectness(frame)) { return; }
        Object sel = selectedInModel();
        // Stays null unless a criterion is selected; a null from wwAnalysisData is handled the
        // same way, so both cases show one message.
        HashMap<Long, double[]> data = null;
        if(sel instanceof Criterion)
        {
            data = model.wwAnalysisData((Criterion) sel, AnalysisDialog.POINTS);
        }
        if(data == null)
        {
            JOptionPane.showMessageDialog(frame, LangManager.getString("msg_analyse_select_criterion"),
                    LangManager.getString("dlg_title_info"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The cast holds because data is non-null only on the Criterion branch.
        new AnalysisDialog(frame, (Criterion) sel, data).setVisible(true);
    }
    
    @Action
    public void settings(ActionEvent e)
    {
        Model model = Model.getInstance();
        // The three parameters are joined into one string, e.g. "0.5 0.01 3", and compared after
        // the dialog closes; any difference marks the project modified.
        String before = model.getParamAlpha() + " " + model.getParamAccuracy() + " " + model.getParamBestN();
        new SettingsDialog(frame).setVisible(true);
        // The dialog writes the model parameters without a model event.
        if(!before.equals(model.getParamAlpha() + " " + model.getParamAccuracy() + " " + model.getParamBestN()))
        {
            frame.setModified(true);
        }
    }
    
    // =========================================================================  HELPERS
    
    /**
     * Если проект изменен, предлагает его сохранить (как при выходе).
     */
    private void confirmSave()
    {
        // An unmodified project skips the prompt; only Yes saves, and if the Save As that follows
        // is cancelled, the caller still goes on.
        if(frame.isModified())
        {
            int option = JOptionPane.showOptionDialog(frame, LangManager.getString("msg_close_not_saved"),
                    LangManager.getString("dlg_title_info"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, null, null);
            // Same path as a Save click; with no file bound yet it opens Save As.
            if(option == JOptionPane.YES_OPTION) { saveProject(null); }
        }
    }
    
    /**
     * Предлагает сохранить проект, затем читает выбранный файл *.xml. Returns null when the user
     * cancels, or after an error message when the file is not of that type; the model then stays.
     */
    private <T> T readXml(Class<T> type)
    {
        confirmSave();
        JFileChooser fc = new JFileChooser(MainApplication.getCurrentDir());
        fc.setFileFilter(xmlFilter);
        // Cancelling returns null before any file is read.
        if(fc.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) { return null; }
        // Every exception, whether a malformed file, a wrong root or a missing required attribute,
        // ends in the same message and a null result.
        try
        {
            // The same format ExportScreeningDialog reads and writes.
            return new Persister(new AnnotationStrategy(new CycleStrategy("id", "ref"))).read(type, fc.getSelectedFile());
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(frame, LangManager.getString("msg_err_read_xml"),
                    LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * The export dialog reads the last results, so the model is calculated first.
     */
    private void exportScreening(boolean isSecond)
    {
        Model.getInstance().calculate();
        // The dialog opens only when UiUtils.checkModelCorrectness accepts the model; otherwise
        // nothing is exported.
        if(UiUtils.checkModelCorrectness(frame))
        {
            new ExportScreeningDialog(frame, isSecond, xmlFilter).setVisible(true);
        }
    }
    
    private void afterModelReplaced()
    {
        // Called whenever a new model instance is installed, so Save on that model always asks for
        // a file.
        projectFile = null;
        projectModel = null;
    }
    
    /**
     * After undo or redo: the frame is marked modified, and a selected element that the step
     * removed is deselected.
     */
    private void postEdit()
    {
        // Clears only a selection that exists but no longer belongs to the current model; a
        // selection that is still valid is kept.
        if(Project.getInstance().getSelected() != null && selectedInModel() == null)
        {
            Project.getInstance().setSelected(null);
        }
        // Every undo or redo counts as a change, even one that returns to the saved state.
        frame.setModified(true);
    }
    
    /**
     * The selected criterion or alternative, if it still belongs to the current model.
     */
    private Object selectedInModel()
    {
        // The element must be the very object the model holds under its id, so a stale object with
        // a matching id, such as one removed by undo or taken from a replaced model, does not
        // count.
        Object sel = Project.getInstance().getSelected();
        Model model = Model.getInstance();
        if(sel instanceof Criterion && model.getCriterionById(((Criterion) sel).getId()) == sel) { return sel; }
        if(sel instanceof Alternative && model.getAlternativeById(((Alternative) sel).getId()) == sel) { return sel; }
        // Null also covers an empty selection and any selected object of another type.
        return null;
    }
    
    /**
     * Удаление как в контекстном меню дерева: команда записывается до удаления.
     */
    private void remove(Object sel)
    {
        // Anything that is not a Criterion is taken as an Alternative; both callers pass a
        // non-null result of selectedInModel, so sel is always one or the other.
        if(sel instanceof Criterion)
        {
            // Packed before removal, so the command holds the element's full state for undo.
            Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_DELETE_CRITERION, ((Criterion) sel).compressIt()));
            Model.getInstance().removeCriterion((Criterion) sel);
        }
        else
        {
            Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_DELETE_ALTERNATIVE, ((Alternative) sel).compressIt()));
            Model.getInstance().removeAlternative((Alternative) sel);
        }
        // The removed element must not stay selected.
        Project.getInstance().setSelected(null);
        frame.updateUndoRedoStatus();
    }
}
