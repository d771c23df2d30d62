package org.d2m2.dss.ui.panels.valuetree;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.events.AlternativeAddedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeChangedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeChangedListener;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionAddedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.StructureChangedListener;
import org.d2m2.dss.ui.components.dstree.DSTreeEntry;
import org.d2m2.dss.ui.components.dstree.DSTreeModel;

/**
 * Расширяет DSTreeModel для построения модели дерева значимости
 * на основе исходной DSM модели.
 * Также добавляет слушалки для отслеживания изменения свойств критериев
 * и альтернатив, структуры исходной DSM модели.
 */
public final class DSTreeUIModel extends DSTreeModel {
    /**
     * Исходная DSM модель
     */
    private Model dsModel;
    /**
     * Слушалка для отслеживания изменения критериев
     */
    private CriterionListener criterionListener;
    /**
     * Слушалка для отслеживания изменения альтернатив
     */
    private AlternativeListener alternativeListener;
    /**
     * Слушалка для отслеживания изменения структуры
     */
    private StructureListener structureListener;
    
    /**
     * Слушатель изменений свойств критериев
     */
    class CriterionListener implements CriterionChangedListener {
        /**
         * Holds the tree model whose criterion entries are refreshed when a criterion's properties
         * change.
         */
        private DSTreeUIModel model = null;
        
        public CriterionListener(DSTreeUIModel model)
        {
            this.model = model;
        }
        
