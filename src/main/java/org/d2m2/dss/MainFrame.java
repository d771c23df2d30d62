/*
 * Builds the main window and keeps its controls in step with the shared Model and Project
 * singletons. The constructor creates the Model and the action map first, then the toolbar and
 * menus, then a docking station holding the value tree, performance table and properties panels.
 * Only after that does it bind actions and set enabled states. Model listeners call
 * setModified(true), which refreshes the title's " *" and, after the event, undo/redo; adding or
 * removing an alternative also rebuilds the colour map. Project selection events drive cut, copy
 * and delete, and reinit re-registers everything for the current Model.
 */
package org.d2m2.dss;

import bibliothek.gui.DockFrontend;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.station.split.SplitDockGrid;
import bibliothek.gui.dock.util.IconManager;
import bibliothek.gui.dock.util.Priority;
import bibliothek.gui.dock.util.color.ColorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.d2m2.dss.data.ElementSelectedEvent;
import org.d2m2.dss.data.ElementSelectedListener;
import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.dsmlib.events.AlternativeAddedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeChangedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeChangedListener;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionAddedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.MethodChangedEvent;
import org.d2m2.dss.dsmlib.events.MethodChangedListener;
import org.d2m2.dss.dsmlib.events.StructureChangedListener;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.resources.ResourceHelper;
import org.d2m2.dss.ui.CallableHelper;
import org.d2m2.dss.ui.GraphRes;
import org.d2m2.dss.ui.ViewDockablelMenu;
import org.d2m2.dss.ui.panels.perftable.PerfTablePanel;
import org.d2m2.dss.ui.panels.properties.PropertiesPanel;
import org.d2m2.dss.ui.panels.valuetree.ValueTreePanel;
import org.d2m2.dss.ui.session.DockingProperty;
import org.d2m2.dss.ui.session.ToolBarProperty;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SessionStorage;

/**
 * Implements ElementSelectedListener so Project can report selection changes; initModelListeners
 * registers this frame, and elementSelected only refreshes the cut, copy and delete controls.
 */
public class MainFrame extends JFrame implements ElementSelectedListener
{    
    /**
     * Language passed to LangManager.init in the constructor; dock titles, the untitled name and
     * the window title text are all looked up through LangManager afterwards, so init must run
     * before the first updateTitle call.
     */
    private static final int    LANGUAGE  = LangManager.LANG_ENG;
    /**
     * Built in the constructor after initComponents; getDockFrontend returns null until then, and
     * buildMenu must run only once it exists.
     */
    private DockFrontend          dockFrontend          = null;
    /**
     * The single root station; its component name and its root key in dockFrontend are the same
     * string, and it receives the initial layout through dropTree.
     */
    private SplitDockStation      dockStation           = null;
    /**
     * Each panel is wrapped in its own DefaultDockable in the constructor; reinit asks all three
     * panels to refresh for the current Model.
     */
    private ValueTreePanel        vtreePanel            = null;
    private Dockable              vtreePanelDockable    = null;
    private PerfTablePanel        perftablePanel        = null;
    private Dockable              perftablePanelDockable= null;
    private PropertiesPanel       propertiesPanel       = null;
    private Dockable              propertiesPanelDockable= null;
    /**
     * Built from McdaActions(this) by the application context; controls look their actions up by
     * string key, so each key used below must match a name this map knows.
     */
    private ActionMap             actions               = null;
    /**
     * Drives the " *" suffix of the title; it changes only through setModified, which the model
     * listeners call with true and reinit with false.
     */
    private boolean               isModified            = false;
    /**
     * Project file name with its last extension removed, or null, in which case the title shows
     * the localised untitled text.
     */
    private String                prjName               = null;
    
