/*
 * Keeps one shared decision model: a tree of criteria and a set of alternatives, each keyed by id,
 * plus score and pairwise-weight matrices and named parameters. The model also holds normalized
 * and in-model weight caches, which calculate() rebuilds through CalcUtils before asking Results
 * to recompute. Create, restore and remove methods update the maps first and then notify listeners
 * held in one EventListenerList. The two sweep methods back up a parent's child weights, overwrite
 * them step by step, recalculate at each step, and finally restore the backup. Annotated fields
 * are written to and read from XML by Simple XML; load reads a separate Model and apply moves its
 * state into this one.
 */
package org.d2m2.dss.dsmlib;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

import org.d2m2.data.ColorConverter;
import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.dsmlib.base.MapEntry;
import org.d2m2.dss.dsmlib.base.Matrix;
import org.d2m2.dss.dsmlib.events.AlternativeAddedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeAddedListener;
import org.d2m2.dss.dsmlib.events.AlternativeChangedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeChangedListener;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedListener;
import org.d2m2.dss.dsmlib.events.CriterionAddedEvent;
import org.d2m2.dss.dsmlib.events.CriterionAddedListener;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionRemovedListener;
import org.d2m2.dss.dsmlib.events.MethodChangedEvent;
import org.d2m2.dss.dsmlib.events.MethodChangedListener;
import org.d2m2.dss.dsmlib.events.StructureChangedListener;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.CycleStrategy;
import org.simpleframework.xml.strategy.Strategy;

/**
 * Final, with a private constructor, so outside code gets instances only through getInstance.
 */
public final class Model {

    /**
     * The shared instance; it is created lazily and replaced whenever getInstance(true) is called.
     */
    private static Model instance = null;
    /**
     * Last criterion id handed out. It is incremented before use, so the first id is 1 and the
     * root's parent id 0 never names a real criterion.
     */
    @Attribute(name = "crits-id-counter")
    private long cIdsCrits = 0;
    @Attribute(name = "alts-id-counter")
    private long cIdsAlts = 0;
    /**
     * Id of the most recent criterion created with a null parent. getWeightNorm and
     * getWeightInModel answer 1.0 for it without looking at their caches.
     */
    @Attribute(name = "root-id")
    private long rootId = 0;
    @Attribute(name = "current-method-id")
    private int currentMethod = Helper.M_MAVT;
    /**
     * Parameter values by name. setParam wraps HashMap values in MapEntry and getParam unwraps
     * them, so callers only ever see plain maps.
     */
    @ElementMap(name = "model-params")
    private HashMap<String, Object> modelParams = null;
    /**
     * Criteria by id. Each criterion stores only its parent id, so finding children or leaves
     * means scanning every value in this map.
     */
    @ElementMap(name = "model-crits", attribute = true, entry = "crit", key = "crit-id", keyType = Long.class)
    private HashMap<Long, Criterion> hashCrits = null;
    @ElementMap(name = "model-alts", attribute = true, entry = "alt", key = "alt-id", keyType = Long.class)
    private HashMap<Long, Alternative> hashAlts = null;
    /**
     * Cells keyed by two criterion ids, in the order setPwWeight was given them.
     */
    @Element(name = "weights-pairwise")
    private Matrix weightsPairwise = null;
    /**
     * Cells keyed by (criterion id, alternative id); setScore writes here for every rate type
     * except Helper.R_UF.
     */
    @Element(name = "scores-double")
    private Matrix scoresDouble = null;
    /**
     * DSMRandom cells keyed by (criterion id, alternative id); setScore writes here for criteria
     * rated Helper.R_UF.
     */
    @Element(name = "scores-random")
    private Matrix scoresRandom = null;
    /**
     * Not annotated, so never written to XML; calculate() replaces both caches with fresh maps.
     */
    private HashMap<Long, Double> nweights = null;
    private HashMap<Long, Double> mweights = null;
    /**
     * One registry for every listener kind; each fire method picks out its own kind by class.
     */
    protected EventListenerList evtListeners = null;
    /**
     * Shared by saveWeights, which stores child weights by criterion id, and saveScores, which
     * stores scores by alternative id. Each call replaces the map, so only the latest backup
     * survives.
     */
    protected HashMap<Long, Object> backup = null;
    protected Criterion backupCrit = null;
    /**
     * The parent whose children a weight sweep is setting, so they count with the swept weights
     * whatever the method. Null outside a sweep.
     */
    protected Criterion sweepCrit = null;
    /**
     * XML text from save(), read back by restore(); null until the first successful save().
     */
    private String savedState;

    /**
     * The containers must exist before createCriterion runs. With a null parent that call makes
     * "Task" the root, taking id 1 from a zero counter. Its added event reaches nobody, because
     * the listener list is still empty.
     */
    private Model() {
        this.evtListeners = new EventListenerList();
        this.modelParams = new HashMap<String, Object>();
        this.hashCrits = new HashMap<Long, Criterion>();
        this.hashAlts = new HashMap<Long, Alternative>();
        this.scoresDouble = new Matrix();
        this.scoresRandom = new Matrix();
        this.weightsPairwise = new Matrix();
        this.nweights = new HashMap<Long, Double>();
        this.mweights = new HashMap<Long, Double>();
        createCriterion(null, "Task");
    }

    public static Model getInstance() {
        return getInstance(false);
    }

    /**
     * A new instance starts with an empty listener list, so listeners registered on the replaced
     * instance do not follow it.
     */
    public static Model getInstance(boolean isNew) {
        if (instance == null || isNew) {
            instance = new Model();
        }
        return instance;
    }