        /**
         * Only DESCRIPTIVE changes touch the tree; other change types leave the entries as they
         * are. Entries are matched by id, not by object identity. The new text and tooltip are
         * read from the Criterion stored in the matched entry, and only the first entry with that
         * id is updated.
         */
        @Override
        public void criterionChanged(CriterionChangedEvent e)
        {
            if ( e.getType().equals(CriterionChangedEvent.ChangeType.DESCRIPTIVE) )
            {
                Criterion target = e.getSource();    // наш критерий
                Criterion crit = null;
                DSTreeEntry critEntry;
                // найдем это изменение как среди критериев
                ArrayList<DSTreeEntry> critEntries = model.getCriteriaList();
                for (Iterator iterator = critEntries.iterator(); iterator.hasNext();) {
                    critEntry = (DSTreeEntry) iterator.next();
                    crit = (Criterion) critEntry.getData();
                    if ( crit.getId() == target.getId() )
                    {
                        critEntry.setText(crit.getName());
                        critEntry.setToolTipText(crit.getDescription());
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Слушатель событий изменения свойств альтернатив
     */
    class AlternativeListener implements AlternativeChangedListener {
        private DSTreeUIModel model = null;
        
        public AlternativeListener(DSTreeUIModel model)
        {
            this.model = model;
        }

        /**
         * Unlike criteria, both RENAMED and DESCRIPTIVE refresh the entry. Matching is by id, and
         * the loop stops at the first match.
         */
        @Override
        public void alternativeChanged(AlternativeChangedEvent e)
        { 
            if ( e.getType().equals(AlternativeChangedEvent.ChangeType.RENAMED) || e.getType().equals(AlternativeChangedEvent.ChangeType.DESCRIPTIVE) )
            {
                Alternative target = e.getSource();

                Alternative alt = null;
                DSTreeEntry altEntry;
                // найдем это изменение как среди альтернатив
                ArrayList<DSTreeEntry> altEntries = model.getAlternativesList();
                for (Iterator iterator = altEntries.iterator(); iterator.hasNext();)
                {
                    altEntry = (DSTreeEntry) iterator.next();
                    alt = (Alternative) altEntry.getData();
                    if ( alt.getId() == target.getId() )
                    {
                        altEntry.setText(alt.getName());
                        altEntry.setToolTipText(alt.getDescription());
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Слушатель изменения структуры дерева
     */
    class StructureListener implements StructureChangedListener {
        private DSTreeUIModel model;

        public StructureListener(DSTreeUIModel model, Model dsModel)
        {
            this.model = model;
        }
        
        @Override
        public void alternativeAdded(AlternativeAddedEvent e)
        {
            // Adds a new entry without looking for an existing entry that holds the same
            // alternative.
            Alternative alt = e.getSource();
            addAlternative(alt);
        }

        @Override
        public void alternativeRemoved(AlternativeRemovedEvent e)
        {
            // Looks up the entry by id. If no entry matches, the tree stays unchanged. Only the
            // first match is removed.
            long id = e.getSource().getId();
            Alternative alt;

            // уберем алтернативу из дерева на UI
            // поищем альтернативу с нужным Id в дереве
            ArrayList<DSTreeEntry> altEntries = model.getAlternativesList();
            for ( DSTreeEntry altEntry : altEntries)
            {
                alt = (Alternative) altEntry.getData();
                if ( alt.getId() == id )
                {
                    // нашли удаленную альтернативу на UI панели
                    removeAlternative(altEntry);
                    break;
                }
            }
        }

        @Override
        public void criterionAdded(CriterionAddedEvent e)
        {
            Criterion cr = e.getSource();
            // The parent entry is found by comparing ids. If no criterion entry has the parent's
            // id, parent stays null and null is passed to addCriterion.
            long pid = e.getParent().getId();
            Criterion ccr = null;
            DSTreeEntry parent = null;
            
            // ищем в дереве запись про родителя
            ArrayList<DSTreeEntry> crEntries = model.getCriteriaList();
            for ( DSTreeEntry crit : crEntries)
            {
                ccr = (Criterion) crit.getData();
                if ( ccr.getId() == pid )
                {
                    parent = crit;
                    break;
                }
            }
            addCriterion(parent, cr);
        }

        @Override
        public void criterionRemoved(CriterionRemovedEvent e)
        {
            // Looks up the entry by id and removes only the first match. When nothing matches,
            // nothing is removed.
            long id = e.getSource().getId();
            Criterion cr = null;
            // поищем критерий с нужным Id в дереве
            ArrayList<DSTreeEntry> crEntries = model.getCriteriaList();
            for ( DSTreeEntry crEntry : crEntries)
            {
                cr = (Criterion) crEntry.getData();
                if ( cr.getId() == id )
                {
                    // нашли удаленный критерий на UI панели
                    removeCriterion(crEntry);
                    break;
                }
            }
        }
    }
    
    /**
     * Создает и инициализирует модель дерева значимости
     */
    public DSTreeUIModel()
    {
        // The root entry gets its text from the root criterion's name here. recursionChildrenAdd
        // later reuses this same root entry and adds only its tooltip and data.
        super( Model.getInstance().getRoot().getName() );
        // строим модель
        dsModel = Model.getInstance();
        Criterion dsRoot = dsModel.getRoot();
        
        // биндимся на события изменения модели
        criterionListener = new CriterionListener(this);
        alternativeListener = new AlternativeListener(this);
        structureListener = new StructureListener(this, dsModel);
        dsModel.addStructureChangedListener(structureListener);
        dsModel.addCriterionChangedListener(criterionListener);
        dsModel.addAlternativeChangedListener(alternativeListener);
        
        // рекурсией добавляем в Tree запись о каждом критермии
        recursionChildrenAdd(null, dsRoot);
        
        // добавим альтернативы
        ArrayList<Alternative> alts = dsModel.getAlternatives();
        for ( Alternative alt : alts)
        {
            addAlternative(alt);
        }
    }
    
    /**
     * Рекурсивное добавление записи о критерии в DSTreeEntry для DSTree.
     * 
     * @param parent в дереве
     * @param entry критерий для добавления
     */
    private void recursionChildrenAdd(DSTreeEntry parent, Criterion entry)
    {
        DSTreeEntry dsEntry = null;
        // A null parent marks the root criterion. Instead of creating an entry, this branch fills
        // in the existing root entry.
        if ( parent == null )
        {
            // заменим модель корня нашей моделью
            root.setToolTipText(entry.getDescription());
            root.setData(entry);
            dsEntry = root;
        }
        else
        {
            dsEntry = addCriterion( parent, entry );
        }

        // добавим все его дочерние узлы
        if ( !entry.isLeaf() )
        {
            ArrayList<Criterion> children = dsModel.getChildren(entry);
            for( Criterion child : children )
            {
                recursionChildrenAdd(dsEntry, child);
            }
        }
    }
    
    // добавление критерия
    /**
     * Добавляет в DSTreeEntry для DSTree информацию о критерие.
     * 
     * @param parent в дереве
     * @param entry критерий для добавления
     * @return запись о добавляемом критерии
     */
    public DSTreeEntry addCriterion(DSTreeEntry parent, Criterion entry)
    {
        // The entry shows the criterion name. Its data keeps the Criterion so the listeners can
        // later match it by id. The method returns what super.addCriterion returns.
        DSTreeEntry treeEntry = new DSTreeEntry(entry.getName());
        // сделаем всплывающую подсказку с описанием критерия
        treeEntry.setToolTipText(entry.getDescription());            
        // запишем в свойства entry ссылку на наш критерий
        treeEntry.setData(entry);

        return super.addCriterion(parent, treeEntry);
    }
    
    /**
     * Sets the extra image on the entry, then reports a model change so the tree is redrawn.
     */
    public void changeEntryIcon( DSTreeEntry entry, Image icon )
    {
        entry.setExtImage(icon);
        // модель изменилась
        modelChanged();
    }
    
    // добавление альтернативы
    /**
     * Добавляет в DSTreeEntry для DSTree информацию об альтернативе.
     * 
     * @param entry информация об альтернативе для добавления
     * @return запись в DSTreeEntry для DSTree
     */
    public DSTreeEntry addAlternative(Alternative entry)
    {
        // Mirrors addCriterion for alternatives. The entry returned is the one
        // super.addAlternative gives back.
        DSTreeEntry result = new DSTreeEntry(entry.getName());
        // сделаем всплывающую подсказку с описанием альтернативы
        result.setToolTipText(entry.getDescription());            
        // запишем в свойства entry ссылку на нашу альтернативу
        result.setData(entry);

        return super.addAlternative(result);
    }

    /**
     * Отвязывает слушатели событий от исходной модели.
     */
    public void clear()
    {
        // удалим все слушатели, которые мы добавляли
        this.dsModel.removeStructureChangedListener(structureListener);
        this.dsModel.removeCriterionChangedListener(criterionListener);
        this.dsModel.removeAlternativeChangedListener(alternativeListener);
    }
}
