package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.Scriptable;

/**
 * Part of the Titanium runtime's stand-in: a table view. Rows given as data read back as one
 * section with rowCount and rows; a tapped row fires click on the table with row and index.
 */
public class TableViewProxy extends TiProxy {

	private final List<TiProxy> rows = new ArrayList<TiProxy>();

	public TableViewProxy(TiScope tiScope) {
		super(tiScope, "TableView");
	}

	@Override
	public void put(String name, Scriptable start, Object value) {
		if (!name.equals("data") || !(value instanceof Scriptable)) {
			super.put(name, start, value);
			return;
		}
		rows.clear();
		for (Object id : ((Scriptable) value).getIds()) {
			TiProxy row = (TiProxy) ((Scriptable) value).get((Integer) id, (Scriptable) value);
			int index = rows.size();
			row.onTap = () -> fire("click", "row", row, "rowData", row, "index", index);
			rows.add(row);
		}
		TiProxy section = new TiProxy(tiScope, "TableViewSection");
		section.put("rowCount", section, rows.size());
		section.put("rows", section, tiScope.newArray(rows.toArray()));
		super.put(name, start, tiScope.newArray(new Object[] { section }));
	}

	@Override
	public List<TiProxy> shown() {
		return rows;
	}
}