    /**
     * Recalculating before firing means listeners read results for the new method; each leaf then
     * gets a RATABLE change event.
     */
    public void setMethod(int method) {
        this.currentMethod = method;
        calculate();
        fireMethodChangedEvent(new MethodChangedEvent(method));
        fireLeafsChangedEvent();
    }

    public int getCurrentMethod() {
        return currentMethod;
    }

    public Criterion getSweepCrit() {
        return sweepCrit;
    }

    public Criterion getRoot() {
        return this.hashCrits.get(rootId);
    }

    public long getRootId() {
        return this.rootId;
    }

    public int getCriteriaCount() {
        return this.hashCrits.keySet().size();
    }

    public Criterion createCriterion(Criterion parent, String name) {
        return createCriterion(parent, name, false);
    }

    /**
     * A null name returns null and uses no id. A null parent makes the new criterion the root,
     * with parent id 0 and rootId overwritten. With silent set, neither the added event nor the
     * parent's RATABLE event fires.
     */
    public Criterion createCriterion(Criterion parent, String name, boolean silent) {
        if (name != null) {
            cIdsCrits++;
            long pid = 0;
            if (parent == null) {
                rootId = cIdsCrits;
            } else {
                pid = parent.getId();
            }
            Criterion cr = new Criterion(cIdsCrits, name, pid);
            this.hashCrits.put(cIdsCrits, cr);
            if (!silent) {
                fireCriterionAddedEvent(new CriterionAddedEvent(cr, parent));
                if (parent != null) {
                    fireCriterionChangedEvent(new CriterionChangedEvent(parent, CriterionChangedEvent.ChangeType.RATABLE));
                }
            }
            return cr;
        } else {
            return null;
        }
    }

    public Criterion restoreCriterion(HashMap<String, Object> params) {
        return restoreCriterion(params, false, -1);
    }

    // Appends "_copy" and then an increasing number until the name is unique.
    public String resolveCriterionName(String name) {
        String nm = name;
        boolean fl = false;
        while (!fl) {
            // Compares case-insensitively against every existing name, so "Cost" clashes with
            // "cost".
            boolean contains = false;
            Long id;
            Criterion cr;
            Iterator<Long> it = this.hashCrits.keySet().iterator();
            while (it.hasNext()) {
                id = it.next();
                cr = this.hashCrits.get(id);
                contains |= cr.getName().equalsIgnoreCase(nm);
            }
            fl = !contains;
            if (contains) {
                // Example: "Cost" taken gives "Cost_copy". If that is taken too, ind points at
                // "_copy" (five characters) and the empty digit suffix gives 2, making
                // "Cost_copy2". A clash on that gives "Cost_copy3". A suffix that is not all
                // digits, as in "x_copyA", just gets "_copy" appended.
                int ind = nm.lastIndexOf("_");
                if (ind == -1 || !nm.startsWith("_copy", ind) || !nm.substring(ind + 5).matches("\\d*")) {
                    nm += "_copy";
                } else {
                    int numi = 2;
                    String num = nm.substring(ind + 5);
                    if (num.length() > 0) {
                        numi = Integer.parseInt(num) + 1;
                    }
                    nm = nm.substring(0, ind + 5) + numi;
                }
            }
        }
        return nm;
    }

    // Appends "_copy" and then an increasing number until the name is unique.
    public String resolveAlternativeName(String name) {
        String nm = name;
        boolean fl = false;
        while (!fl) {
            boolean contains = false;
            Long id;
            Alternative alt;
            Iterator<Long> it = this.hashAlts.keySet().iterator();
            while (it.hasNext()) {
                id = it.next();
                alt = this.hashAlts.get(id);
                // Same case-insensitive scan and suffix steps as resolveCriterionName, checked
                // against alternative names.
                contains |= alt.getName().equalsIgnoreCase(nm);
            }
            fl = !contains;
            if (contains) {
                int ind = nm.lastIndexOf("_");
                if (ind == -1 || !nm.startsWith("_copy", ind) || !nm.substring(ind + 5).matches("\\d*")) {
                    nm += "_copy";
                } else {
                    int numi = 2;
                    String num = nm.substring(ind + 5);
                    if (num.length() > 0) {
                        numi = Integer.parseInt(num) + 1;
                    }
                    nm = nm.substring(0, ind + 5) + numi;
                }
            }
        }
        return nm;
    }

    /**
     * params must hold Long "id" and "parent_id", a String "name", and both score maps, or the
     * casts and loops fail. Without useNewId the stored id is reused and replaces any criterion
     * already under it. A newParentId above zero re-parents the criterion, and -1 keeps the stored
     * parent. The uniquified name is written back into params itself.
     */
    public Criterion restoreCriterion(HashMap<String, Object> params, boolean useNewId, long newParentId) {
        if (params != null) {
            long id = (Long) params.get("id");
            if (useNewId) {
                cIdsCrits++;
                id = cIdsCrits;
            }
            long parentId = (Long) params.get("parent_id");
            if (newParentId > 0) {
                parentId = newParentId;
            }
            params.put("name", resolveCriterionName((String) params.get("name")));
            Criterion cr = new Criterion(params, id, parentId);
            this.hashCrits.put(cr.getId(), cr);
            HashMap<Long, Double> dscores = (HashMap<Long, Double>) params.get("scores_double");
            Iterator<Long> it = dscores.keySet().iterator();
            while (it.hasNext()) {
                Long aid = it.next();
                // Scores are stored under cr.getId(), so a fresh id from useNewId also applies to
                // the copied cells.
                scoresDouble.putElement(cr.getId(), aid, dscores.get(aid));
            }
            HashMap<Long, DSMRandom> rscores = (HashMap<Long, DSMRandom>) params.get("scores_random");
            it = rscores.keySet().iterator();
            while (it.hasNext()) {
                Long aid = it.next();
                scoresRandom.putElement(cr.getId(), aid, rscores.get(aid));
            }
            // Recalculating before the events lets listeners read results that include the
            // restored criterion.
            calculate();
            Criterion parent = getParent(cr);
            fireCriterionAddedEvent(new CriterionAddedEvent(cr, parent));
            fireCriterionChangedEvent(new CriterionChangedEvent(parent, CriterionChangedEvent.ChangeType.RATABLE));
            return cr;
        } else {
            return null;
        }
    }

