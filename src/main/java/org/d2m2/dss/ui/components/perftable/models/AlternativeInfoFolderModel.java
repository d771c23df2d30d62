/*
 * Builds a two-column property/value table for one alternative: a header row repeating the column
 * titles, then a name row and a description row whose value cells are bound to the alternative.
 * The constructor registers with the Model singleton for change and removal events. A change to
 * this alternative rebuilds the value column, and its removal drops every row. clear must be
 * called when the table is discarded so the singleton stops notifying it.
 */
package org.d2m2.dss.ui.components.perftable.models;

import java.util.ArrayList;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.events.AlternativeChangedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeChangedListener;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedListener;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.dsFolderModel;
import org.d2m2.dss.ui.components.perftable.elements.FixedElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeDescriptionElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeNameElement;

@SuppressWarnings({"serial", "unchecked"})
public class AlternativeInfoFolderModel extends dsFolderModel 
implements AlternativeChangedListener, AlternativeRemovedListener {

	// -----------------------------------------------------------
	// Construction/initialization

	public AlternativeInfoFolderModel(String title, Alternative folderObject) {
		super(title, folderObject);
		setSurrendersFocusOnKeystroke(true);
			
		addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
		addColumn(LangManager.getString("uimodels_label_value"), (Object) null);
		
        Model.getInstance().addAlternativeChangedListener(this);
        Model.getInstance().addAlternativeRemovedListener(this);
		
		initModel();
	}

	private void initModel() {
		setRowCount(0);
		Alternative alt = getFolderObject();
		// Three rows, each as wide as the two columns: row 0 shows the column titles as fixed
		// cells, and rows 1 and 2 pair an indented label with an element bound to the alternative.
		Object[][] rows = new Object[3][getColumnCount()];
		rows[0][0] = new FixedElement(getColumnName(0));
		rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
		rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));              
		rows[0][1] = new FixedElement(getColumnName(1));
		rows[1][1] = new dsAlternativeNameElement(alt);
		rows[2][1] = new dsAlternativeDescriptionElement(alt);

		// Each of the three rows gets a null row object.
		Object[] objs = {null, null, null};
		addRows(objs, rows);
	}
	
	public void clear() {
		Model.getInstance().removeAlternativeChangedListener(this);
        Model.getInstance().removeAlternativeRemovedListener(this);
	}

	// -----------------------------------------------------------
	// Getter/setter

	@Override
	public Alternative getFolderObject() {
		return (Alternative)super.getFolderObject();
	}

	// -----------------------------------------------------------
	// Event handlers

	@Override
	public void alternativeChanged(AlternativeChangedEvent e) {
		Alternative alt = e.getSource();

		// Events for any other alternative are ignored; equals decides the match.
		if (!alt.equals(getFolderObject()))
			return;

		// The whole value column is rebuilt in initModel's row order, header cell included, so the
		// new elements read the alternative's current name and description.
		ArrayList<TableElement> colData = new ArrayList<TableElement>();
		colData.add(new FixedElement(getColumnName(1)));
		colData.add(new dsAlternativeNameElement(alt));
		colData.add(new dsAlternativeDescriptionElement(alt));
		setColumn(1, colData);
	}

    @Override
	public void alternativeRemoved(AlternativeRemovedEvent e) {
        Alternative alt = e.getSource();

		if (!alt.equals(getFolderObject()))
			return;

		// Only the rows are dropped; the column titles and the listener registrations stay until
		// clear is called.
		setRowCount(0);
    }


}