    public MainFrame()
    {   
        // Runs before anything else touches the Model, because updateTitle and initModelListeners
        // later read Model.getInstance() for the current method and the alternatives.
        Model.getInstance(true);
        
        // Инициализация действий.
        actions =
            Application.getInstance()
                       .getContext()
                       .getActionMap(new McdaActions(this));

        // Initialize language resources.
        LangManager.init(LANGUAGE);        
        
        // The rating dialogs opened from the value tree are owned by this frame.
        CallableHelper.init(this);
        
        // Must come before initMenuActions, initToolbarActions, buildMenu and the update*Status
        // calls, which all dereference the toolbar and menu fields created here; the toolbar is
        // also placed at the top of the content pane in this call.
        initComponents();
        
        // Размер окна
        setBounds(50, 50, 800, 600);
        
        // Заголовок окна
        setIconImage(ResourceHelper.toImage(ResourceHelper.ICONS.get("application")));
        // First title: no project name yet and not modified, so it shows the untitled text
        // together with the Model's current method.
        updateTitle();
        
        
        // ========================   ИНИЦИАЛИЗАЦИЯ DOCKING FRAMEWORK     
        dockFrontend = new DockFrontend(this); 
        // This station is an instance of the class for which injectSessionProperties later
        // registers a DockingProperty, so session save and restore go through that property for
        // it.
        dockStation = new SplitDockStation();
        dockStation.setName("dockStation");
        // Добавляем окно к менеджеру
        dockFrontend.addRoot("dockStation", dockStation);
        
        
        // ИНИЦИАЛИЗАЦИЯ ЭЛЕМЕНТОВ СТРУКТУРЫ РАСКЛАДКИ.
        // -- Кнопки в заголовках окон --
        IconManager icons = dockFrontend.getController().getIcons();
        // Replaces the title-bar icons for close, maximize and normalize at client priority with
        // the application's own images.
        icons.setIconClient( "close", ResourceHelper.toIcon(ResourceHelper.ICONS.get("close")) );
        icons.setIconClient( "split.maximize", ResourceHelper.toIcon(ResourceHelper.ICONS.get("maximize")) );
        icons.setIconClient( "split.normalize", ResourceHelper.toIcon(ResourceHelper.ICONS.get("normalize")) );
        
        // -- VALUE TREE --
        vtreePanel = new ValueTreePanel();
        // The dockable's title comes from LangManager, which is one reason LangManager.init runs
        // earlier in the constructor.
        vtreePanelDockable = new DefaultDockable(vtreePanel, LangManager.getString("dock_value_tree"));
        
        // -- PERFORMANCE TABLE --
        perftablePanel = new PerfTablePanel();
        perftablePanelDockable = new DefaultDockable(perftablePanel, LangManager.getString("dock_perf_table"));
        
        // -- PROPERTIES --
        propertiesPanel = new PropertiesPanel();
        // Same pattern as the two panels above: the panel is the dockable's content and the
        // localised string is its title.
        propertiesPanelDockable = new DefaultDockable(propertiesPanel, LangManager.getString("dock_properties"));
        
        
        // These component names match the keys passed to addDockable just below, so the name and
        // the frontend key identify the same panel.
        vtreePanel.setName("vtreePanel");
        perftablePanel.setName("perftablePanel");
        propertiesPanel.setName("propertiesPanel");
        // Добавляем окна к менеджеру dockFrontend
        dockFrontend.addDockable("vtreePanel", vtreePanelDockable);
        dockFrontend.addDockable("perftablePanel", perftablePanelDockable);
        dockFrontend.addDockable("propertiesPanel", propertiesPanelDockable);   
        // All three panels are marked hideable, so the user can close them through their title
        // bars, which show the close icon replaced above.
        dockFrontend.setHideable(vtreePanelDockable, true);
        dockFrontend.setHideable(perftablePanelDockable, true);
        dockFrontend.setHideable(propertiesPanelDockable, true);
        
        // Задаем расклалдку окон на панели
        SplitDockGrid grid = new SplitDockGrid();
        // Grid cells are x, y, width, height: the value tree takes (0,0) two units wide and one
        // high, the performance table sits under it at (0,1) with the same size, and the
        // properties panel starts at x = 3 and spans both rows, giving a left column of two
        // stacked panels and a full-height panel on the right.
        grid.addDockable( 0, 0, 2, 1, new Dockable[] { vtreePanelDockable } );
        grid.addDockable( 0, 1, 2, 1, new Dockable[] { perftablePanelDockable } );
        grid.addDockable( 3, 0, 1, 2, new Dockable[] { propertiesPanelDockable } );
        
        // color scheme for docking titles
        ColorManager colors = dockFrontend.getController().getColors();
        // Both ends of each title get the same colour, so active titles are one solid dark blue
        // and inactive ones one solid light grey.
        colors.put(Priority.CLIENT, "title.active.right", new Color(57, 105, 138));
        colors.put(Priority.CLIENT, "title.active.left", new Color(57, 105, 138));        
        colors.put(Priority.CLIENT, "title.inactive.right", new Color(237, 239, 242));
        colors.put(Priority.CLIENT, "title.inactive.left", new Color(237, 239, 242));
        
        // Добавляем все элементы к окну
        dockStation.dropTree( grid.toTree() );
        // The layout is dropped into the station before the station goes into the centre of the
        // frame, below the toolbar added at PAGE_START by initComponents.
        add(dockStation, BorderLayout.CENTER);
        // ====================================================================
        
        
        // Customize session properties injection.
        injectSessionProperties();
        
        // Инициализация действий на MenuItem
        initMenuActions();
        
        // Инициализация действий на кнопках тулбара
        initToolbarActions();        
        
        // Формируем меню
        buildMenu();
        
        // Initial enabled states: undo and redo follow whatever Project already records, and cut,
        // copy and delete follow the current selection.
        updateUndoRedoStatus();
        
        updateCutCopyDeleteStatus();
        
        // Paste starts disabled; nothing in this class turns it on, so it stays off until another
        // caller of updatePasteStatus passes true.
        updatePasteStatus(false);
        
        // Устанавливаем свойства, сигнализирующие об изменении модели
        initModelListeners();
    }
    
    /**
     * Переинициализация фрейма для текущей Model: все изменения
     * в этой модели должны повлечь за собой изменения в этом фрейме.
     */
    public void reinit()
    {
        // Cleared first so undo and redo start empty for the current model, and because
        // initModelListeners below adds this frame to Project's selection listeners again.
        Project.getInstance().clearCommands();
        Project.getInstance().clearListeners();
        
        // Each panel refreshes itself against the current Model before the frame re-adds its own
        // model listeners.
        vtreePanel.reinit();
        perftablePanel.reinit();
        propertiesPanel.reinit();
        // Besides registering listeners, this also recolours the alternatives when the stored
        // colour map is missing or its size differs from the alternative count.
        initModelListeners();
        // Nothing of the previous model stays selected.
        Project.getInstance().setSelected(null);
        
        // Leaves the frame untitled and unmodified; both calls refresh the title, and
        // setModified(false) also queues an undo/redo refresh, which by then sees the command list
        // cleared at the start of reinit.
        setModified(false);
        setPrjName(null);
    }
    
    /**
     * Getter.
     */
    public boolean isModified()
    {
        return isModified;
    }
    