    /**
     * The root and null are ignored. getChildren returns a separate list, so removing entries from
     * hashCrits during the recursion does not disturb the loop. Descendants go first, so their
     * removed events come before this one's.
     */
    public void removeCriterion(Criterion crit) {
        if (crit != null && !crit.isRoot()) {
            long cid = crit.getId();
            ArrayList<Criterion> ch = getChildren(crit);
            if (ch.size() > 0) {
                for (Criterion cr : ch) {
                    removeCriterion(cr);
                }
            }
            Criterion parent = getParent(crit);
            this.hashCrits.remove(cid);
            fireCriterionRemovedEvent(new CriterionRemovedEvent(crit));
            fireCriterionChangedEvent(new CriterionChangedEvent(parent, CriterionChangedEvent.ChangeType.RATABLE));
        }
    }

    public ArrayList<Criterion> getAllCriteria() {
        ArrayList<Criterion> rez = new ArrayList<Criterion>();
        Long id = null;
        Iterator<Long> it = this.hashCrits.keySet().iterator();
        while (it.hasNext()) {
            id = it.next();
            rez.add(this.hashCrits.get(id));
        }
        return rez;
    }

    /**
     * First pass collects every criterion's parent; the root's parent id 0 finds nothing and adds
     * null. Second pass keeps criteria that appear in no parent slot, using Criterion equality.
     * Example: root 1 with children 2 and 3 gives parents [null, 1, 1], so the leaves are 2 and 3.
     * A lone root counts as a leaf.
     */
    public ArrayList<Criterion> getLeafCriteria() {
        ArrayList<Criterion> rez = new ArrayList<Criterion>();
        Long id = null;
        Criterion cr = null;
        ArrayList<Criterion> parents = new ArrayList<Criterion>();
        Iterator<Long> it = this.hashCrits.keySet().iterator();
        while (it.hasNext()) {
            id = it.next();
            cr = this.hashCrits.get(id);
            parents.add(this.hashCrits.get(cr.getParentId()));
        }
        it = this.hashCrits.keySet().iterator();
        while (it.hasNext()) {
            id = it.next();
            cr = this.hashCrits.get(id);
            if (!parents.contains(cr)) {
                rez.add(cr);
            }
        }
        return rez;
    }

    /**
     * Returns null for the root, and also when the stored parent id is no longer in the map.
     */
    public Criterion getParent(Criterion crit) {
        if (crit.isRoot()) {
            return null;
        } else {
            return this.hashCrits.get(crit.getParentId());
        }
    }

    /**
     * Result order follows HashMap iteration, not the order of creation.
     */
    public ArrayList<Criterion> getChildren(Criterion crit) {
        ArrayList<Criterion> rez = new ArrayList<Criterion>();
        long id = crit.getId();
        Long cid = null;
        Criterion c = null;
        Iterator<Long> it = this.hashCrits.keySet().iterator();
        while (it.hasNext()) {
            cid = it.next();
            c = this.hashCrits.get(cid);
            if (c.getParentId() == id) {
                rez.add(c);
            }
        }
        return rez;
    }

    public Criterion getCriterionById(long id) {
        return this.hashCrits.get(id);
    }

    /**
     * With names that differ only in case, which match is returned depends on HashMap iteration
     * order.
     */
    public Criterion findCriterion(String name) {
        Long id = null;
        Criterion cr = null;
        Iterator<Long> it = this.hashCrits.keySet().iterator();
        while (it.hasNext()) {
            id = it.next();
            cr = this.hashCrits.get(id);
            if (cr.getName().equalsIgnoreCase(name)) {
                return cr;
            }
        }
        return null;
    }

    public boolean hasCriterion(String name) {
        return this.findCriterion(name) != null;
    }

    /**
     * Same parent-id scan as getChildren, but stops at the first match.
     */
    public boolean hasChildren(Criterion crit) {
        long id = crit.getId();
        Long cid = null;
        Criterion c = null;
        Iterator<Long> it = this.hashCrits.keySet().iterator();
        while (it.hasNext()) {
            cid = it.next();
            c = this.hashCrits.get(cid);
            if (c.getParentId() == id) {
                return true;
            }
        }
        return false;
    }

    public int getAlternativesCount() {
        return this.hashAlts.keySet().size();
    }

    public ArrayList<Alternative> getAlternatives() {
        ArrayList<Alternative> rez = new ArrayList<Alternative>();
        Long id = null;
        Iterator<Long> it = this.hashAlts.keySet().iterator();
        while (it.hasNext()) {
            id = it.next();
            rez.add(this.hashAlts.get(id));
        }
        return rez;
    }

