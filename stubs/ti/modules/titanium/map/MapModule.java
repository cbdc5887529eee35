package ti.modules.titanium.map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium runtime's Titanium.Map. A map is a renderer, so this is a plain
 * stand-in: a map view keeps and shows its type, region, annotations (each once) and the selected
 * one.
 */
public class MapModule extends KrollModule {

	private static final String[] TYPES = { "STANDARD_TYPE", "SATELLITE_TYPE", "HYBRID_TYPE" };

	public MapModule(TiContext context) {
		super(context, "Map");
	}

	@Override
	public Scriptable createNamespace(TiScope scope) {
		TiProxy map = new TiProxy(scope, "Map");
		map.method("createAnnotation", (cx, args) -> new TiProxy(scope, "Annotation").init(args[0]));
		map.method("createView", (cx, args) -> new MapView(scope).init(args[0]));
		for (int type = 0; type < TYPES.length; type++) {
			map.put(TYPES[type], map, type);
		}
		map.put("ANNOTATION_PURPLE", map, 2);
		return map;
	}

	/**
	 * Draws nothing, unlike a real Titanium map view: it only keeps mapType, region, annotations
	 * and the selection as properties and reports them through describe().
	 */
	private static final class MapView extends TiProxy {

		MapView(TiScope scope) {
			super(scope, "MapView");
			put("annotations", this, scope.newArray(new Object[0]));
			method("addAnnotation", (cx, args) -> {
				Scriptable annotations = (Scriptable) prop("annotations");
				for (Object id : annotations.getIds()) {
					if (annotations.get((Integer) id, annotations) == args[0]) {
						return null;
					}
				}
				annotations.put(annotations.getIds().length, annotations, args[0]);
				return null;
			});
			method("selectAnnotation", (cx, args) -> {
				put("selected", this, args[0]);
				return null;
			});
		}

		@Override
		public String describe() {
			StringBuilder line = new StringBuilder(super.describe()).append(' ')
					.append(TYPES[ScriptRuntime.toInt32(prop("mapType"))]);
			Scriptable region = (Scriptable) prop("region");
			if (region != null) {
				line.append(" region ").append(ScriptRuntime.toString(region.get("latitude", region))).append(", ")
						.append(ScriptRuntime.toString(region.get("longitude", region)));
			}
			Scriptable annotations = (Scriptable) prop("annotations");
			for (Object id : annotations.getIds()) {
				String title = ((TiProxy) annotations.get((Integer) id, annotations)).text("title");
				line.append(" annotation \"").append(title).append('"').append(title.equals(text("selected")) ? " (selected)" : "");
			}
			return line.toString();
		}
	}
}