    /**
     * Called with true by each listener that initModelListeners registers and with false by
     * reinit; it does not check whether the value actually changes.
     */
    public void setModified(final boolean modified)
    {
        // Every change refreshes the title's " *" mark and the undo/redo controls together. The
        // controls are refreshed after the current event: a new command is recorded, and undo/redo
        // move the command index, only after the model event that lands here.
        isModified = modified;
        
        updateTitle();
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                updateUndoRedoStatus();
            }
        });
    }
    
    /**
     * Setter. Имя проекта сохраняется без расширения.
     */
    public void setPrjName(final String name)
    {
        // A null name stays null, which makes updateTitle show the untitled text instead of a
        // quoted name.
        String nm = null;
        
        if(name != null)
        {
            // Only the text after the last dot is dropped: "report.dss" becomes "report", "a.b.c"
            // becomes "a.b", "noext" gives k = -1 and stays as is, and ".dss" gives k = 0 and is
            // also kept whole because k must be above 0.
            int k = name.lastIndexOf(".");
            if(k > 0) { nm = name.substring(0, name.lastIndexOf(".")); }
            else      { nm = name;                                     }
        }
        
        prjName = nm;
        
        updateTitle();
    }
    
    /**
     * Composes the quoted project name or the untitled text, the current method's name in
     * brackets, a dash and the application title, then " *" when modified; with prjName "report",
     * method name M, title T and isModified true the result is "report" (M) - T *.
     */
    private void updateTitle()
    {
        final StringBuilder str = new StringBuilder();
        final int meth = Model.getInstance().getCurrentMethod();
        if(prjName != null)
        {
            str.append("\""); str.append(prjName); str.append("\"");
        }
        else { str.append(LangManager.getString("d2m2_mcda_untitled")); }
        // The method name is fetched from Helper.getMethodsNames() with the int returned by
        // getCurrentMethod(), so a method change shows up here on the next redraw.
        str.append(" ("); str.append(Helper.getMethodsNames().get(meth)); str.append(") - ");
        str.append(LangManager.getString("d2m2_mcda_title"));
        if(isModified) { str.append(" *");  }
        this.setTitle(str.toString());
    }
        
    private void buildMenu()
    {
        // Needs both viewMenu from initComponents and dockFrontend from the docking setup, so the
        // constructor calls it after both; the View menu gets no other items in this class.
        viewMenu.add( new ViewDockablelMenu(dockFrontend) );
    }
    
    /**
     * Инициализация действий для None-native MenuItems
     * 
     * UD means: User Defined
     */
    private void initMenuActions() 
    {
        // =====================================================================
        // --- FILE MENU ITEMS ---
        // New User Defined M.C.D.A.
        newUserDefinedMenuItem.setAction( actions.get("newUserDefinedProject") );
        
        // New LPS Sub-menu: LPSSolutionAssessment, LPSEquipmentAssessment, LPSDredgeSiteAssessment, 
        // LPSDisposalPrimary, LPSDisposalSecondary, LPSDisposalCustomAnalysis, GISSitesAssessment
        newLPSSolutionAssessmentMenuItem.setAction( actions.get("newLPSSolutionsAssessmentProject") );
        // Each LPS and GIS entry gets its own project-creating action; setAction replaces the
        // literal English text set in initComponents with the action's name value.
        newLPSEquipmentAssessmentMenuItem.setAction( actions.get("newLPSEquipmentAssessmentProject") );
        newLPSDredgeSitesAssessmentMenuItem.setAction( actions.get("newLPSDredgeSitesAssessmentProject") );
        newGISSitesAssessmentMenuItem.setAction( actions.get("newGISSitesAssessmentProject") );
        lpsDisposalPrimary.setAction( actions.get("newLPSDisposalPrimaryProject") );
        lpsDisposalSecondary.setAction( actions.get("newLPSDisposalSecondaryProject") );
        lpsDisposalCustomAnalysis.setAction( actions.get("newLPSDisposalCustomProject") );        
        
        // --------------------------------------------------
        // Open, Save, SaveAs, Export, Exit 
        openProjectFileMenuItem.setAction( actions.get("openProject") );
        saveProjectFileMenuItem.setAction( actions.get("saveProject") );
        saveProjectAsFileMenuItem.setAction( actions.get("saveProjectAs") );        
        // The export entries are bound like the others; the Export submenu itself has no action
        // and keeps its literal text.
        exportPrimaryScreening.setAction(actions.get("exportPrimaryScreening"));
        exportSecondaryScreening.setAction(actions.get("exportSecondaryScreening"));     
        exitFileMenuItem.setAction( actions.get("exit") );
        // =====================================================================

        // --- EDIT MENU ITEMS ---
        undoEditMenuItem.setAction( actions.get("undo") );
        redoEditMenuItem.setAction( actions.get("redo") );
        copyEditMenuItem.setAction( actions.get("copy") );
        pasteEditMenuItem.setAction( actions.get("paste") );
        cutEditMenuItem.setAction( actions.get("cut") );
        deleteEditMenuItem.setAction( actions.get("delete") );        
        
        // --- Пункты меню Edit отображаются без иконок ---
        copyEditMenuItem.setIcon(null);
        // These must follow the setAction calls above, since setAction copies the action's icon
        // onto the item; undo and redo items keep their icons.
        pasteEditMenuItem.setIcon(null);
        cutEditMenuItem.setIcon(null);
        deleteEditMenuItem.setIcon(null);
        
        // ---------------------------------------------------------------------
        // --- [!!!]  MODEL MENU ITMES [!!!] ---
        methodModelMenuItem.setAction( actions.get("selectMethod") );
        calculateModelMenuItem.setAction( actions.get("calculate") );
        analyseModelMenuItem.setAction( actions.get("analyse") );
        settingsModelMenuItem.setAction( actions.get("settings") );
    }
    
    private void initToolbarActions()
    {
        // ---------------------------------------------------------------------
        newUserDefinedProjectButton.setAction( actions.get("newUserDefinedProject") );
        openProjectButton.setAction(           actions.get("openProject")           );
        saveProjectButton.setAction(           actions.get("saveProject")           );
        saveProjectAsButton.setAction(         actions.get("saveProjectAs")         );
        
        undoButton.setAction( actions.get("undo") );
        redoButton.setAction( actions.get("redo") );
        // ---------------------------------------------------------------------
        
        // ---------------------------------------------------------------------
        copyButton.setAction( actions.get("copy") );
        cutButton.setAction( actions.get("cut") );
        pasteButton.setAction( actions.get("paste") );
        deleteButton.setAction( actions.get("delete") );
        // ---------------------------------------------------------------------
        
        // ---------------------------------------------------------------------
        methodButton.setAction( actions.get("selectMethod") );
        calculateButton.setAction( actions.get("calculate") );
        analyseButton.setAction( actions.get("analyse") );
        settingsButton.setAction( actions.get("settings") );
        // ---------------------------------------------------------------------        
    }
    
    /**
     * Назначает каждой альтернативе свой цвет.
     */
    private void reInitColorModel()
    {
        // Colours are assigned by position: alternative i gets colour i and the map key is its id,
        // so with three alternatives of ids 7, 9 and 12, generateColors(3) yields three colours
        // mapped to 7, 9 and 12; the loop reads cls.length entries from alts, so it relies on
        // generateColors returning no more colours than there are alternatives.
        final ArrayList<Alternative> alts = Model.getInstance().getAlternatives();
        final Color[] cls = GraphRes.generateColors(alts.size());
        final HashMap<Long, Color> colors = new HashMap<>();
        for(int i = 0; i < cls.length; i++)
        {
            Color color = cls[i];
            Alternative alt = alts.get(i);
            colors.put(alt.getId(), color);
        }
        
        // The whole map is replaced, so after an alternative is added or removed every alternative
        // is recoloured from a palette generated for the new count, not only the changed one.
        Model.getInstance().setParamColors(colors);
    }
    
    /**
     * Устанавливаем слушатели на Модель
     */
    private void initModelListeners()
    {
        final Model model = Model.getInstance();
        
        // Первоначальное распределение цветов
        final HashMap<Long, Color> colors = model.getParamColors();
        // Only the count is compared: with 4 alternatives and a stored map of 3 entries the
        // colours are rebuilt, while a non-null map of the right size is kept as it is.
        if(null == colors || model.getAlternativesCount() != colors.size()) { reInitColorModel(); }
        
        // Устанавливаем слушатель изменений св-в метода расчета 
        model.addMethodChangedListener(new MethodChangedListener()
        {
            @Override
            public void methodChanged(MethodChangedEvent e)
            {
                setModified(true);
                updateTitle();
            }
        });
        
        // Обновление статуса, если были изменены свойства альтернативных действий
        model.addAlternativeChangedListener(new AlternativeChangedListener()
        {
            @Override
            public void alternativeChanged(AlternativeChangedEvent e)
            {
                // Property edits leave the alternative count unchanged, so the colour map is not
                // rebuilt here.
                setModified(true);
            }
        });
        
        // Обновление статуса, если были изменены свойства критериев
        model.addCriterionChangedListener(new CriterionChangedListener()
        {
            @Override
            public void criterionChanged(CriterionChangedEvent e)
            {
                // Criterion property edits only mark the project modified; criteria carry no
                // colour.
                setModified(true);
            }
        });
        
        // Остальное: добавляем/удаляем альтернативы/критерии
        model.addStructureChangedListener(new StructureChangedListener()
        {
            @Override
            public void alternativeAdded(AlternativeAddedEvent e)
            {
                // Adding an alternative changes the count, so the colour map is rebuilt right
                // after the modified mark; without it the new alternative's id would have no
                // colour entry.
                setModified(true);
                
                // Пересчет цветов
                reInitColorModel();
            }

            @Override
            public void alternativeRemoved(AlternativeRemovedEvent e)
            {
                // Removing an alternative also rebuilds the map, which drops the removed id's
                // entry and reassigns colours to the rest.
                setModified(true);
                
                // Пересчет цветов
                reInitColorModel();
            }

            @Override
            public void criterionAdded(CriterionAddedEvent e)
            {
                // Adding or removing a criterion only marks the project modified, since the colour
                // map is keyed by alternatives alone.
                setModified(true); 
            }

            @Override
            public void criterionRemoved(CriterionRemovedEvent e)
            {
                setModified(true);
            }
        });
        
        // Слушатель выбора элементов
        Project.getInstance().addElementSelectedListener(this);
    }
    
    public void saveProject()
    {
        // Runs the same action that is bound to the Save menu item and toolbar button, passing a
        // null event, so the action behind "saveProject" must not read its event.
        actions.get("saveProject").actionPerformed(null);
    }
    
    /**
     * Customize session properties injection.
     */
    private void injectSessionProperties()
    {
        // Registers custom session properties so that storing or restoring the window session
        // handles each SplitDockStation through a DockingProperty built on this frame and each
        // JToolBar through a ToolBarProperty.
        SessionStorage storage =
            MainApplication.getInstance().getContext().getSessionStorage();
        
        storage.putProperty(SplitDockStation.class,
                            new DockingProperty(this));
        
        storage.putProperty(JToolBar.class, new ToolBarProperty());
    }
    
    /**
     * Getter.
     */
    public DockFrontend getDockFrontend()
    {
        return dockFrontend;
    }
    
    /**
     * Обновляем состояние кновок UNDO, REDO и пунктов в меню Edit
     */
    public final void updateUndoRedoStatus()
    {
        // Each button and its Edit menu item are set from the same value; setModified runs this
        // after the current event, when Project's command list reflects the latest change.
        final Project prj = Project.getInstance();
        
        boolean b = prj.canUndo();
        undoButton.setEnabled(b);
        undoEditMenuItem.setEnabled(b);
        
        b = prj.canRedo();
        redoButton.setEnabled(b);
        redoEditMenuItem.setEnabled(b);
    }
    
    /**
     * Кнопки и пункты Cut, Copy, Delete доступны, только если есть выбранный элемент.
     */
    public final void updateCutCopyDeleteStatus()
    {
        final Project prj = Project.getInstance();
        // Any non-null selection enables all six cut, copy and delete controls; a null selection
        // disables them.
        final boolean b = (prj.getSelected() != null);
        
        cutButton.setEnabled(b);
        copyButton.setEnabled(b);
        deleteButton.setEnabled(b);
        
        cutEditMenuItem.setEnabled(b);
        copyEditMenuItem.setEnabled(b);
        deleteEditMenuItem.setEnabled(b);
    }
    
    /**
     * @param canAction доступность действия Paste
     */
    public final void updatePasteStatus(final boolean canAction)
    {
        // Both paste controls take the caller's value directly; the constructor passes false.
        pasteButton.setEnabled(canAction);
        pasteEditMenuItem.setEnabled(canAction);
    }

    @Override
    public void elementSelected(ElementSelectedEvent e)
    {
        // Selection changes affect only cut, copy and delete; undo, redo and paste keep their
        // current state.
        updateCutCopyDeleteStatus();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every form field is created here; initMenuActions and initToolbarActions attach actions
        // afterwards, so items without an explicit setText get their text from those actions.
        jToolBar1 = new JToolBar();
        newUserDefinedProjectButton = new JButton();
        openProjectButton = new JButton();
        saveProjectButton = new JButton();
        saveProjectAsButton = new JButton();
        undoButtonSeparator = new JToolBar.Separator();
        undoButton = new JButton();
        redoButton = new JButton();
        cutButtonSeparator = new JToolBar.Separator();
        cutButton = new JButton();
        copyButton = new JButton();
        pasteButton = new JButton();
        deleteButton = new JButton();
        evaluateButtonSeparator = new JToolBar.Separator();
        methodButton = new JButton();
        calculateButton = new JButton();
        analyseButton = new JButton();
        settingsButton = new JButton();
        Menu = new JMenuBar();
        fileMenu = new JMenu();
        newProjectFileMenu = new JMenu();
        newUserDefinedMenuItem = new JMenuItem();
        newUDMenuItemSeparator = new JPopupMenu.Separator();
        newLPSSolutionAssessmentMenuItem = new JMenuItem();
        newLPSEquipmentAssessmentMenuItem = new JMenuItem();
        newLPSDredgeSitesAssessmentMenuItem = new JMenuItem();
        newLPSDisposalSitesAssessmentMenu = new JMenu();
        lpsDisposalPrimary = new JMenuItem();
        lpsDisposalSecondary = new JMenuItem();
        lpsDisposalCustomAnalysisSeparator = new JPopupMenu.Separator();
        lpsDisposalCustomAnalysis = new JMenuItem();
        newLPSMenuItemSeparator = new JPopupMenu.Separator();
        newGISSitesAssessmentMenuItem = new JMenuItem();
        newFileMenuItemSeparator = new JPopupMenu.Separator();
        openProjectFileMenuItem = new JMenuItem();
        saveProjectFileMenuItem = new JMenuItem();
        saveProjectAsFileMenuItem = new JMenuItem();
        exportFileMenuItemSeparator = new JPopupMenu.Separator();
        exportFileMenu = new JMenu();
        exportPrimaryScreening = new JMenuItem();
        exportSecondaryScreening = new JMenuItem();
        exitFileMenuItemSeparator = new JPopupMenu.Separator();
        exitFileMenuItem = new JMenuItem();
        editMenu = new JMenu();
        undoEditMenuItem = new JMenuItem();
        redoEditMenuItem = new JMenuItem();
        copyEditMenuItemSeparator = new JPopupMenu.Separator();
        copyEditMenuItem = new JMenuItem();
        pasteEditMenuItem = new JMenuItem();
        cutEditMenuItem = new JMenuItem();
        deleteEditMenuItemSeparator = new JPopupMenu.Separator();
        deleteEditMenuItem = new JMenuItem();
        viewMenu = new JMenu();
        modelMenu = new JMenu();
        methodModelMenuItem = new JMenuItem();
        calculateModelMenuItem = new JMenuItem();
        analyseModelMenuItem = new JMenuItem();
        settingsModelMenuItemSeparator = new JPopupMenu.Separator();
        settingsModelMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        userGuideHelpMenuItem = new JMenuItem();
        aboutHelpMenuItem = new JMenuItem();

        setName("Form"); // NOI18N
        // Closing the window is handed to the application's exit path rather than handled on the
        // frame itself.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        newUserDefinedProjectButton.setFocusable(false);
        // Each toolbar button hides its action's text and cannot take focus, so clicking one
        // leaves keyboard focus where it was.
        newUserDefinedProjectButton.setHideActionText(true);
        newUserDefinedProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newUserDefinedProjectButton.setName("newUserDefinedProjectButton"); // NOI18N
        newUserDefinedProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(newUserDefinedProjectButton);

        openProjectButton.setFocusable(false);
        openProjectButton.setHideActionText(true);
        openProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openProjectButton.setName("openProjectButton"); // NOI18N
        openProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(openProjectButton);

        saveProjectButton.setFocusable(false);
        saveProjectButton.setHideActionText(true);
        saveProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveProjectButton.setName("saveProjectButton"); // NOI18N
        saveProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(saveProjectButton);

        saveProjectAsButton.setFocusable(false);
        saveProjectAsButton.setHideActionText(true);
        saveProjectAsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveProjectAsButton.setName("saveProjectAsButton"); // NOI18N
        saveProjectAsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(saveProjectAsButton);

        undoButtonSeparator.setName("undoButtonSeparator"); // NOI18N
        jToolBar1.add(undoButtonSeparator);

        undoButton.setFocusable(false);
        undoButton.setHideActionText(true);
        undoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        undoButton.setName("undoButton"); // NOI18N
        undoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(undoButton);

        redoButton.setDoubleBuffered(true);
        // Redo starts disabled; the constructor's updateUndoRedoStatus call later sets undo and
        // redo from Project regardless.
        redoButton.setEnabled(false);
        redoButton.setFocusable(false);
        redoButton.setHideActionText(true);
        redoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        redoButton.setName("redoButton"); // NOI18N
        redoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(redoButton);

        cutButtonSeparator.setName("cutButtonSeparator"); // NOI18N
        jToolBar1.add(cutButtonSeparator);

        cutButton.setFocusable(false);
        cutButton.setHideActionText(true);
        cutButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cutButton.setName("cutButton"); // NOI18N
        cutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(cutButton);

        copyButton.setFocusable(false);
        copyButton.setHideActionText(true);
        copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyButton.setName("copyButton"); // NOI18N
        copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(copyButton);

        pasteButton.setFocusable(false);
        pasteButton.setHideActionText(true);
        pasteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pasteButton.setName("pasteButton"); // NOI18N
        pasteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(pasteButton);

        deleteButton.setFocusable(false);
        deleteButton.setHideActionText(true);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setName("deleteButton"); // NOI18N
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(deleteButton);

        evaluateButtonSeparator.setName("evaluateButtonSeparator"); // NOI18N
        jToolBar1.add(evaluateButtonSeparator);

        methodButton.setFocusable(false);
        methodButton.setHideActionText(true);
        methodButton.setHorizontalTextPosition(SwingConstants.CENTER);
        methodButton.setName("methodButton"); // NOI18N
        methodButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(methodButton);

        calculateButton.setFocusable(false);
        calculateButton.setHideActionText(true);
        calculateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        calculateButton.setName("calculateButton"); // NOI18N
        calculateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(calculateButton);

        analyseButton.setFocusable(false);
        analyseButton.setHideActionText(true);
        analyseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        analyseButton.setName("analyseButton"); // NOI18N
        analyseButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(analyseButton);

        settingsButton.setFocusable(false);
        settingsButton.setHideActionText(true);
        settingsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        settingsButton.setName("settingsButton"); // NOI18N
        settingsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(settingsButton);

        // Toolbar at the top of the content pane; the dock station is added to the centre later in
        // the constructor.
        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

        Menu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Menu.setName("Menu"); // NOI18N

        fileMenu.setMnemonic('F');
        // Menu titles and help item texts come from the resource map of this class, while the
        // new-project submenu entries use literal English strings.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(MainFrame.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        newProjectFileMenu.setText(resourceMap.getString("newProjectFileMenu.text")); // NOI18N
        newProjectFileMenu.setName("newProjectFileMenu"); // NOI18N

        newUserDefinedMenuItem.setName("newUserDefinedMenuItem"); // NOI18N
        newProjectFileMenu.add(newUserDefinedMenuItem);

        newUDMenuItemSeparator.setName("newUDMenuItemSeparator"); // NOI18N
        newProjectFileMenu.add(newUDMenuItemSeparator);

        // This literal text is replaced when initMenuActions binds the item's action.
        newLPSSolutionAssessmentMenuItem.setText("Solutions assessment");
        newLPSSolutionAssessmentMenuItem.setName("newLPSSolutionAssessmentMenuItem"); // NOI18N
        newProjectFileMenu.add(newLPSSolutionAssessmentMenuItem);

        newLPSEquipmentAssessmentMenuItem.setText("Equipment assessment");
        newLPSEquipmentAssessmentMenuItem.setName("newLPSEquipmentAssessmentMenuItem"); // NOI18N
        newProjectFileMenu.add(newLPSEquipmentAssessmentMenuItem);

        newLPSDredgeSitesAssessmentMenuItem.setText("Dredge sites assessment (LPS)");
        newLPSDredgeSitesAssessmentMenuItem.setName("newLPSDredgeSitesAssessmentMenuItem"); // NOI18N
        newProjectFileMenu.add(newLPSDredgeSitesAssessmentMenuItem);

        // This submenu has no action bound, so its literal text is what the user sees.
        newLPSDisposalSitesAssessmentMenu.setText("Disposal sites assessment (LPS)");
        newLPSDisposalSitesAssessmentMenu.setName("newLPSDisposalSitesAssessmentMenu"); // NOI18N

        lpsDisposalPrimary.setText("Primary screening");
        lpsDisposalPrimary.setName("lpsDisposalPrimary"); // NOI18N
        newLPSDisposalSitesAssessmentMenu.add(lpsDisposalPrimary);

        lpsDisposalSecondary.setText("Secondary screening");
        lpsDisposalSecondary.setName("lpsDisposalSecondary"); // NOI18N
        newLPSDisposalSitesAssessmentMenu.add(lpsDisposalSecondary);

        lpsDisposalCustomAnalysisSeparator.setName("lpsDisposalCustomAnalysisSeparator"); // NOI18N
        newLPSDisposalSitesAssessmentMenu.add(lpsDisposalCustomAnalysisSeparator);

        lpsDisposalCustomAnalysis.setText("Custom analysis");
        lpsDisposalCustomAnalysis.setName("lpsDisposalCustomAnalysis"); // NOI18N
        newLPSDisposalSitesAssessmentMenu.add(lpsDisposalCustomAnalysis);

        newProjectFileMenu.add(newLPSDisposalSitesAssessmentMenu);

        newLPSMenuItemSeparator.setName("newLPSMenuItemSeparator"); // NOI18N
        newProjectFileMenu.add(newLPSMenuItemSeparator);

        newGISSitesAssessmentMenuItem.setText("Sites assessment (GIS)");
        newGISSitesAssessmentMenuItem.setName("newGISSitesAssessmentMenuItem"); // NOI18N
        newProjectFileMenu.add(newGISSitesAssessmentMenuItem);

        fileMenu.add(newProjectFileMenu);

        newFileMenuItemSeparator.setName("newFileMenuItemSeparator"); // NOI18N
        fileMenu.add(newFileMenuItemSeparator);

        openProjectFileMenuItem.setName("openProjectFileMenuItem"); // NOI18N
        fileMenu.add(openProjectFileMenuItem);

        saveProjectFileMenuItem.setName("saveProjectFileMenuItem"); // NOI18N
        fileMenu.add(saveProjectFileMenuItem);

        saveProjectAsFileMenuItem.setName("saveProjectAsFileMenuItem"); // NOI18N
        fileMenu.add(saveProjectAsFileMenuItem);

        exportFileMenuItemSeparator.setName("exportFileMenuItemSeparator"); // NOI18N
        fileMenu.add(exportFileMenuItemSeparator);

        // The Export submenu also has no action, so this literal text stays in place.
        exportFileMenu.setText("Export");
        exportFileMenu.setName("exportFileMenu"); // NOI18N

        exportPrimaryScreening.setText("Primary screening");
        exportPrimaryScreening.setName("exportPrimaryScreening"); // NOI18N
        exportFileMenu.add(exportPrimaryScreening);

        exportSecondaryScreening.setText("Secondary screening");
        exportSecondaryScreening.setName("exportSecondaryScreening"); // NOI18N
        exportFileMenu.add(exportSecondaryScreening);

        fileMenu.add(exportFileMenu);

        exitFileMenuItemSeparator.setName("exitFileMenuItemSeparator"); // NOI18N
        fileMenu.add(exitFileMenuItemSeparator);

        exitFileMenuItem.setName("exitFileMenuItem"); // NOI18N
        fileMenu.add(exitFileMenuItem);

        Menu.add(fileMenu);

        editMenu.setMnemonic('E');
        editMenu.setText(resourceMap.getString("editMenu.text")); // NOI18N
        editMenu.setName("editMenu"); // NOI18N

        undoEditMenuItem.setName("undoEditMenuItem"); // NOI18N
        editMenu.add(undoEditMenuItem);

        redoEditMenuItem.setName("redoEditMenuItem"); // NOI18N
        editMenu.add(redoEditMenuItem);

        copyEditMenuItemSeparator.setName("copyEditMenuItemSeparator"); // NOI18N
        editMenu.add(copyEditMenuItemSeparator);

        copyEditMenuItem.setName("copyEditMenuItem"); // NOI18N
        editMenu.add(copyEditMenuItem);

        pasteEditMenuItem.setName("pasteEditMenuItem"); // NOI18N
        editMenu.add(pasteEditMenuItem);

        cutEditMenuItem.setName("cutEditMenuItem"); // NOI18N
        editMenu.add(cutEditMenuItem);

        deleteEditMenuItemSeparator.setName("deleteEditMenuItemSeparator"); // NOI18N
        editMenu.add(deleteEditMenuItemSeparator);

        deleteEditMenuItem.setName("deleteEditMenuItem"); // NOI18N
        editMenu.add(deleteEditMenuItem);

        Menu.add(editMenu);

        viewMenu.setMnemonic('V');
        viewMenu.setText(resourceMap.getString("viewMenu.text")); // NOI18N
        viewMenu.setName("viewMenu"); // NOI18N
        Menu.add(viewMenu);

        modelMenu.setMnemonic('M');
        modelMenu.setText(resourceMap.getString("modelMenu.text")); // NOI18N
        modelMenu.setName("modelMenu"); // NOI18N

        methodModelMenuItem.setName("methodModelMenuItem"); // NOI18N
        modelMenu.add(methodModelMenuItem);

        calculateModelMenuItem.setName("calculateModelMenuItem"); // NOI18N
        modelMenu.add(calculateModelMenuItem);

        analyseModelMenuItem.setName("analyseModelMenuItem"); // NOI18N
        modelMenu.add(analyseModelMenuItem);

        settingsModelMenuItemSeparator.setName("settingsModelMenuItemSeparator"); // NOI18N
        modelMenu.add(settingsModelMenuItemSeparator);

        settingsModelMenuItem.setName("settingsModelMenuItem"); // NOI18N
        modelMenu.add(settingsModelMenuItem);

        Menu.add(modelMenu);

        helpMenu.setMnemonic('H');
        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        userGuideHelpMenuItem.setText(resourceMap.getString("userGuideHelpMenuItem.text")); // NOI18N
        userGuideHelpMenuItem.setName("userGuideHelpMenuItem"); // NOI18N
        // The two help items use direct listeners rather than entries from the action map.
        userGuideHelpMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                userGuideHelpMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(userGuideHelpMenuItem);

        aboutHelpMenuItem.setText(resourceMap.getString("aboutHelpMenuItem.text")); // NOI18N
        aboutHelpMenuItem.setName("aboutHelpMenuItem"); // NOI18N
        aboutHelpMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                aboutHelpMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutHelpMenuItem);

        Menu.add(helpMenu);

        setJMenuBar(Menu);
    }// </editor-fold>//GEN-END:initComponents

    private void userGuideHelpMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_userGuideHelpMenuItemActionPerformed
        if(Desktop.isDesktopSupported())
        {
            // Opens manual.pdf relative to the working directory with the desktop's default
            // viewer; any exception, such as a missing file or no viewer, shows the localised
            // error dialog, and where Desktop is unsupported the item does nothing.
            try { Desktop.getDesktop().open(new File("manual.pdf")); }
            catch (Exception err) 
            { 
                JOptionPane.showMessageDialog(this, LangManager.getString("msg_err_manual_file"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);                
            }
        }
    }//GEN-LAST:event_userGuideHelpMenuItemActionPerformed

    private void aboutHelpMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutHelpMenuItemActionPerformed
        // The dialog is owned by this frame and shown right away.
        AboutBox aboutBox = new AboutBox(this);
        aboutBox.setVisible(true);
    }//GEN-LAST:event_aboutHelpMenuItemActionPerformed

    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Window closing goes through the application's exit instead of disposing the frame here.
        MainApplication.getInstance().exit();
    }//GEN-LAST:event_formWindowClosing

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JMenuBar Menu;
    /**
     * These components are assigned in initComponents and stay null until it runs, which is why
     * the constructor calls it before binding actions or setting enabled states.
     */
    private JMenuItem aboutHelpMenuItem;
    private JButton analyseButton;
    private JMenuItem analyseModelMenuItem;
    private JButton calculateButton;
    private JMenuItem calculateModelMenuItem;
    private JButton copyButton;
    private JMenuItem copyEditMenuItem;
    private JPopupMenu.Separator copyEditMenuItemSeparator;
    private JButton cutButton;
    private JToolBar.Separator cutButtonSeparator;
    private JMenuItem cutEditMenuItem;
    private JButton deleteButton;
    private JMenuItem deleteEditMenuItem;
    private JPopupMenu.Separator deleteEditMenuItemSeparator;
    private JMenu editMenu;
    private JToolBar.Separator evaluateButtonSeparator;
    private JMenuItem exitFileMenuItem;
    private JPopupMenu.Separator exitFileMenuItemSeparator;
    private JMenu exportFileMenu;
    private JPopupMenu.Separator exportFileMenuItemSeparator;
    private JMenuItem exportPrimaryScreening;
    private JMenuItem exportSecondaryScreening;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JToolBar jToolBar1;
    private JMenuItem lpsDisposalCustomAnalysis;
    private JPopupMenu.Separator lpsDisposalCustomAnalysisSeparator;
    private JMenuItem lpsDisposalPrimary;
    private JMenuItem lpsDisposalSecondary;
    private JButton methodButton;
    private JMenuItem methodModelMenuItem;
    private JMenu modelMenu;
    private JPopupMenu.Separator newFileMenuItemSeparator;
    private JMenuItem newGISSitesAssessmentMenuItem;
    private JMenu newLPSDisposalSitesAssessmentMenu;
    private JMenuItem newLPSDredgeSitesAssessmentMenuItem;
    private JMenuItem newLPSEquipmentAssessmentMenuItem;
    private JPopupMenu.Separator newLPSMenuItemSeparator;
    private JMenuItem newLPSSolutionAssessmentMenuItem;
    private JMenu newProjectFileMenu;
    private JPopupMenu.Separator newUDMenuItemSeparator;
    private JMenuItem newUserDefinedMenuItem;
    private JButton newUserDefinedProjectButton;
    private JButton openProjectButton;
    private JMenuItem openProjectFileMenuItem;
    private JButton pasteButton;
    private JMenuItem pasteEditMenuItem;
    private JButton redoButton;
    private JMenuItem redoEditMenuItem;
    private JButton saveProjectAsButton;
    private JMenuItem saveProjectAsFileMenuItem;
    private JButton saveProjectButton;
    private JMenuItem saveProjectFileMenuItem;
    private JButton settingsButton;
    private JMenuItem settingsModelMenuItem;
    private JPopupMenu.Separator settingsModelMenuItemSeparator;
    private JButton undoButton;
    private JToolBar.Separator undoButtonSeparator;
    private JMenuItem undoEditMenuItem;
    private JMenuItem userGuideHelpMenuItem;
    private JMenu viewMenu;
    // End of variables declaration//GEN-END:variables
}