    public Alternative getAlternativeById(long id) {
        return this.hashAlts.get(id);
    }

    protected Alternative findAlternative(String name) {
        Long id = null;
        Alternative alt = null;
        Iterator<Long> it = this.hashAlts.keySet().iterator();
        while (it.hasNext()) {
            id = it.next();
            alt = this.hashAlts.get(id);
            if (alt.getName().equalsIgnoreCase(name)) {
                return alt;
            }
        }
        return null;
    }

    public boolean hasAlternative(String name) {
        return this.findAlternative(name) != null;
    }

    public Alternative createAlternative(String name) {
        return createAlternative(name, false);
    }

    /**
     * Ids come from their own counter, separate from criteria ids. A null name returns null and
     * uses no id, and silent suppresses the added event.
     */
    public Alternative createAlternative(String name, boolean silent) {
        if (name != null) {
            cIdsAlts++;
            Alternative alt = new Alternative(cIdsAlts, name);
            this.hashAlts.put(cIdsAlts, alt);
            if (!silent) {
                fireAlternativeAddedEvent(new AlternativeAddedEvent(alt));
            }
            return alt;
        } else {
            return null;
        }
    }

    public Alternative restoreAlternative(HashMap<String, Object> params) {
        return restoreAlternative(params, false);
    }

    /**
     * params needs the same keys as in restoreCriterion except "parent_id". Here the score maps
     * are keyed by criterion id. Unlike restoreCriterion, it does not call calculate.
     */
    public Alternative restoreAlternative(HashMap<String, Object> params, boolean useNewId) {
        if (params != null) {
            long id = (Long) params.get("id");
            if (useNewId) {
                cIdsAlts++;
                id = cIdsAlts;
            }
            params.put("name", resolveAlternativeName((String) params.get("name")));
            Alternative alt = new Alternative(params, id);
            this.hashAlts.put(alt.getId(), alt);
            HashMap<Long, Double> dscores = (HashMap<Long, Double>) params.get("scores_double");
            Iterator<Long> it = dscores.keySet().iterator();
            while (it.hasNext()) {
                Long cid = it.next();
                scoresDouble.putElement(cid, alt.getId(), dscores.get(cid));
            }
            HashMap<Long, DSMRandom> rscores = (HashMap<Long, DSMRandom>) params.get("scores_random");
            it = rscores.keySet().iterator();
            while (it.hasNext()) {
                Long cid = it.next();
                scoresRandom.putElement(cid, alt.getId(), rscores.get(cid));
            }
            fireAlternativeAddedEvent(new AlternativeAddedEvent(alt));
            return alt;
        } else {
            return null;
        }
    }

    /**
     * The event fires only if the id was actually in the map, so removing twice notifies once.
     */
    public void removeAlternative(Alternative alt) {
        if (alt != null && this.hashAlts.remove(alt.getId()) != null) {
            fireAlternativeRemovedEvent(new AlternativeRemovedEvent(alt));
        }
    }

    public int getCalcResult() {
        return Results.getInstance().getCalculateResult();
    }

    public ArrayList<Long> getBestIds() {
        return Results.getInstance().getBestIds();
    }

    /**
     * Returns the weight stored on the criterion itself, not the normalized one.
     */
    public Double getWeight(Criterion crit) {
        if (crit == null) {
            return null;
        }
        return crit.getWeight();
    }

    /**
     * Non-root values come from the last calculate() and are null for ids it did not produce. A
     * null id is unboxed for the comparison and throws.
     */
    public Double getWeightNorm(Long id) {
        if (this.rootId == id) {
            return 1.0;
        }
        return this.nweights.get(id);
    }

    public Double getWeightInModel(Long id) {
        if (this.rootId == id) {
            return 1.0;
        }
        return this.mweights.get(id);
    }

    /**
     * Argument order selects the cell, matching the order used in setPwWeight.
     */
    public Double getWeight(Criterion crit1, Criterion crit2) {
        if (crit1 == null || crit2 == null) {
            return null;
        } else {
            return (Double) weightsPairwise.getElement(crit1.getId(), crit2.getId());
        }
    }

    /**
     * Ids without a criterion are skipped. Nothing is recalculated, so the caches stay stale until
     * calculate().
     */
    public void setWeights(HashMap<Long, Double> weights) {
        Iterator<Long> it = weights.keySet().iterator();
        Long id = null;
        Criterion cr = null;
        while (it.hasNext()) {
            id = it.next();
            cr = getCriterionById(id);
            if (cr != null) {
                cr.setWeight(weights.get(id));
            }
        }
    }

    public void setPwWeight(Long crit1, Long crit2, Double weight) {
        this.weightsPairwise.putElement(crit1, crit2, weight);
    }

    public Double getScore(Criterion crit, Alternative alt) {
        if (crit == null || alt == null) {
            return null;
        } else {
            return (Double) scoresDouble.getElement(crit.getId(), alt.getId());
        }
    }

    public DSMRandom getScoreRandom(Criterion crit, Alternative alt) {
        if (crit == null || alt == null) {
            return null;
        } else {
            return (DSMRandom) scoresRandom.getElement(crit.getId(), alt.getId());
        }
    }

    /**
     * One entry per alternative, whether or not a cell was ever set for it.
     */
    public HashMap<Long, Double> getScoresForCriterion(Criterion crit) {
        HashMap<Long, Double> rez = new HashMap<Long, Double>();
        ArrayList<Alternative> alts = getAlternatives();
        for (Alternative alt : alts) {
            rez.put(alt.getId(), (Double) scoresDouble.getElement(crit.getId(), alt.getId()));
        }
        return rez;
    }

