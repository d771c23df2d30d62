/*
 * Shows the singleton Model's criteria hierarchy and alternatives as a DSTree backed by a
 * DSTreeUIModel, and turns user gestures on that tree into Model changes. Double-clicks and the
 * three context menus are routed through the process* methods into the popup* handlers, which edit
 * Model.getInstance() and record a Command with the Project. Selection flows both ways: picking an
 * entry pushes its data object to Project.setSelected, and the Project's selection listener calls
 * select to mark every entry holding that object. Both the tree model and the selection listener
 * are replaced as a pair by reinit, after clear has detached the old tree model from the Model.
 */
package org.d2m2.dss.ui.panels.valuetree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.d2m2.dss.data.Command;
import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.data.ElementSelectedEvent;
import org.d2m2.dss.data.ElementSelectedListener;
import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.CallableHelper;
import org.d2m2.dss.ui.components.dstree.DSTree;
import org.d2m2.dss.ui.components.dstree.DSTreeEntry;
import org.d2m2.dss.ui.components.dstree.EntryEvent;
import org.d2m2.dss.ui.components.dstree.TreeEventListener;

/**
 * Панель с деревом значимости.
 * Выполняет двустороннюю связь с основной моделью и деревом визуализации
 */
public final class ValueTreePanel extends JPanel {
    
    /**
     * Дерево значимости
     */
    private DSTree treeView = null;
    /**
     * Модель для дерева
     */
    private DSTreeUIModel treeModel = null;  
    /**
     * The panel's listener on the project-wide selection, replaced by each reinit.
     */
    private ElementSelectedListener selectionListener = null;
    
    /**
     * Создает экземпляр класса
     */
    public ValueTreePanel() {
        // Must run before the tree is added, because it installs the BorderLayout that the CENTER
        // constraint below relies on.
        initComponents();
        // построим и загрузим модель
        treeModel = new DSTreeUIModel();
        treeView = new DSTree(treeModel);
        treeView.setRestructible(false);

        // добавим наше дерево в окно
        add(treeView, BorderLayout.CENTER);
        
        treeView.setFocusable(false);
        
        // Инициализация контекстных меню
        initPopups();
        
        // отследим нажатие на критериях для их оценки
        treeView.addTreeEventListener(new TreeEventListener() {
            @Override
            public void entryDblClick(EntryEvent e)
            {
                // Only the plain double-click and the two popup gestures are acted on; the Ext
                // variants are left empty.
                processTreeEntryDoubleClick(e);
            }
            @Override
            public void entryDblClickExt(EntryEvent e)
            {
                // none
            }    

            @Override
            public void entryPopup(EntryEvent e)
            {
                processTreeEntryPopup(e);
            }            

            @Override
            public void entryPopupExt(EntryEvent e)
            {
                // none
            }
            
            @Override
            public void treePopupSpace(EntryEvent e)
            {
                processTreeSpacePopup(e);
            }

            @Override
            public void entrySelected(EntryEvent e) {
                // o stays null when the source is not a DSTreeEntry, so such an event clears the
                // Project selection instead of keeping the old one.
                Object o = null;
                Object obj = e.getSource();
                if (obj instanceof DSTreeEntry) {
                    DSTreeEntry entry = (DSTreeEntry) obj;
                    if (entry != null) {
                        o = entry.getData();
                    }
                }
                Project.getInstance().setSelected(o);
            }
        });
        
        // Kept in a field so that reinit can remove exactly this instance from the Project before
        // registering a new one.
        selectionListener = new ElementSelectedListener() {
            @Override
            public void elementSelected(ElementSelectedEvent e) {
                Object sel = e.getSelected();
                ValueTreePanel.this.select(sel);
            }
        };
        Project.getInstance().addElementSelectedListener(selectionListener);
    }

    
    /**
     * Перезагружает дерево, повторно читая все из исходной модели
     */
    public void reinit()
    {
        // уничтожаем дерево, если оно есть
        clear();
        
        // строим дерево
        treeModel = new DSTreeUIModel();
        treeView.setModel(treeModel);
        // Removing before adding keeps a single listener from this panel registered with the
        // Project, so select is not called twice per selection.
        Project.getInstance().removeElementSelectedListener(selectionListener);
        selectionListener = new ElementSelectedListener() {
            @Override
            public void elementSelected(ElementSelectedEvent e) {
                Object sel = e.getSelected();
                ValueTreePanel.this.select(sel);
            }
        };
        Project.getInstance().addElementSelectedListener(selectionListener);
        
        // перерисуем панель
        repaint();
        
        // перестроим дерево
        treeView.reArrangeTree(0);
    }
    
