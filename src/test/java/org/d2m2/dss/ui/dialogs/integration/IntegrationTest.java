/*
 * Runs the whole application once for the class and drives it the way a user would. Each test
 * starts a named MainFrame action with runActionLater, answers the file chooser with chooseFile,
 * waits for the dialog that opens and then checks the model or the exported project file. The step
 * helpers wrap those sequences. The reading helpers query the model on the event thread and parse
 * the exported file with DOM. The frame is shared across tests, so dialogs are closed after every
 * test, and tests that export write to a copy in a temporary folder so the examples stay
 * unchanged.
 */
package org.d2m2.dss.ui.dialogs.integration;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.d2m2.dss.MainFrame;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.UiTestSupport;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The File > New models from the examples' LPS and GIS files and the File > Export screening jobs,
 * each run through the action MainFrame gives its menu item.
 */
public class IntegrationTest {

    /**
     * This path is resolved against the working directory, so the tests must run from the
     * directory that holds examples.
     */
    private static final File EXAMPLES = new File("examples");
    /**
     * Started once in start and shared by every test until stop.
     */
    private static MainFrame frame;

    /**
     * A new folder for each test, removed after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        frame = startApplication();
    }

    @AfterClass
    public static void stop() throws Exception {
        stopApplication();
    }

    @After
    public void closeDialogs() throws Exception {
        // Runs after every test, so a dialog left open by a failure does not block the next test's
        // dialog.
        UiTestSupport.closeDialogs(frame);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void solutionsAssessment() throws Exception {
        // open returns only once the structuring dialog is showing.
        ModelStructuringDialog d = open("newLPSSolutionsAssessmentProject", "lps-report.xml");
        // All criteria and all alternatives are moved over before OK.
        ok(d, true, true);
        // The tolerance 0 demands the exact value read from the file.
        assertEquals(2500000.0, score("Total cost", "Least cost"), 0);
        assertEquals(150000.0, score("Fixed cost", "No new sites"), 0);
        assertEquals(3, Model.getInstance().getAlternativesCount());
    }

    @Test
    public void equipmentAssessment() throws Exception {
        ModelStructuringDialog d = open("newLPSEquipmentAssessmentProject", "lps-project.xml");
        ok(d, true, true);
        assertEquals(8, Model.getInstance().getLeafCriteria().size());
        assertEquals(4.0, score("Cost500", "Barge"), 1e-9);        // between 0 and 1000
        assertEquals(7.0, score("Emissions5000", "Barge"), 1e-9);   // 3 + (12 - 3) * 4000 / 9000
        assertEquals(40.0, score("Cost5000", "Pipeline"), 1e-9);    // at the last point
        assertEquals(4.2, score("Emissions100", "Truck"), 1e-9);     // 4 + (14 - 4) * 100 / 5000
    }

    @Test
    public void dredgeSitesAssessment() throws Exception {
        ModelStructuringDialog d = open("newLPSDredgeSitesAssessmentProject", "lps-project.xml");
        ok(d, true, true);
        assertEquals(90000.0, score("Period #2", "Harbor Basin"), 0);
        assertEquals(60000.0, score("Period #3", "Upper Channel"), 0);
    }

    @Test
    public void disposalCustomAnalysis() throws Exception {
        ModelStructuringDialog d = open("newLPSDisposalCustomProject", "lps-project.xml");
        ok(d, true, true);
        assertEquals(5, Model.getInstance().getAlternativesCount());   // transfer and disposal sites
        assertEquals(4.0, score("Unit disposal cost", "Island A"), 0);
        assertEquals(15000.0, score("Cost of lease", "Rehandling Basin"), 0);
    }

    @Test
    public void gisSitesAssessment() throws Exception {
        StructuringGISSitesDialog d = (StructuringGISSitesDialog) open("newGISSitesAssessmentProject", "gis-sites.xml");
        // Only three attributes are offered; the assertion message says they must be the numeric
        // ones.
        edt(() -> assertEquals("numeric attributes only", 3, d.critsAllListModel.size()));
        // addGis opens the function dialog for each attribute and chooses an aggregation by its
        // index.
        addGis(d, "parcels.area", 2);           // AVG
        addGis(d, "wetlands.impactedArea", 3);  // SUM
        // null leaves the criteria buttons alone, since addGis has already added the two
        // attributes.
        ok(d, null, true);
        assertEquals(10.0, score("parcels.area", "North Field"), 1e-9);
        assertEquals(3.5, score("wetlands.impactedArea", "River Bend"), 1e-9);
        // A site the attribute does not reach still gets a score, and it is 0.
        assertEquals(0.0, score("wetlands.impactedArea", "Old Quarry"), 0);
    }

    @Test
    public void screeningExportsChainIntoSecondaryAssessment() throws Exception {
        File prj = tmp.newFile("project.xml");
        // The project is copied, because exports write their flags into the file.
        Files.copy(new File(EXAMPLES, "lps-project.xml").toPath(), prj.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        // Secondary screening of a project nobody screened yet offers no site.
        ModelStructuringDialog d = open("newLPSDisposalSecondaryProject", prj);
        // The list of selected sites is empty.
        edt(() -> assertEquals(0, d.altsSelListModel.size()));
        edt(() -> d.dispose());

        // Primary: every disposal site is offered, already selected; the user then scores them.
        ModelStructuringDialog p = open("newLPSDisposalPrimaryProject", prj);
        // With the first criterion selected, ok(p, false, false) adds only that one; the sites are
        // already selected.
        edt(() -> p.jCritsAllList.setSelectedIndex(0));
        ok(p, false, false);
        assertEquals(4, Model.getInstance().getAlternativesCount());
        // The scores rank Island A, Nearshore C, Open Water D, Upland B. Index 1, up to rank 2,
        // flags the first two true and the rest false.
        rate(new String[] {"Island A", "Upland B", "Nearshore C", "Open Water D"}, 0.9, 0.2, 0.7, 0.4);
        export("exportPrimaryScreening", 1, prj);      // up to rank 2
        // flags returns a TreeMap, so the string lists the sites by name and can be compared
        // directly.
        assertEquals("{Island A=true, Nearshore C=true, Open Water D=false, Upland B=false}",
                flags(prj, "firstScreened").toString());

        ModelStructuringDialog s = open("newLPSDisposalSecondaryProject", prj);
        // Secondary screening now offers only the two sites the primary export flagged true.
        edt(() -> assertEquals("[Island A, Nearshore C]", names(s.altsSelListModel.toArray())));
        edt(() -> s.jCritsAllList.setSelectedIndex(0));
        ok(s, false, false);
        // After ok only the root, one group and its item are left.
        assertEquals(3, Model.getInstance().getCriteriaCount());   // root, group, its item
        rate(new String[] {"Island A", "Nearshore C"}, 0.3, 0.8);
        // With 0.3 and 0.8, only Nearshore C holds rank 1.
        export("exportSecondaryScreening", 0, prj);    // rank 1 only
        assertEquals("{Island A=false, Nearshore C=true}", flags(prj, "secondScreened").toString());
        // The secondary export leaves the firstScreened attributes as they were.
        assertEquals("first flags stay", "true", flags(prj, "firstScreened").get("Island A"));
    }

    /** An export to a file that is no LPS project, or to a missing file, says that it failed. */
    @Test
    public void failedExportIsReported() throws Exception {
        // The report copy is an example file of the wrong kind, and missing.xml is never created.
        File prj = tmp.newFile("project.xml");
        File report = tmp.newFile("report.xml");
        Files.copy(new File(EXAMPLES, "lps-project.xml").toPath(), prj.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(EXAMPLES, "lps-report.xml").toPath(), report.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ModelStructuringDialog p = open("newLPSDisposalPrimaryProject", prj);
        edt(() -> p.jCritsAllList.setSelectedIndex(0));
        ok(p, false, false);
        rate(new String[] {"Island A", "Upland B", "Nearshore C", "Open Water D"}, 0.9, 0.2, 0.7, 0.4);
        // The same steps run for the wrong file and for the missing one, and each must end with
        // the export error message.
        for (File f : new File[] {report, new File(tmp.getRoot(), "missing.xml")}) {
            runActionLater(frame, "exportPrimaryScreening");
            ExportScreeningDialog d = (ExportScreeningDialog) waitFor(ExportScreeningDialog.class);
            // The click is queued rather than awaited, and the test thread goes on to answer the
            // file chooser.
            SwingUtilities.invokeLater(() -> click(d, LangManager.getString("core_button_ok")));
            chooseFile(f);
            // optionPane waits for the message box, which the test closes with OK before the next
            // round.
            JOptionPane msg = optionPane();
            assertEquals(LangManager.getString("msg_err_export_screening"), msg.getMessage());
            edt(() -> msg.setValue(JOptionPane.OK_OPTION));
        }
    }

    @Test
    public void unreadableFileKeepsModel() throws Exception {
        Model m = Model.getInstance();
        // The Kept criterion marks the current model; it must survive every failed read.
        edt(() -> m.createCriterion(m.getRoot(), "Kept", true));
        // Each action is paired with an example file of a kind it cannot read.
        String[][] wrong = {
            {"newLPSEquipmentAssessmentProject", "gis-sites.xml"},
            {"newLPSDisposalPrimaryProject", "lps-report.xml"},
            {"newLPSSolutionsAssessmentProject", "lps-project.xml"},
            {"newGISSitesAssessmentProject", "lps-project.xml"},
        };
        for (String[] w : wrong) {
            runActionLater(frame, w[0]);
            chooseFile(new File(EXAMPLES, w[1]));
            JOptionPane p = waitForInDialog(JOptionPane.class);
            // The action name is the assertion message, so a failure names the action.
            assertEquals(w[0], LangManager.getString("msg_err_read_xml"), p.getMessage());
            edt(() -> p.setValue(JOptionPane.OK_OPTION));
            edt(() -> {
                // The same Model instance must still be current, with its criterion, and no
                // structuring dialog may be left open.
                assertSame(m, Model.getInstance());
                assertNotNull(m.findCriterion("Kept"));
                assertNull(visible(ModelStructuringDialog.class));
            });
        }
    }

    // ---------------------------------------------------------------- steps

    private static ModelStructuringDialog open(String action, String example) throws Exception {
        // The example name is resolved under EXAMPLES.
        return open(action, new File(EXAMPLES, example));
    }

    private static ModelStructuringDialog open(String action, File f) throws Exception {
        // Clearing the modified flag means the file chooser is the first thing the action shows.
        edt(() -> frame.setModified(false));    // no "save the modified project?" first
        runActionLater(frame, action);
        chooseFile(f);
        // The GIS action's dialog is a StructuringGISSitesDialog, which its caller casts back.
        return (ModelStructuringDialog) waitFor(ModelStructuringDialog.class);
    }

    /** Moves all (or the selected, or no more) criteria and all (or no more) alternatives, then OK. */
    private static void ok(ModelStructuringDialog d, Boolean allCrits, boolean allAlts) throws Exception {
        edt(() -> {
            // null skips the criteria buttons, true moves them all and false moves only the
            // selected one.
            if (allCrits != null) { (allCrits ? d.jCritsAddAllButton : d.jCritsAddOneButton).doClick(); }
            if (allAlts) { d.jAltsAddAllButton.doClick(); }
            ((AbstractButton) componentNamed(d, "jOkButton")).doClick();
            // A hidden dialog means OK accepted the choices.
            assertFalse(d.isVisible());
        });
    }

    /** Adds the GIS attribute with the function at that index of GISFunctionDialog's list. */
    private static void addGis(StructuringGISSitesDialog d, String attr, int function) throws Exception {
        // This is queued and not awaited, because the button opens GISFunctionDialog, which the
        // test thread then waits for.
        SwingUtilities.invokeLater(() -> {
            // The list holds objects, so the entry is found by its toString and not by the text
            // itself.
            d.jCritsAllList.setSelectedValue(find(d.critsAllListModel.toArray(), attr), false);
            d.jCritsAddOneButton.doClick();
        });
        GISFunctionDialog g = (GISFunctionDialog) waitFor(GISFunctionDialog.class);
        edt(() -> {
            inside(g, JComboBox.class).setSelectedIndex(function);
            click(g, LangManager.getString("core_button_ok"));
        });
    }

    /** Scores the alternatives on the one leaf criterion and gives it the full weight. */
    private static void rate(String[] alts, double... scores) throws Exception {
        edt(() -> {
            Model m = Model.getInstance();
            // The tests that call rate leave a single leaf, so the first one is the one to score.
            Criterion c = m.getLeafCriteria().get(0);
            for (int i = 0; i < alts.length; i++) {
                m.setScore(c, alt(alts[i]), scores[i]);
            }
            // Every criterion from the leaf up to, but not including, the root gets weight 1, so
            // the whole weight reaches the leaf.
            for (Criterion k = c; !k.isRoot(); k = m.getParent(k)) { k.setWeight(1.0); }
        });
    }

    /** Runs an export action, picks the rank in its dialog, OK, and the LPS project file. */
    private static void export(String action, int rankIndex, File prj) throws Exception {
        runActionLater(frame, action);
        ExportScreeningDialog d = (ExportScreeningDialog) waitFor(ExportScreeningDialog.class);
        // The rank and the OK click are queued, so the test thread is free to answer the file
        // chooser for the project.
        SwingUtilities.invokeLater(() -> {
            inside(d, JComboBox.class).setSelectedIndex(rankIndex);
            click(d, LangManager.getString("core_button_ok"));
        });
        chooseFile(prj);
        // The export dialog must be gone once the file has been chosen.
        edt(() -> assertFalse(d.isVisible()));
    }

    // ---------------------------------------------------------------- reading

    private static double score(String crit, String alt) throws Exception {
        Double[] r = new Double[1];
        // The one-element array carries the score out of the lambda, which runs on the event
        // thread.
        edt(() -> r[0] = Model.getInstance().getScore(Model.getInstance().findCriterion(crit), alt(alt)));
        return r[0];
    }

    private static Alternative alt(String name) {
        for (Alternative a : Model.getInstance().getAlternatives()) {
            if (a.getName().equals(name)) { return a; }
        }
        // An absent name fails the test and names the missing alternative.
        throw new AssertionError("no alternative " + name);
    }

    /** The flag of each disposal site that has it, by site name, as written in the file. */
    private static Map<String, String> flags(File prj, String flag) throws Exception {
        // Every site element in the file is read, at any depth.
        NodeList sites = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(prj).getElementsByTagName("site");
        // Sorting by name fixes the order of toString, which the assertions compare as text.
        Map<String, String> r = new java.util.TreeMap<String, String>();
        for (int i = 0; i < sites.getLength(); i++) {
            Element e = (Element) sites.item(i);
            // Sites without the attribute are left out of the map.
            if (e.hasAttribute(flag)) { r.put(e.getAttribute("name"), e.getAttribute(flag)); }
        }
        return r;
    }

    private static String names(Object[] items) {
        ArrayList<String> r = new ArrayList<String>();
        // The items are formatted like List.toString, for example "[Island A, Nearshore C]".
        for (Object o : items) { r.add(o.toString()); }
        return r.toString();
    }

    private static Object find(Object[] items, String text) {
        for (Object o : items) {
            if (o.toString().equals(text)) { return o; }
        }
        // An absent entry fails the test and names the text it looked for.
        throw new AssertionError("no " + text);
    }
}