    public HashMap<Long, DSMRandom> getRandomScoresForCriterion(Criterion crit) {
        HashMap<Long, DSMRandom> rez = new HashMap<Long, DSMRandom>();
        ArrayList<Alternative> alts = getAlternatives();
        for (Alternative alt : alts) {
            rez.put(alt.getId(), (DSMRandom) scoresRandom.getElement(crit.getId(), alt.getId()));
        }
        return rez;
    }

    /**
     * Keys cover only the leaf criteria.
     */
    public HashMap<Long, Double> getScoresForAlternative(Alternative alt) {
        HashMap<Long, Double> rez = new HashMap<Long, Double>();
        ArrayList<Criterion> crits = getLeafCriteria();
        for (Criterion crit : crits) {
            rez.put(crit.getId(), (Double) scoresDouble.getElement(crit.getId(), alt.getId()));
        }
        return rez;
    }

    public HashMap<Long, DSMRandom> getRandomScoresForAlternative(Alternative alt) {
        HashMap<Long, DSMRandom> rez = new HashMap<Long, DSMRandom>();
        ArrayList<Criterion> crits = getLeafCriteria();
        for (Criterion crit : crits) {
            rez.put(crit.getId(), (DSMRandom) scoresRandom.getElement(crit.getId(), alt.getId()));
        }
        return rez;
    }

    /**
     * The matrix is chosen by the criterion's rate type. No recalculation and no event follow.
     */
    public void setScore(Criterion crit, Alternative alt, Object value) {
        if (crit.getRateType() == Helper.R_UF) {
            scoresRandom.putElement(crit.getId(), alt.getId(), value);
        } else {
            scoresDouble.putElement(crit.getId(), alt.getId(), value);
        }
    }

    /**
     * Called by setMethod, restoreCriterion, restoreWeights and each wwAnalysisData step; the two
     * caches are replaced rather than updated.
     */
    public void calculate() {
        this.nweights = CalcUtils.calcWeightsNormTree();
        this.mweights = CalcUtils.calcWeightsSAW();
        Results.getInstance().calculate();
    }

    /**
     * Counters, rootId and the matrices are kept. Afterwards getRoot returns null until a
     * criterion is created with a null parent or a model is loaded.
     */
    public void clear() {
        this.modelParams.clear();
        this.hashCrits.clear();
        this.hashAlts.clear();
    }

    public Object getParam(String param) {
        Object obj = this.getParams().get(param);
        if (obj instanceof MapEntry) {
            return ((MapEntry) obj).getMap();
        } else {
            return obj;
        }
    }

    protected HashMap<String, Object> getParams() {
        return this.modelParams;
    }

    /**
     * The raw-type check wraps any HashMap, whatever its key and value types.
     */
    private void setParam(String param, Object value) {
        if (value instanceof HashMap) {
            value = new MapEntry((HashMap) value);
        }
        this.modelParams.put(param, value);
    }

    /**
     * Falls back to the Helper default when unset; a stored value must be a Double or the cast
     * throws.
     */
    public double getParamAlpha() {
        Object obj = this.getParam("alpha");
        if (obj != null) {
            return (Double) obj;
        } else {
            return Helper.MODEL_PARAM_ALPHA;
        }
    }

    public int getParamAccuracy() {
        Object obj = this.getParam("accuracy");
        if (obj != null) {
            return (Integer) obj;
        } else {
            return Helper.MODEL_PARAM_ACCURACY;
        }
    }

    public String getParamAccuracyPattern() {
        return Model.convertAccuracy(this.getParamAccuracy());
    }

    public int getParamBestN() {
        Object obj = this.getParam("best_n");
        if (obj != null) {
            return (Integer) obj;
        } else {
            return Helper.MODEL_PARAM_BEST_N;
        }
    }

    public HashMap<Long, Color> getParamColors() {
        return (HashMap<Long, Color>) this.getParam("alt_colors");
    }

    /**
     * Example: accuracy 3 builds "0.000"; 0 or a negative value leaves "0.".
     */
    public static String convertAccuracy(int accuracy) {
        StringBuilder str = new StringBuilder("0.");
        for (int i = 0; i < accuracy; i++) {
            str.append("0");
        }
        return str.toString();
    }

    public void setParamAlpha(Double alpha) {
        this.setParam("alpha", alpha);
    }

    public void setParamAccuracy(Integer accuracy) {
        this.setParam("accuracy", accuracy);
    }

    public void setParamBestN(Integer bestN) {
        this.setParam("best_n", bestN);
    }

    public void setParamColors(HashMap<Long, Color> colors) {
        this.setParam("alt_colors", colors);
    }