    /**
     * Уничтожает дерево, отвязывает слушатели событий
     */
    private void clear()
    {
        if (treeModel != null) {
            // Detaches the old tree model's listeners from the Model, so the discarded model stops
            // reacting to later Model changes.
            treeModel.clear();            
        }
        
        if (treeView != null) {
            treeView.clearSandBox();
        }
    }
    
    /**
     * Выделение элемента(пометка цветом) на дереве по данным
     * @param entry Элемент для выделения
     */
    private void select(Object entry)
    {
        // Walks every entry: each is first deselected, then reselected only if its data equals the
        // given object, so a null argument leaves nothing marked and several entries sharing the
        // same data would all be marked.
        ArrayList<DSTreeEntry> entries = treeModel.getEntriesList();
        Object elem = null;
        
        for (DSTreeEntry en: entries) {
            en.setSelected(false);
            elem = en.getData();
            
            if (entry != null && entry.equals(elem)) {
                en.setSelected(true);
            }
        }
    }
    
    /**
     * Menus and items are built once by initPopups and reused for every popup, so per-click state
     * such as enabled flags must be reset on each show.
     */
    protected JPopupMenu jAlternativePopupMenu;
    protected JMenuItem jDelAlternativeMenuItem;
    
    protected JPopupMenu jCriterionPopupMenu;
    protected JMenuItem jAddCriterionUDMenuItem;
    protected JMenuItem jDelCriterionMenuItem;
    
    protected JPopupMenu jTreePopupMenu;
    protected JMenuItem jAddAlternativeMenuItem;
    protected JMenuItem jArrangeMenuItem;
    