    /**
     * Moves crit's weight from 0 to 1 in n even steps; its siblings share the rest in their
     * normalized proportions. Returns, for each alternative, its overall result at every step.
     * Example: crit .5, B .3, C .2, step value .25 gives B .75*.3/.5=.45 and C .75*.2/.5=.3. n
     * must be at least 2, because n = 1 makes step infinite and the one weight NaN.
     */
    public HashMap<Long, double[]> wwAnalysisData(Criterion crit, int n) {
        if (crit != null && CalcUtils.canCalculate() == Helper.CALC_SUCCESS && !crit.isRoot()) {
            HashMap<Long, double[]> rez = new HashMap<Long, double[]>();
            ArrayList<Alternative> alts = this.getAlternatives();
            Criterion pcrit = getParent(crit);
            Alternative a = null;

            for (int i = 0; i < alts.size(); i++) {
                a = alts.get(i);
                rez.put(a.getId(), new double[n]);
            }
            // The backup is taken before any weight changes, so restoreWeights can put the
            // siblings back.
            saveWeights(pcrit);

            Criterion c = null;
            ArrayList<Criterion> children = this.getChildren(pcrit);
            HashMap<Long, Double> methResults = null;

            HashMap<Long, Double> nws = CalcUtils.calcWeightsNormChildren(pcrit);
            double step = 1.0 / (n - 1);
            double curWeight = 0.0;
            double[] ascores = null;
            double sum = 0.0;
            // sum is the siblings' normalized share without crit. It is zero when crit is the only
            // child, and then the method returns early before touching any weight.
            for (int j = 0; j < children.size(); j++) {
                c = children.get(j);
                if (crit.getId() != c.getId()) {
                    sum += nws.get(c.getId());
                }
            }
            if (sum <= 0.0) {
                return null;
            }
            // While set, calculations treat this parent's children with the swept weights, as the
            // field comment describes.
            sweepCrit = pcrit;

            for (int i = 0; i < n; i++) {
                curWeight = step * i;
                for (int j = 0; j < children.size(); j++) {
                    c = children.get(j);
                    if (crit.getId() == c.getId()) {
                        // The silent flag keeps listeners from hearing about every temporary
                        // weight.
                        c.setWeight(curWeight, true);
                    } else {
                        c.setWeight((1.0 - curWeight) * nws.get(c.getId()) / sum, true);
                    }
                }
                // A full calculate per step is needed because the overall results are read back
                // from Results.
                calculate();
                methResults = Results.getInstance().getOverall();
                for (int j = 0; j < alts.size(); j++) {
                    a = alts.get(j);
                    ascores = rez.get(a.getId());
                    ascores[i] = methResults.get(a.getId());
                    rez.put(a.getId(), ascores);
                }
            }
            // Cleared before restoring, so the restored weights count as usual; the restore is
            // silent and ends with its own calculate.
            sweepCrit = null;
            restoreWeights(true);
            return rez;
        } else {
            return null;
        }
    }

    /**
     * Same sweep as wwAnalysisData. Each step records every leaf's in-model weight from
     * CalcUtils.calcWeightsSAW, indexed by leaf id, instead of running a full calculate. It
     * returns null under the same guards, or when the other children's normalized weights sum to
     * exactly zero.
     */
    public HashMap<Long, double[]> wwAnalysisWeights(Criterion crit, int n) {
        if (crit != null && CalcUtils.canCalculate() == Helper.CALC_SUCCESS && !crit.isRoot()) {
            HashMap<Long, double[]> rez = new HashMap<Long, double[]>();
            ArrayList<Criterion> leafs = this.getLeafCriteria();
            Criterion pcrit = getParent(crit);
            Criterion c = null;

            for (int i = 0; i < leafs.size(); i++) {
                c = leafs.get(i);
                rez.put(c.getId(), new double[n]);
            }
            ArrayList<Criterion> children = this.getChildren(pcrit);
            saveWeights(pcrit);
            HashMap<Long, Double> oweights = null;
            HashMap<Long, Double> nw = CalcUtils.calcWeightsNormChildren(pcrit);

            double step = 1.0 / (n - 1);
            double curWeight = 0.0;
            double[] aweights = null;
            double sum = 0;
            for (int j = 0; j < children.size(); j++) {
                c = children.get(j);
                if (crit.getId() != c.getId()) {
                    sum += nw.get(c.getId());
                }
            }
            if (sum == 0) {
                return null;
            }
            sweepCrit = pcrit;

            for (int i = 0; i < n; i++) {
                curWeight = step * i;
                for (int j = 0; j < children.size(); j++) {
                    c = children.get(j);
                    if (crit.getId() == c.getId()) {
                        c.setWeight(curWeight, true);
                    } else {
                        c.setWeight((1.0 - curWeight) * nw.get(c.getId()) / sum, true);
                    }
                }
                oweights = CalcUtils.calcWeightsSAW();
                for (int j = 0; j < leafs.size(); j++) {
                    c = leafs.get(j);
                    aweights = rez.get(c.getId());
                    aweights[i] = oweights.get(c.getId());
                    rez.put(c.getId(), aweights);
                }
            }
            sweepCrit = null;
            restoreWeights(true);
            return rez;
        } else {
            return null;
        }
    }

    /**
     * Takes over the loaded model's maps and matrices as they are. This instance's listeners,
     * backup, snapshot and sweep state stay, so registrations survive a load. Nothing is
     * recalculated and no event fires.
     */
    private void apply(Model model) {
        this.clear();
        this.cIdsAlts = model.cIdsAlts;
        this.cIdsCrits = model.cIdsCrits;
        this.rootId = model.rootId;
        this.currentMethod = model.currentMethod;
        this.modelParams = model.modelParams;
        this.hashCrits = model.hashCrits;
        this.hashAlts = model.hashAlts;
        this.scoresDouble = model.scoresDouble;
        this.scoresRandom = model.scoresRandom;
        this.weightsPairwise = model.weightsPairwise;
        this.nweights = model.nweights;
        this.mweights = model.mweights;
    }