    /**
     * Инициализация Popup меню
     */
    private void initPopups()
    {
        jCriterionPopupMenu = new JPopupMenu();
        // Menu texts come from LangManager by key, so labels follow the current language.
        jAddCriterionUDMenuItem = new JMenuItem(LangManager.getString("core_menu_add_criterion"));
        jDelCriterionMenuItem = new JMenuItem(LangManager.getString("core_menu_del_criterion"));
        
        jAddCriterionUDMenuItem.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
                popupCriterionAddUD(evt);
            }
        });
        jDelCriterionMenuItem.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
                popupCriterionDelete(evt);
            }
        });
        
        jCriterionPopupMenu.add(jAddCriterionUDMenuItem);
        jCriterionPopupMenu.add(jDelCriterionMenuItem);
        
        jAlternativePopupMenu = new JPopupMenu();
        jDelAlternativeMenuItem = new JMenuItem(LangManager.getString("core_menu_del_alternative"));

        jDelAlternativeMenuItem.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
                popupAlternativeDelete(evt);
            }
        });
        
        jAlternativePopupMenu.add(jDelAlternativeMenuItem);
                
        jTreePopupMenu = new JPopupMenu();
        jAddAlternativeMenuItem = new JMenuItem(LangManager.getString("core_menu_add_alternative"));
        jArrangeMenuItem = new JMenuItem(LangManager.getString("core_menu_arrange"));
        
        jAddAlternativeMenuItem.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
                popupAlternativeAdd(evt);
            }
        });
        jArrangeMenuItem.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
                popupTreeArrange(evt);
            }
        });
        
        jTreePopupMenu.add(jAddAlternativeMenuItem);
        jTreePopupMenu.addSeparator();
        jTreePopupMenu.add(jArrangeMenuItem);
    }
    
    protected void processTreeEntryPopup(EntryEvent evt)
    {
        DSTreeEntry entry = (DSTreeEntry) evt.getSource();
        
        // Entry state alone chooses the menu: alternatives get the delete-alternative menu, every
        // other entry is treated as a criterion and its data is cast to Criterion.
        if ( entry.getState() == DSTreeEntry.STATE_ALT )
        {
            // это альтернатива, покажем Popup менюху для нее
            jAlternativePopupMenu.show( treeView, evt.getMouseX(), evt.getMouseY() );
        }
        else
        {
            // запрашивали всплывающее контекстное меню для критерия
            Criterion crit = (Criterion) entry.getData();
            // Set on every show because the item is shared: disabled for the root criterion,
            // enabled for any other, which keeps the root from being deleted through this menu.
            jDelCriterionMenuItem.setEnabled( !crit.isRoot() );
            jCriterionPopupMenu.show( treeView, evt.getMouseX(), evt.getMouseY() );
        }
    }
    
    protected void processTreeSpacePopup(EntryEvent evt)
    {
        // щелчок по пустому месту дерева: покажем общее меню дерева
        jTreePopupMenu.show( treeView, evt.getMouseX(), evt.getMouseY() );
    }
    
    protected void processTreeEntryDoubleClick(EntryEvent evt)
    {
        // Uses the entry the tree last touched rather than the event source; for alternatives no
        // rating is offered.
        DSTreeEntry entry = treeView.getTouchedLast();
        // состояние 3 - альтернатива, для нее оценка не запрашивается
        if ( entry.getState() != DSTreeEntry.STATE_ALT )
        {
            Model model = Model.getInstance();
            Criterion crit = (Criterion) entry.getData();

            // Rating is allowed when the criterion has child criteria, or when it is a leaf that
            // is not the tree root and at least one alternative exists. Example: a leaf with 0
            // alternatives fails both parts and gets the warning; the same leaf with 2
            // alternatives opens the rating dialog.
            if ( (model.getChildren(crit).size() > 0) ||
                    (crit.isLeaf() && !entry.isRoot() && (model.getAlternativesCount() > 0))) {
                // дочерние критерии/альтернативы есть значит можно запросить оценку
                CallableHelper.startDialogForRate(crit);
            }
            else {
                JOptionPane.showMessageDialog( this,
                        LangManager.getString("core_msg_no_child"),
                        LangManager.getString("dlg_title_warning"),
                        JOptionPane.WARNING_MESSAGE );
            }
        }
    }
    
    /***
     * Удаление критерия.
     * @param evt 
     */
    protected void popupCriterionDelete(ActionEvent evt)
    {
        // The option dialog has no custom buttons, so only the standard yes/no answers are
        // possible; closing it returns a value other than YES_OPTION and nothing is deleted.
        int option = JOptionPane.showOptionDialog(this, LangManager.getString("msg_delete_entry"),
            LangManager.getString("dlg_title_info"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);

        if(option == JOptionPane.YES_OPTION){
            // The last touched entry is the one whose popup was opened, since the menu is shown
            // only from processTreeEntryPopup.
            DSTreeEntry entry = treeView.getTouchedLast();
            Object crit = entry.getData();
            if (crit instanceof Criterion) {            
                // The command is built from compressIt() before the criterion is removed from the
                // Model, then the Model and the tree model are updated in that order.
                Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_DELETE_CRITERION, ((Criterion)crit).compressIt()));
                Model.getInstance().removeCriterion((Criterion) crit);
                treeModel.removeCriterion(entry);
            }
        }        
    }
    
    /**
     * попросит пользователя ввести критерий
     * @param evt 
     */
    private void popupCriterionAddUD(ActionEvent evt)
    {                
        // получим критерий, у которого щелкнул
        DSTreeEntry sel = treeView.getTouchedLast();
        // The clicked entry's criterion becomes the parent of the new one.
        Criterion parent = (Criterion) sel.getData();
        
        String critName = JOptionPane.showInputDialog(this, LangManager.getString("core_msg_crit_name"),
                LangManager.getString("dlg_title_new_criterion"), JOptionPane.QUESTION_MESSAGE );
        
        // A cancelled dialog returns null, and then nothing happens.
        if ( critName != null )
        {
            Model model = Model.getInstance();
            // Only an exactly empty name is rejected here; a name of spaces passes this check.
            if ( critName.equals( "" ) )
            {
                JOptionPane.showMessageDialog( this,
                        LangManager.getString("core_msg_crit_need_name1"),
                        LangManager.getString("dlg_title_invalid_name"),
                        JOptionPane.ERROR_MESSAGE );
            }
            else
            {
                // проверяем такого критерия еще нет? нет и альтернативы с таким именем?
                if ( model.hasCriterion(critName) || model.hasAlternative(critName) )
                {
                    JOptionPane.showMessageDialog( this,
                            LangManager.getString("core_msg_crit_need_name2"),
                            LangManager.getString("dlg_title_invalid_name"),
                            JOptionPane.ERROR_MESSAGE );
                }
                else
                {
                    // Only the Model is changed and the command recorded here; unlike deletion, no
                    // tree entry is added directly by the panel.
                    Criterion cr = model.createCriterion(parent, critName);
                    // создаем новую команду
                    Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_CREATE_CRITERION, cr.compressIt()));
                }
            }
        }
    }

    /**
     * попросит пользователя ввести альтернативу
     * @param evt 
     */
    private void popupAlternativeAdd(ActionEvent evt)
    {                
        String altName = JOptionPane.showInputDialog(this, LangManager.getString("core_msg_alt_name"),
                LangManager.getString("dlg_title_new_alternative"), JOptionPane.QUESTION_MESSAGE );
        
        if ( altName != null )
        {
            Model model = Model.getInstance();
            if ( altName.equals( "" ) )
            {
                JOptionPane.showMessageDialog( this,
                        LangManager.getString("core_msg_alt_need_name1"),
                        LangManager.getString("dlg_title_invalid_name"),
                        JOptionPane.ERROR_MESSAGE );
            }
            else
            {
                // проверяем такой альтернативы еще нет?
                if ( model.hasAlternative(altName) )
                {
                    JOptionPane.showMessageDialog( this,
                            LangManager.getString("core_msg_alt_need_name2"),
                            LangManager.getString("dlg_title_invalid_name"),
                            JOptionPane.ERROR_MESSAGE );
                }
                else
                {
                    // The command is recorded after the alternative is created, so compressIt()
                    // describes the object the Model now holds.
                    Alternative alt = model.createAlternative(altName);
                    // создаем новую команду
                    Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_CREATE_ALTERNATIVE, alt.compressIt()));
                }
            }
        }
    }
    
    /**
     * Удаление альтернативы.
     * @param evt 
     */
    protected void popupAlternativeDelete(ActionEvent evt)
    {
        // Same confirmation as for criteria; anything but YES_OPTION leaves the model untouched.
        int option = JOptionPane.showOptionDialog(this, LangManager.getString("msg_delete_entry"),
        LangManager.getString("dlg_title_info"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);

        if(option == JOptionPane.YES_OPTION){
            DSTreeEntry entry = treeView.getTouchedLast();
            // The cast relies on processTreeEntryPopup having shown this menu only for entries in
            // the alternative state.
            Alternative alt = (Alternative) entry.getData();
            if (alt != null) {
                // Recording, Model removal and tree-model removal run in the same order as for
                // criteria.
                Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_DELETE_ALTERNATIVE, alt.compressIt()));
                Model.getInstance().removeAlternative(alt);
                treeModel.removeAlternative(entry);
            }
        }                   
    }

    /**
     * Включает анимационную перестройку дерева
     * @param evt 
     */
    private void popupTreeArrange(ActionEvent evt)
    {
        // Same rearrangement call that reinit makes with 0, here with 1000 for the animated
        // variant described above.
        treeView.reArrangeTree( 1000 );
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        setName("ValueTreePanel"); // NOI18N
        // Replaces JPanel's default FlowLayout, which would not honour BorderLayout.CENTER and
        // would not let the tree fill the panel.
        setLayout(new BorderLayout());
    }
}