    /**
     * The CycleStrategy writes shared objects once and links them through ref-id/ref attributes,
     * and the registry serializes Color through ColorConverter. Writing to a buffer first means a
     * serialization failure sends nothing to outputStream.
     */
    public void save(OutputStream outputStream) throws Exception {
        Strategy strategy = new AnnotationStrategy(new CycleStrategy("ref-id", "ref"));
        Registry reg = new Registry();
        RegistryStrategy regStr = new RegistryStrategy(reg, strategy);
        Serializer serializer = new Persister(regStr);
        reg.bind(Color.class, ColorConverter.class);
        ByteArrayOutputStream tmp = new ByteArrayOutputStream();
        serializer.write(this, tmp);
        tmp.writeTo(outputStream);
    }

    /**
     * savedState is assigned only after serialization succeeds, so a failed call keeps the
     * previous snapshot. Failures are logged and reported as false.
     */
    public boolean save() {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            save(output);
            // The snapshot is the UTF-8 text the serializer writes. restore() converts it back
            // with the same charset, whatever the platform default.
            savedState = new String(output.toByteArray(), StandardCharsets.UTF_8);
            output.close();
            return true;
        } catch (Exception ex) {
            Logger.getLogger(Model.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * The file is opened and truncated before serializing; because save buffers, a failure leaves
     * it empty. Exceptions are swallowed without logging.
     */
    public boolean save(String filename) {
        try (OutputStream output = new FileOutputStream(filename)) {
            save(output);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The serializer is set up the same way as in save, so references and colors read back. If
     * reading throws, apply is never reached and this model is unchanged.
     */
    public void load(InputStream source) throws Exception {
        Strategy strategy = new AnnotationStrategy(new CycleStrategy("ref-id", "ref"));
        Registry reg = new Registry();
        RegistryStrategy regStr = new RegistryStrategy(reg, strategy);
        Serializer serializer = new Persister(regStr);
        reg.bind(Color.class, ColorConverter.class);
        Model m = serializer.read(Model.class, source);
        apply(m);
    }

    /**
     * Returns false with no snapshot or an empty one. A parse failure is logged and leaves the
     * model as it was.
     */
    public boolean restore() {
        if (savedState != null && !savedState.isEmpty()) {
            ByteArrayInputStream bs = new ByteArrayInputStream(savedState.getBytes(StandardCharsets.UTF_8));
            try {
                load(bs);
                return true;
            } catch (Exception ex) {
                Logger.getLogger(Model.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Exceptions, including a missing file, are swallowed and reported as false without logging.
     */
    public boolean load(String filename) {
        try (InputStream input = new FileInputStream(filename)) {
            load(input);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Records only the direct children of cr, and replaces any earlier backup, including one from
     * saveScores.
     */
    public void saveWeights(Criterion cr) {
        this.backup = new HashMap<Long, Object>();
        this.backupCrit = cr;
        Criterion ch = null;
        ArrayList<Criterion> childs = this.getChildren(cr);
        Iterator<Criterion> it = childs.iterator();
        while (it.hasNext()) {
            ch = it.next();
            backup.put(ch.getId(), ch.getWeight());
        }
    }

    public void restoreWeights() {
        restoreWeights(false);
    }

    /**
     * Criteria removed since the backup are skipped. calculate() runs even when there is nothing
     * to restore. Unless silent, every criterion, root included, gets a RATABLE event.
     */
    public void restoreWeights(boolean silent) {
        if (this.backup != null && this.backupCrit != null && this.backup.size() > 0) {
            Iterator<Long> it = backup.keySet().iterator();
            Long id = null;
            Criterion cr = null;
            while (it.hasNext()) {
                id = it.next();
                cr = this.getCriterionById(id);
                if (cr != null) {
                    cr.setWeight((Double) backup.get(id), silent);
                }
            }
        }
        this.calculate();
        if (!silent) {
            fireAllCriteriaChangedEvent();
        }
    }

    /**
     * Backup keys are alternative ids and the values come from cr.getScore.
     */
    public void saveScores(Criterion cr) {
        this.backup = new HashMap<Long, Object>();
        this.backupCrit = cr;
        Alternative alt = null;
        ArrayList<Alternative> alts = this.getAlternatives();
        Iterator<Alternative> it = alts.iterator();
        while (it.hasNext()) {
            alt = it.next();
            backup.put(alt.getId(), cr.getScore(alt));
        }
    }

    /**
     * Hands the whole backup to the saved criterion in one call; no recalculation or event
     * follows.
     */
    public void restoreScores() {
        if (this.backup != null && this.backupCrit != null && this.backup.size() > 0) {
            this.backupCrit.setScores(backup);
        }
    }

    /**
     * Returns the live map, so changes to it change what the restore methods will apply.
     */
    public HashMap<Long, Object> getBackupData() {
        return this.backup;
    }

    public void addMethodChangedListener(MethodChangedListener listener) {
        this.evtListeners.add(MethodChangedListener.class, listener);
    }

    public void removeMethodChangedListener(MethodChangedListener listener) {
        this.evtListeners.remove(MethodChangedListener.class, listener);
    }

    /**
     * getListenerList returns a flat array of (class, listener) pairs, so the loop steps by two
     * and checks each class slot. The other fire methods work the same way.
     */
    public void fireMethodChangedEvent(MethodChangedEvent methodChangedEvent) {
        Object[] listeners = this.evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == MethodChangedListener.class) {
                ((MethodChangedListener) listeners[i + 1]).methodChanged(methodChangedEvent);
            }
        }
    }

    public void addCriterionChangedListener(CriterionChangedListener listener) {
        this.evtListeners.add(CriterionChangedListener.class, listener);
    }

    public void removeCriterionChangedListener(CriterionChangedListener listener) {
        this.evtListeners.remove(CriterionChangedListener.class, listener);
    }

    public void fireCriterionChangedEvent(CriterionChangedEvent criterionChangedEvent) {
        Object[] listeners = this.evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == CriterionChangedListener.class) {
                ((CriterionChangedListener) listeners[i + 1]).criterionChanged(criterionChangedEvent);
            }
        }
    }

    /**
     * Fires one RATABLE event per criterion in HashMap order, root included.
     */
    public void fireAllCriteriaChangedEvent() {
        ArrayList<Criterion> crits = getAllCriteria();
        for (int i = 0; i < crits.size(); i++) {
            Criterion crit = crits.get(i);
            fireCriterionChangedEvent(new CriterionChangedEvent(crit, CriterionChangedEvent.ChangeType.RATABLE));
        }
    }

    /**
     * Fires one RATABLE event per leaf; setMethod uses this after switching methods.
     */
    public void fireLeafsChangedEvent() {
        ArrayList<Criterion> crits = getLeafCriteria();
        for (int i = 0; i < crits.size(); i++) {
            Criterion crit = crits.get(i);
            fireCriterionChangedEvent(new CriterionChangedEvent(crit, CriterionChangedEvent.ChangeType.RATABLE));
        }
    }

    public void addAlternativeChangedListener(AlternativeChangedListener listener) {
        this.evtListeners.add(AlternativeChangedListener.class, listener);
    }

    public void removeAlternativeChangedListener(AlternativeChangedListener listener) {
        this.evtListeners.remove(AlternativeChangedListener.class, listener);
    }

    void fireAlternativeChangedEvent(AlternativeChangedEvent alternativeChangedEvent) {
        Object[] listeners = this.evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == AlternativeChangedListener.class) {
                ((AlternativeChangedListener) listeners[i + 1]).alternativeChanged(alternativeChangedEvent);
            }
        }
    }

    public void addCriterionAddedListener(CriterionAddedListener listener) {
        this.evtListeners.add(CriterionAddedListener.class, listener);
    }

    public void removeCriterionAddedListener(CriterionAddedListener listener) {
        this.evtListeners.remove(CriterionAddedListener.class, listener);
    }

    void fireCriterionAddedEvent(CriterionAddedEvent criterionAddedEvent) {
        Object[] listeners = this.evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == CriterionAddedListener.class) {
                ((CriterionAddedListener) listeners[i + 1]).criterionAdded(criterionAddedEvent);
            }
        }
    }

    public void addAlternativeAddedListener(AlternativeAddedListener listener) {
        this.evtListeners.add(AlternativeAddedListener.class, listener);
    }

    public void removeAlternativeAddedListener(AlternativeAddedListener listener) {
        this.evtListeners.remove(AlternativeAddedListener.class, listener);
    }

    void fireAlternativeAddedEvent(AlternativeAddedEvent alternativeAddedEvent) {
        Object[] listeners = this.evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == AlternativeAddedListener.class) {
                ((AlternativeAddedListener) listeners[i + 1]).alternativeAdded(alternativeAddedEvent);
            }
        }
    }

    public void addAlternativeRemovedListener(AlternativeRemovedListener listener) {
        this.evtListeners.add(AlternativeRemovedListener.class, listener);
    }

    public void removeAlternativeRemovedListener(AlternativeRemovedListener listener) {
        this.evtListeners.remove(AlternativeRemovedListener.class, listener);
    }

    void fireAlternativeRemovedEvent(AlternativeRemovedEvent alternativeRemovedEvent) {
        Object[] listeners = this.evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == AlternativeRemovedListener.class) {
                ((AlternativeRemovedListener) listeners[i + 1]).alternativeRemoved(alternativeRemovedEvent);
            }
        }
    }

    public void addCriterionRemovedListener(CriterionRemovedListener listener) {
        this.evtListeners.add(CriterionRemovedListener.class, listener);
    }

    public void removeCriterionRemovedListener(CriterionRemovedListener listener) {
        this.evtListeners.remove(CriterionRemovedListener.class, listener);
    }

    void fireCriterionRemovedEvent(CriterionRemovedEvent criterionRemovedEvent) {
        Object[] listeners = this.evtListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == CriterionRemovedListener.class) {
                ((CriterionRemovedListener) listeners[i + 1]).criterionRemoved(criterionRemovedEvent);
            }
        }
    }

    /**
     * EventListenerList.add takes a listener of the given class, so StructureChangedListener must
     * extend all four interfaces. It then hears additions and removals of both criteria and
     * alternatives, but no change events.
     */
    public void addStructureChangedListener(StructureChangedListener listener) {
        this.evtListeners.add(AlternativeAddedListener.class, listener);
        this.evtListeners.add(CriterionAddedListener.class, listener);
        this.evtListeners.add(AlternativeRemovedListener.class, listener);
        this.evtListeners.add(CriterionRemovedListener.class, listener);
    }

    /**
     * Removes the listener under the same four classes it was added with; removing only some would
     * leave it registered under the others.
     */
    public void removeStructureChangedListener(StructureChangedListener listener) {
        this.evtListeners.remove(AlternativeAddedListener.class, listener);
        this.evtListeners.remove(CriterionAddedListener.class, listener);
        this.evtListeners.remove(AlternativeRemovedListener.class, listener);
        this.evtListeners.remove(CriterionRemovedListener.class, listener);
    }
}
